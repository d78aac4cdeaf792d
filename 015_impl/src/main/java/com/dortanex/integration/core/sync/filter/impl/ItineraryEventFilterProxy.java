/*
 * Forwards relevant-destination queries to a remote web-service port held in an atomic reference,
 * throwing a RuntimeException until that port is set. activate creates a ConfigurationUtility that
 * uses this object as the task source and retries every ten seconds ("PT10S"); modified and
 * deactivate depend on it, so activate must run first. setupItineraryEventFilterEndpoint turns a
 * WSDL URL into the port and installs it via setDelegate.
 */
package com.dortanex.integration.core.sync.filter.impl;

import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsRequest;
import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsResponse;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilterService;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

public class ItineraryEventFilterProxy implements ItineraryEventFilter {

    /**
     * Null until activate runs; modified or deactivate called earlier throw NullPointerException.
     */
    private ConfigurationUtility configUtil;

    @Override
    public GetRelevantDestinationsResponse getRelevantDestinations(GetRelevantDestinationsRequest request) {
        return getNonNullDelegate().getRelevantDestinations(request);
    }

    public void activate(Map<String, Object> configuration) {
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
     * A malformed url, or a WSDL lacking the named service or port, throws before setDelegate,
     * leaving the previous delegate unchanged.
     */
    public void setupItineraryEventFilterEndpoint(@ConfigKey("supplier.service.wsdl") String url) throws Exception {
        logger.fine("Wiring up to itinerary event filter service: " + url);
        ItineraryEventFilterService srv = new ItineraryEventFilterService(new URL(url),
                new QName("http://filter.event.itinerary.trip.dortanex.com/", "StoredItineraryEventFilterService"));
        setDelegate(srv.getPort(new QName("http://filter.event.itinerary.trip.dortanex.com/", "StoredItineraryEventFilterPort"), ItineraryEventFilter.class));
    }

    /**
     * Single read of the reference, so the returned delegate is the one just checked for null.
     */
    ItineraryEventFilter getNonNullDelegate() {
        ItineraryEventFilter delegate = delegateRef.get();
        if (delegate != null) {
            return delegate;
        }
        throw new RuntimeException("Underlying web service not ready (null reference)");
    }

    public void setDelegate(ItineraryEventFilter delegate) {
        logger.fine("Delegating to itinerary event filter: "  + delegate);
        delegateRef.set(delegate);
    }

    /**
     * Empty at construction; the atomic holder publishes the port to request threads without
     * locks.
     */
    private AtomicReference<ItineraryEventFilter> delegateRef = new AtomicReference<ItineraryEventFilter>();
    private static final Logger logger = Logger.getLogger(ItineraryEventFilterProxy.class.getName());
}
