/*
 * Base for booking events, adding a booking confirmation and an internal booking identifier to the
 * event id and trip identifier from TravelArrangementEvent. @XmlSeeAlso registers its three
 * subclasses so that JAXB can carry any of them where a BookingEvent is declared. The class is not
 * abstract, so a plain BookingEvent can be built and sent too.
 */
package com.dortanex.transit._2014a.trip.events;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({BookingConfirmedWithSupplier.class, BookingUpdated.class, BookingRemoved.class})
public class BookingEvent extends TravelArrangementEvent {

	private BookingConfirmation bookingConfirmation;
	// A RealmObjectIdentifier, so the booking is named by id, realm and type rather than by a bare
	// string.
	private RealmObjectIdentifier internalBookingId;

	public BookingConfirmation getBookingConfirmation() {
		return bookingConfirmation;
	}

	public void setBookingConfirmation(BookingConfirmation bookingConfirmation) {
		this.bookingConfirmation = bookingConfirmation;
	}

	public RealmObjectIdentifier getInternalBookingId() {
		return internalBookingId;
	}

	public void setInternalBookingId(RealmObjectIdentifier internalBookingId) {
		this.internalBookingId = internalBookingId;
	}

}
