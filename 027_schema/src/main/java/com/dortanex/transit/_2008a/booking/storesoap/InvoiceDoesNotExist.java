/*
 * Wraps a booking-store SOAP fault in a checked exception: the message goes to Exception, and the
 * fault's schema object from the store package stays available through getFaultInfo.
 */
package com.dortanex.transit._2008a.booking.storesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "InvoiceDoesNotExist", targetNamespace = "http://dortanex.com/transIT/2008A/booking/store")
public class InvoiceDoesNotExist extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Has the same simple name as this class, so its type has to be fully qualified.
	 */
	private final com.dortanex.transit._2008a.booking.store.InvoiceDoesNotExist faultInfo;

	public InvoiceDoesNotExist(String message, com.dortanex.transit._2008a.booking.store.InvoiceDoesNotExist faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.booking.store.InvoiceDoesNotExist getFaultInfo() {
		return faultInfo;
	}
}
