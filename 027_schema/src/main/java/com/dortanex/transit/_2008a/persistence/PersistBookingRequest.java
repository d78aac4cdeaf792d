/*
 * Request body for the persistBooking operation, carrying a single BookingResponse from the
 * booking package. With field access, JAXB binds the field itself, so the getter and setter below
 * only serve Java callers.
 */
package com.dortanex.transit._2008a.persistence;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.booking.BookingResponse;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PersistBookingRequest {

	private BookingResponse bookingResponse;

	public BookingResponse getBookingResponse() {
		return bookingResponse;
	}

	public void setBookingResponse(BookingResponse bookingResponse) {
		this.bookingResponse = bookingResponse;
	}

}
