package com.dortanex.integration.itinerary.filter;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

/**
 * JAX-WS client service for the event filter, built from a WSDL location and service name.
 */
public class ItineraryEventFilterService extends Service {

    public ItineraryEventFilterService(URL wsdlDocumentLocation, QName serviceName) {
        super(wsdlDocumentLocation, serviceName);
    }
}
