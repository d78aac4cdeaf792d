/*
 * Response body for retrieveBookingConfirmation, holding one BookingConfirmation. A lookup that
 * finds nothing is reported as the BookingConfirmationNotFound fault, not here.
 */
package com.dortanex.transit._2008a.persistence;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.booking.BookingConfirmation;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RetrieveBookingConfirmationResponse {

	private BookingConfirmation bookingConfirmation;

	public BookingConfirmation getBookingConfirmation() {
		return bookingConfirmation;
	}

	public void setBookingConfirmation(BookingConfirmation bookingConfirmation) {
		this.bookingConfirmation = bookingConfirmation;
	}

}
