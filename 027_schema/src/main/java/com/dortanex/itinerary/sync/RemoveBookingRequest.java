/*
 * Asks for a booking to be removed from a destination trip, carrying the source removal event and
 * both destination identifiers.
 */
package com.dortanex.itinerary.sync;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2014a.trip.events.BookingRemoved;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RemoveBookingRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Under field access the element is named after the field, bookingRemove, not the type;
	 * renaming the field changes the XML.
	 */
	private BookingRemoved bookingRemove;
	/**
	 * Trip on the destination side holding the booking.
	 */
	private RealmObjectIdentifier destinationTripId;
	/**
	 * Booking on the destination side to remove.
	 */
	private RealmObjectIdentifier destinationBookingId;

	public BookingRemoved getBookingRemove() {
		return bookingRemove;
	}

	public void setBookingRemove(BookingRemoved bookingRemove) {
		this.bookingRemove = bookingRemove;
	}

	public RealmObjectIdentifier getDestinationTripId() {
		return destinationTripId;
	}

	public void setDestinationTripId(RealmObjectIdentifier destinationTripId) {
		this.destinationTripId = destinationTripId;
	}

	public RealmObjectIdentifier getDestinationBookingId() {
		return destinationBookingId;
	}

	public void setDestinationBookingId(RealmObjectIdentifier destinationBookingId) {
		this.destinationBookingId = destinationBookingId;
	}

}
