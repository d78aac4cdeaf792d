/*
 * Checked exception that JAX-WS maps to the BookingDoesNotExist fault in the store namespace, with
 * the message as the fault text and the store bean as the detail.
 */
package com.dortanex.transit._2008a.booking.storesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "BookingDoesNotExist", targetNamespace = "http://dortanex.com/transIT/2008A/booking/store")
public class BookingDoesNotExist extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2008a.booking.store.BookingDoesNotExist faultInfo;

	public BookingDoesNotExist(String message, com.dortanex.transit._2008a.booking.store.BookingDoesNotExist faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Returns the store bean given to the constructor, unchanged and possibly null.
	 */
	public com.dortanex.transit._2008a.booking.store.BookingDoesNotExist getFaultInfo() {
		return faultInfo;
	}
}
