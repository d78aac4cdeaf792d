package com.dortanex.integration.itinerary.filter;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

/**
 * JAX-WS client service for the admin contract, bound to a given WSDL location and service name;
 * ports come from inherited methods.
 */
public class ItineraryEventFilterAdminService
    extends Service
{

    /**
     * Create a new instance of the service.
     */
    public ItineraryEventFilterAdminService(URL wsdlDocumentLocation, QName serviceName) {
        super(wsdlDocumentLocation, serviceName);
    }

}
