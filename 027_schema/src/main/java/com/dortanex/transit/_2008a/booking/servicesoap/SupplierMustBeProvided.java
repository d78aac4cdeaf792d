/*
 * Checked exception that JAX-WS turns into the SupplierMustBeProvided fault; the message becomes
 * the fault text and the empty service bean becomes the detail.
 */
package com.dortanex.transit._2008a.booking.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "SupplierMustBeProvided", targetNamespace = "http://dortanex.com/transIT/2008A/booking/service")
public class SupplierMustBeProvided extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.booking.service.SupplierMustBeProvided faultInfo;

	public SupplierMustBeProvided(String message, com.dortanex.transit._2008a.booking.service.SupplierMustBeProvided faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Returns the detail bean given to the constructor, unchanged and possibly null.
	 */
	public com.dortanex.transit._2008a.booking.service.SupplierMustBeProvided getFaultInfo() {
		return faultInfo;
	}
}
