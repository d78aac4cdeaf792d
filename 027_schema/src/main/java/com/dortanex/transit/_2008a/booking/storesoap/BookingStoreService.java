/*
 * Builds the JAX-WS client for the booking store: the constructor loads the service description
 * from a URL, and getSOAP returns its SOAP port.
 */
package com.dortanex.transit._2008a.booking.storesoap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class BookingStoreService extends Service {

	public BookingStoreService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	public BookingStore getSOAP() {
		return super.getPort(new QName("http://dortanex.com/transIT/2008A/booking/storesoap", "SOAP"), BookingStore.class);
	}
}
