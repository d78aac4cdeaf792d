/*
 * Checked exception mapped to the NoBookingConfirmationForInvoice SOAP fault, declared by
 * retrieveBookingConfirmationForInvoice. It pairs a message with an immutable detail bean, and
 * getFaultInfo returns that bean for fault marshalling.
 */
package com.dortanex.transit._2008a.persistencesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "NoBookingConfirmationForInvoice", targetNamespace = "http://dortanex.com/transIT/2008A/persistence")
public class NoBookingConfirmationForInvoice extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.persistence.NoBookingConfirmationForInvoice faultInfo;

	public NoBookingConfirmationForInvoice(String message, com.dortanex.transit._2008a.persistence.NoBookingConfirmationForInvoice faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.persistence.NoBookingConfirmationForInvoice getFaultInfo() {
		return faultInfo;
	}
}
