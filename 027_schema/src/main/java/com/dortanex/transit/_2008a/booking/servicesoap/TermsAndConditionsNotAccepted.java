/*
 * Checked exception mapped by JAX-WS to the TermsAndConditionsNotAccepted SOAP fault, with the
 * message as the fault text and the service bean as the detail.
 */
package com.dortanex.transit._2008a.booking.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "TermsAndConditionsNotAccepted", targetNamespace = "http://dortanex.com/transIT/2008A/booking/service")
public class TermsAndConditionsNotAccepted extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.booking.service.TermsAndConditionsNotAccepted faultInfo;

	public TermsAndConditionsNotAccepted(String message, com.dortanex.transit._2008a.booking.service.TermsAndConditionsNotAccepted faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Returns the bean that was handed to the constructor, unchanged, null included.
	 */
	public com.dortanex.transit._2008a.booking.service.TermsAndConditionsNotAccepted getFaultInfo() {
		return faultInfo;
	}
}
