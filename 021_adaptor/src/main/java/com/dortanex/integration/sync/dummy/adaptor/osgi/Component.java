/*
 * Binds the stub adaptor to an OSGi component lifecycle: activate copies realm, per-operation
 * flows and retry time from the configuration map into the inherited setters, then starts a
 * ConfigurationUtility. deactivate and modified use that utility, so both need activate to have
 * completed first.
 */
package com.dortanex.integration.sync.dummy.adaptor.osgi;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
import com.dortanex.integration.sync.dummy.adaptor.AdaptorImpl;

import java.util.Map;
import java.util.logging.Logger;

import org.osgi.framework.BundleContext;

public class Component extends AdaptorImpl {

	private static final Logger logger = Logger.getLogger(AdaptorImpl.class.getName());

	/**
	 *   Configuration OSGi Component
	 */
	private ConfigurationUtility configUtil;

	public void activate(BundleContext ctx, Map<String, Object> configuration) {

		// The service.vendor property becomes the realm put into every returned identifier.
		setRealm((String) configuration.get("service.vendor"));
		
		setCreateItineraryFlow((String) configuration.get("createItinerary.flow"));
		setCreateBookingFlow((String) configuration.get("createBooking.flow"));
		setUpdateBookingFlow((String) configuration.get("updateBooking.flow"));
		setRemoveBookingFlow((String) configuration.get("removeBooking.flow"));
		setTripFinalisedFlow((String) configuration.get("tripFinalised.flow")); 
		setTripRemovedFlow((String) configuration.get("tripRemoved.flow"));
		// retry.time must be a decimal string; a missing or non-numeric value throws
		// NumberFormatException before the utility below is started.
		setRetryTime(Long.valueOf((String) configuration.get("retry.time")));
		
		// "PT15S" is the ISO-8601 form of 15 seconds.
		configUtil = ConfigurationUtility.configure(this).usingValues(configuration).runningTasksFrom(this)
				.retryOnFailureEvery("PT15S").start();

	}

	public void deactivate() {
		configUtil.stop();
	}

	public void setupEndpoint(@ConfigKey("supplier.service.soap") String supplierEndPoint) throws Exception {
		//Nothing to do
	}

	/**
	 * This method passes new values only to the utility; it does not call the flow, realm or retry
	 * setters itself.
	 */
	public void modified(Map<String, Object> configuration) {
		configUtil.update(configuration);
	}

}
