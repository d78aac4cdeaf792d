/*
 * Checked exception mapped to the QuoteNotFound SOAP fault raised by retrieveQuotes. It keeps the
 * empty detail bean passed at construction and returns it through getFaultInfo.
 */
package com.dortanex.transit._2008a.persistencesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "QuoteNotFound", targetNamespace = "http://dortanex.com/transIT/2008A/persistence")
public class QuoteNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.persistence.QuoteNotFound faultInfo;

	public QuoteNotFound(String message, com.dortanex.transit._2008a.persistence.QuoteNotFound faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.persistence.QuoteNotFound getFaultInfo() {
		return faultInfo;
	}
}
