/*
 * Checked exception mapped to the PersistFailure SOAP fault, which only persistQuote declares. The
 * fault detail is an empty bean, so the message string carries any explanation.
 */
package com.dortanex.transit._2008a.persistencesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "PersistFailure", targetNamespace = "http://dortanex.com/transIT/2008A/persistence")
public class PersistFailure extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.persistence.PersistFailure faultInfo;

	public PersistFailure(String message, com.dortanex.transit._2008a.persistence.PersistFailure faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.persistence.PersistFailure getFaultInfo() {
		return faultInfo;
	}
}
