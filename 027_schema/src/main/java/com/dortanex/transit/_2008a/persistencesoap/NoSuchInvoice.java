/*
 * Checked exception mapped to the NoSuchInvoice SOAP fault, declared by both retrieveInvoices and
 * retrieveBookingConfirmationForInvoice. Its detail bean can carry the invoice identifier.
 */
package com.dortanex.transit._2008a.persistencesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "NoSuchInvoice", targetNamespace = "http://dortanex.com/transIT/2008A/persistence")
public class NoSuchInvoice extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.persistence.NoSuchInvoice faultInfo;

	public NoSuchInvoice(String message, com.dortanex.transit._2008a.persistence.NoSuchInvoice faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.persistence.NoSuchInvoice getFaultInfo() {
		return faultInfo;
	}
}
