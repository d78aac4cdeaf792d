/*
 * Tells the destination side that a trip was removed, carrying the source event and the
 * destination trip it applies to.
 */
package com.dortanex.itinerary.sync;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2014a.trip.events.TripRemoved;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class TripRemovedRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The source event, sent whole.
	 */
	private TripRemoved tripRemoved;
	/**
	 * Trip on the destination side to remove.
	 */
	private RealmObjectIdentifier destinationTripId;

	public TripRemoved getTripRemoved() {
		return tripRemoved;
	}

	public void setTripRemoved(TripRemoved tripRemoved) {
		this.tripRemoved = tripRemoved;
	}

	public RealmObjectIdentifier getDestinationTripId() {
		return destinationTripId;
	}

	public void setDestinationTripId(RealmObjectIdentifier destinationTripId) {
		this.destinationTripId = destinationTripId;
	}

}
