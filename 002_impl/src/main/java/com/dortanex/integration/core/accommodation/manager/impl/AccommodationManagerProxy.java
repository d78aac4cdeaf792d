package com.dortanex.integration.core.accommodation.manager.impl;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.CountNumberOfHotelsInProximityToRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.CountNumberOfHotelsInProximityToResponse;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveHotelBySupplierAndRegionRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveHotelBySupplierAndRegionResponse;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveSupplierAccommodationIdentifierResponse;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveSupplierAcommodationIdentifierRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.AccommodationManager;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.AccommodationManagerService;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.RegionDoesNotExist;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.SupplierDoesNotExist;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.jws.WebParam;
import javax.xml.namespace.QName;

import org.osgi.service.component.ComponentContext;

/**
 * Proxy to the real AccommodationManager service, providing an implementation
 * of the AccommodationManager interface that simply delegates to another 
 * implementation. Clients are given a reference to the proxy, and the delegate
 * invoked by the proxy is switched out dynamically as it comes &amp; goes.
 */

public class AccommodationManagerProxy implements AccommodationManager{
	private ConfigurationUtility configUtil;

	/**
	 * Configure and start the utility class used to manage config parameters and updates.
	 */
    public void activate(ComponentContext ctx, Map<String,Object> configuration)
    {
    	// The proxy is both the configuration target and the source of tasks, so the utility calls
    	// methods such as setupAccommodationManagerEndpoint with the value under their ConfigKey.
    	configUtil = ConfigurationUtility.configure(this)
    						 			 .usingValues(configuration)
    						 			 .runningTasksFrom(this)
    						 			  // ISO 8601 duration for every 10 seconds
    						 			 .retryOnFailureEvery("PT10S")
    						 			 .start();
    }
    
    public void modified(Map<String,Object> configuration)
    {
    	// Assumes activate has already run; configUtil is null before activation.
    	configUtil.update(configuration);
    }

	/**
	 * On deactivation, tell the utility to stop so that it does not continue to
	 * try and update the service.
	 */
    public void deactivate()
    {
    	// Stopping halts retries but leaves the current delegate set, so calls still reach the
    	// last endpoint after deactivation.
    	configUtil.stop();
    }
    
	/**
	 * Attempt to connect to the accommodation manager service based upon the given url, and if successful set the delegate value.
	 * Rethrow any exceptions that occur so that the ConfigurationUtility can deal with them.
	 * 
	 * @param accommodationManagerServiceWSDLUrl location of the service WSDL
	 * @throws Exception
	 */
    public void setupAccommodationManagerEndpoint(@ConfigKey("supplier.service.wsdl") String accommodationManagerServiceWSDLUrl) throws Exception
    {
        logger.fine("Wiring up to AccommodationManager service: "+accommodationManagerServiceWSDLUrl);
     
        // Both the URL and the service construction can throw; the exception propagates so the
        // configuration utility retries every ten seconds, and the previous delegate stays in
        // place until one attempt succeeds.
        AccommodationManagerService accommodationManagerService = new AccommodationManagerService(new URL(accommodationManagerServiceWSDLUrl),new QName("http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/servicesoap","AccommodationManagerService"));       
        // The delegate is replaced only after the port is obtained, so a failing URL never clears
        // a working endpoint.
        setAccommodationManager(accommodationManagerService.getSOAP());
    }



	@Override
	public RetrieveSupplierAccommodationIdentifierResponse retrieveSupplierSpecificAccommodationIdentifier(
			@WebParam(name = "retrieveSupplierAcommodationIdentifierRequest", targetNamespace = "http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/service", partName = "RetrieveSupplierAcommodationIdentifierRequest")
			RetrieveSupplierAcommodationIdentifierRequest retrieveSupplierAcommodationIdentifierRequest) throws SupplierDoesNotExist 
	{
		// Read the delegate once into a local so the null check and the call see the same
		// instance; a concurrent reconfiguration between two reads could otherwise pass the check
		// and then invoke null.
		AccommodationManager am = getAccommodationManager();
		// A missing delegate surfaces as an unchecked exception, since the checked
		// SupplierDoesNotExist belongs to the service contract and cannot report a missing
		// endpoint.
		if(am != null) return am.retrieveSupplierSpecificAccommodationIdentifier(retrieveSupplierAcommodationIdentifierRequest);
		else throw new RuntimeException(NO_CONFIGURED_ENDPOINT_MESSAGE);	
	}

	@Override
	public RetrieveHotelBySupplierAndRegionResponse retrieveHotelsByRegionAndSupplier(
			@WebParam(name = "retrieveHotelBySupplierAndRegionRequest", targetNamespace = "http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/service", partName = "retrieveHotelBySupplierAndRegionRequest")
			RetrieveHotelBySupplierAndRegionRequest retrieveHotelBySupplierAndRegionRequest) throws RegionDoesNotExist, SupplierDoesNotExist {
		
		AccommodationManager am = getAccommodationManager();
		if(am != null) return am.retrieveHotelsByRegionAndSupplier(retrieveHotelBySupplierAndRegionRequest);
		else throw new RuntimeException(NO_CONFIGURED_ENDPOINT_MESSAGE);	

	}



	/**
	 * Unlike the other operations, this one declares no checked faults, so only runtime exceptions
	 * reach callers.
	 */
	@Override
	public CountNumberOfHotelsInProximityToResponse countNumberOfHotelsInProximityToLocator(
			@WebParam(name = "countNumberOfHotelsInProximityToRequest", targetNamespace = "http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/service", partName = "countNumberOfHotelsInProximityToRequest")
			CountNumberOfHotelsInProximityToRequest countNumberOfHotelsInProximityToRequest) {

		AccommodationManager am = getAccommodationManager();
		if(am != null) return am.countNumberOfHotelsInProximityToLocator(countNumberOfHotelsInProximityToRequest);
		else throw new RuntimeException(NO_CONFIGURED_ENDPOINT_MESSAGE);	
	
	}

	
	/**
	 * @return The AccommodationManager that is currently wired in as the delegate for accommodation manager requests
	 */
	public AccommodationManager getAccommodationManager()
	{
		// Returns null until an endpoint has been wired up successfully.
		return delegateReference.get();
	}
	
	/*
	 * Set the delegate to the given value.
	 */
	public void setAccommodationManager(AccommodationManager accommodationManager)
	{
		logger.fine("Delegating to accommodation manager service: "+accommodationManager);
		// The AtomicReference makes a delegate set by the configuration utility's retry task
		// visible to request threads without locking; requests already in flight keep the previous
		// delegate.
		delegateReference.set(accommodationManager);
	}
	
	/**
	 * The AccommodationManager to which invocations are currently delegated.
	 */
	private AtomicReference<AccommodationManager> delegateReference = new AtomicReference<AccommodationManager>();	
	
	
	/** Error message when the service is not yet configured */
	private static final String NO_CONFIGURED_ENDPOINT_MESSAGE = "No AccommodationManager endpoint currently available"; 
	private static final Logger logger = Logger.getLogger(AccommodationManagerProxy.class.getName());




}
