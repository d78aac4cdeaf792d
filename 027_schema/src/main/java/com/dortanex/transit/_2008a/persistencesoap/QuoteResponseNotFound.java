/*
 * Checked exception mapped to the QuoteResponseNotFound SOAP fault raised by
 * retrieveQuoteResponse. The immutable detail bean is returned through getFaultInfo when JAX-WS
 * marshals the fault.
 */
package com.dortanex.transit._2008a.persistencesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "QuoteResponseNotFound", targetNamespace = "http://dortanex.com/transIT/2008A/persistence")
public class QuoteResponseNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.persistence.QuoteResponseNotFound faultInfo;

	public QuoteResponseNotFound(String message, com.dortanex.transit._2008a.persistence.QuoteResponseNotFound faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.persistence.QuoteResponseNotFound getFaultInfo() {
		return faultInfo;
	}
}
