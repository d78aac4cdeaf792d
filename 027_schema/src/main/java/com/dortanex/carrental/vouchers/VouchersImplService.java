/*
 * JAX-WS client entry point for the vouchers service, built from a WSDL location and service name.
 */
package com.dortanex.carrental.vouchers;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class VouchersImplService extends Service {

	public VouchersImplService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	/**
	 * Returns a proxy for the WSDL port of this name.
	 */
	public CarRentalVouchers getCarRentalVouchersPort() {
		return super.getPort(new QName("http://dortanex.com/carrental/vouchers", "CarRentalVouchersPort"), CarRentalVouchers.class);
	}
}
