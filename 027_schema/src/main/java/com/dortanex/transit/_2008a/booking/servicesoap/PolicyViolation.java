/*
 * Checked exception that JAX-WS turns into the booking PolicyViolation fault; the message becomes
 * the fault text and the service bean becomes the detail.
 */
package com.dortanex.transit._2008a.booking.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "PolicyViolation", targetNamespace = "http://dortanex.com/transIT/2008A/booking/service")
public class PolicyViolation extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.booking.service.PolicyViolation faultInfo;

	public PolicyViolation(String message, com.dortanex.transit._2008a.booking.service.PolicyViolation faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Returns the constructor's bean as given, null included.
	 */
	public com.dortanex.transit._2008a.booking.service.PolicyViolation getFaultInfo() {
		return faultInfo;
	}
}
