/*
 * Checked exception that JAX-WS turns into the MalformedAvailabilityRequest SOAP fault; the
 * message becomes the fault text and the service bean becomes the detail.
 */
package com.dortanex.transit._2008a.availability.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "MalformedAvailabilityRequest", targetNamespace = "http://dortanex.com/transIT/2008A/availability/service")
public class MalformedAvailabilityRequest extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.availability.service.MalformedAvailabilityRequest faultInfo;

	public MalformedAvailabilityRequest(String message, com.dortanex.transit._2008a.availability.service.MalformedAvailabilityRequest faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Returns the detail bean exactly as it was passed in, null included.
	 */
	public com.dortanex.transit._2008a.availability.service.MalformedAvailabilityRequest getFaultInfo() {
		return faultInfo;
	}
}
