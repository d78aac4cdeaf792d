/*
 * Checked exception that JAX-WS maps to the InsufficientInformation SOAP fault, with the message
 * as the fault text and the empty service bean as its detail.
 */
package com.dortanex.transit._2008a.availability.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "InsufficientInformation", targetNamespace = "http://dortanex.com/transIT/2008A/availability/service")
public class InsufficientInformation extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.availability.service.InsufficientInformation faultInfo;

	public InsufficientInformation(String message, com.dortanex.transit._2008a.availability.service.InsufficientInformation faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Returns the bean the constructor was given, unchanged, including null.
	 */
	public com.dortanex.transit._2008a.availability.service.InsufficientInformation getFaultInfo() {
		return faultInfo;
	}
}
