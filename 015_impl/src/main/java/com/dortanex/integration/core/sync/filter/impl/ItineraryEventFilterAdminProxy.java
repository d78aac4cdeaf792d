/*
 * Forwards subscribe and unsubscribe requests to a remote web-service port kept in an atomic
 * reference, so callers can hold this object before the endpoint is wired up. activate builds a
 * ConfigurationUtility from the component configuration, passing this object as the task source
 * with a ten-second retry interval; modified and deactivate forward to it, so activate must run
 * first. setupItineraryEventFilterEndpoint builds the port from a WSDL URL and stores it through
 * setDelegate. Until a delegate is stored, every forwarded call throws a RuntimeException.
 */
package com.dortanex.integration.core.sync.filter.impl;

import com.dortanex.integration.itinerary.filter.DuplicateSubscriptionException;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilterAdmin;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilterAdminService;
import com.dortanex.integration.itinerary.filter.SubscribeTripToItineraryDestinationRequest;
import com.dortanex.integration.itinerary.filter.SubscribeTripToItineraryDestinationResponse;
import com.dortanex.integration.itinerary.filter.UnSubscribeTripToItineraryDestinationRequest;
import com.dortanex.integration.itinerary.filter.UnSubscribeTripToItineraryDestinationResponse;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

public class ItineraryEventFilterAdminProxy implements ItineraryEventFilterAdmin {

    /**
     * Assigned only in activate, so calling modified or deactivate before activate throws
     * NullPointerException.
     */
    private ConfigurationUtility configUtil;

    public void activate(Map<String, Object> configuration) {
        // "PT10S" is an ISO-8601 duration of ten seconds.
        configUtil = ConfigurationUtility.configure(this)
                .usingValues(configuration)
                .runningTasksFrom(this)
                .retryOnFailureEvery("PT10S")
                .start();
    }

    public void modified(Map<String, Object> configuration) {
        configUtil.update(configuration);
    }

    public void deactivate() {
        configUtil.stop();
    }

    /**
     * Takes its url from the "supplier.service.wsdl" key; a malformed value makes new URL throw,
     * and setDelegate is then never reached, so any earlier delegate stays in place.
     */
    public void setupItineraryEventFilterEndpoint(@ConfigKey("supplier.service.wsdl") String url) throws Exception {
        logger.fine("Wiring up to itinerary event filter admin: " + url);
        // The namespace and local names must match the service and port declared in the WSDL at
        // url, otherwise the service or port lookup fails before setDelegate runs.
        ItineraryEventFilterAdminService srv = new ItineraryEventFilterAdminService(new URL(url),
                new QName("http://impl.filter.event.itinerary.trip.dortanex.com/","ItineraryEventFilterAdminImplService"));
        setDelegate(srv.getPort(new QName("http://impl.filter.event.itinerary.trip.dortanex.com/","ItineraryEventFilterAdminImplPort"), ItineraryEventFilterAdmin.class));
    }

    @Override
    public SubscribeTripToItineraryDestinationResponse subscribeTripToItineraryDestination(SubscribeTripToItineraryDestinationRequest request) throws DuplicateSubscriptionException {
        return getNonNullDelegate().subscribeTripToItineraryDestination(request);
    }

    @Override
    public UnSubscribeTripToItineraryDestinationResponse unSubscribeTripToItineraryDestination(UnSubscribeTripToItineraryDestinationRequest request) {
        return getNonNullDelegate().unSubscribeTripToItineraryDestination(request);
    }
    
    /**
     * Reads the reference once, so a concurrent setDelegate cannot make the null-checked value
     * differ from the returned one.
     */
    ItineraryEventFilterAdmin getNonNullDelegate() {
        ItineraryEventFilterAdmin delegate = delegateRef.get();
        if (delegate != null) {
            return delegate;
        }
        throw new RuntimeException("Underlying web service not ready (null reference)");
    }

    /**
     * Public so a delegate can also be injected directly; only calls made after the set use the
     * new delegate, while calls already holding the old one finish on it.
     */
    public void setDelegate(ItineraryEventFilterAdmin delegate) {
        logger.fine("Delegating to itinerary event filter admin: "  + delegate);
        delegateRef.set(delegate);
    }

    /**
     * Starts empty; AtomicReference makes a port set on the setup thread visible to calling
     * threads without locking.
     */
    private AtomicReference<ItineraryEventFilterAdmin> delegateRef = new AtomicReference<ItineraryEventFilterAdmin>();
    private static final Logger logger = Logger.getLogger(ItineraryEventFilterAdminProxy.class.getName());

}
