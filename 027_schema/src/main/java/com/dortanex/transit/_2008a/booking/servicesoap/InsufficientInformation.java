/*
 * Checked exception that JAX-WS maps to the booking InsufficientInformation SOAP fault, with the
 * message as the fault text and the service bean as the detail.
 */
package com.dortanex.transit._2008a.booking.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "InsufficientInformation", targetNamespace = "http://dortanex.com/transIT/2008A/booking/service")
public class InsufficientInformation extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.booking.service.InsufficientInformation faultInfo;

	public InsufficientInformation(String message, com.dortanex.transit._2008a.booking.service.InsufficientInformation faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Returns the bean passed to the constructor, unchanged and possibly null.
	 */
	public com.dortanex.transit._2008a.booking.service.InsufficientInformation getFaultInfo() {
		return faultInfo;
	}
}
