/*
 * Asks the itinerary sync service to add a booking to a destination trip from a booking-confirmed
 * event. JAXB binds it by field, and it is also Java-serializable.
 */
package com.dortanex.itinerary.sync;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CreateBookingRequest implements Serializable {

	/**
	 * Fixed at 1 so serialized forms stay readable across compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The source event describing the booking to create.
	 */
	private BookingConfirmedWithSupplier bookingConfirmedWithSupplier;
	/**
	 * Trip on the destination side that receives the new booking.
	 */
	private RealmObjectIdentifier destinationTripId;

	public BookingConfirmedWithSupplier getBookingConfirmedWithSupplier() {
		return bookingConfirmedWithSupplier;
	}

	public void setBookingConfirmedWithSupplier(BookingConfirmedWithSupplier bookingConfirmedWithSupplier) {
		this.bookingConfirmedWithSupplier = bookingConfirmedWithSupplier;
	}

	public RealmObjectIdentifier getDestinationTripId() {
		return destinationTripId;
	}

	public void setDestinationTripId(RealmObjectIdentifier destinationTripId) {
		this.destinationTripId = destinationTripId;
	}

}
