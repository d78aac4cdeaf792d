/*
 * Checked exception that JAX-WS maps to the BookingConfirmationNotFound SOAP fault in the
 * persistence namespace. The detail bean is fixed at construction, and getFaultInfo exposes it for
 * marshalling the fault.
 */
package com.dortanex.transit._2008a.persistencesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "BookingConfirmationNotFound", targetNamespace = "http://dortanex.com/transIT/2008A/persistence")
public class BookingConfirmationNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.persistence.BookingConfirmationNotFound faultInfo;

	public BookingConfirmationNotFound(String message, com.dortanex.transit._2008a.persistence.BookingConfirmationNotFound faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.persistence.BookingConfirmationNotFound getFaultInfo() {
		return faultInfo;
	}
}
