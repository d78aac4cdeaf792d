/*
 * Client-side JAX-WS service that is built from a WSDL location and a service name and hands out
 * AccommodationManager proxies.
 */
package com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class AccommodationManagerService extends Service {

	public AccommodationManagerService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	/**
	 * Asks the base Service for the port named SOAP in the servicesoap namespace, which the WSDL
	 * must declare.
	 */
	public AccommodationManager getSOAP() {
		return super.getPort(new QName("http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/servicesoap", "SOAP"), AccommodationManager.class);
	}
}
