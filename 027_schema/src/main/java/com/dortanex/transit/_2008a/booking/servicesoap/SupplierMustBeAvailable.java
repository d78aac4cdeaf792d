/*
 * Checked exception that JAX-WS maps to the SupplierMustBeAvailable SOAP fault, with the message
 * as the fault text and the service bean as the detail.
 */
package com.dortanex.transit._2008a.booking.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "SupplierMustBeAvailable", targetNamespace = "http://dortanex.com/transIT/2008A/booking/service")
public class SupplierMustBeAvailable extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.booking.service.SupplierMustBeAvailable faultInfo;

	public SupplierMustBeAvailable(String message, com.dortanex.transit._2008a.booking.service.SupplierMustBeAvailable faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Returns the detail bean given to the constructor, unchanged and possibly null.
	 */
	public com.dortanex.transit._2008a.booking.service.SupplierMustBeAvailable getFaultInfo() {
		return faultInfo;
	}
}
