/*
 * JAX-WS client entry point: built from a WSDL location and a service name, it hands out typed
 * AirportDirectory proxies.
 */
package com.dortanex.location.airport.directory.service.soap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class AirportDirectoryService extends Service {

	public AirportDirectoryService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	public AirportDirectory getAirportDirectorySOAP() {
		// The port QName must match a port in that WSDL, or getPort throws WebServiceException.
		return super.getPort(new QName("http://dortanex.com/location/airport/directory/service/soap", "AirportDirectorySOAP"), AirportDirectory.class);
	}
}
