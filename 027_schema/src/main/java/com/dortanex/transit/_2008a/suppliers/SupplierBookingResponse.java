/*
 * Supplier booking response holding a list of BookingResult values.
 */
package com.dortanex.transit._2008a.suppliers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.booking.BookingResult;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SupplierBookingResponse {

	private List<BookingResult> bookingResult;

	/**
	 * Creates the list on the first call and returns that same live list, so callers never get
	 * null.
	 */
	public List<BookingResult> getBookingResult() {
		if (bookingResult == null) {
			bookingResult = new ArrayList<BookingResult>();
		}
		return bookingResult;
	}

}
