/*
 * Checked exception mapped by JAX-WS to the QuoteHasExpired fault, with the message as the fault
 * text and the empty service bean as the detail.
 */
package com.dortanex.transit._2008a.booking.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "QuoteHasExpired", targetNamespace = "http://dortanex.com/transIT/2008A/booking/service")
public class QuoteHasExpired extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.booking.service.QuoteHasExpired faultInfo;

	public QuoteHasExpired(String message, com.dortanex.transit._2008a.booking.service.QuoteHasExpired faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Returns the stored detail bean unchanged, null included.
	 */
	public com.dortanex.transit._2008a.booking.service.QuoteHasExpired getFaultInfo() {
		return faultInfo;
	}
}
