/*
 * Root of the trip event hierarchy, holding an event id and the trip's realm-scoped identifier.
 * @XmlSeeAlso lists the three trip events and BookingEvent, whose own list brings in the booking
 * events.
 */
package com.dortanex.transit._2014a.trip.events;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({TripCreated.class, TripFinalised.class, TripRemoved.class, BookingEvent.class})
public class TravelArrangementEvent implements Serializable {

	// Fixed so that serialized events stay readable across rebuilds while the fields are
	// unchanged.
	private static final long serialVersionUID = 1L;

	private String id;
	private RealmObjectIdentifier internalTripId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public RealmObjectIdentifier getInternalTripId() {
		return internalTripId;
	}

	public void setInternalTripId(RealmObjectIdentifier internalTripId) {
		this.internalTripId = internalTripId;
	}

}
