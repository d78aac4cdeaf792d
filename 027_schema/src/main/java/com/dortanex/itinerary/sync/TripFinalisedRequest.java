/*
 * Tells the destination side that a trip was finalised, carrying the source event and the
 * destination trip it applies to.
 */
package com.dortanex.itinerary.sync;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2014a.trip.events.TripFinalised;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class TripFinalisedRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The source event, sent whole.
	 */
	private TripFinalised tripFinalised;
	/**
	 * Trip on the destination side to mark as finalised.
	 */
	private RealmObjectIdentifier destinationTripId;

	public TripFinalised getTripFinalised() {
		return tripFinalised;
	}

	public void setTripFinalised(TripFinalised tripFinalised) {
		this.tripFinalised = tripFinalised;
	}

	public RealmObjectIdentifier getDestinationTripId() {
		return destinationTripId;
	}

	public void setDestinationTripId(RealmObjectIdentifier destinationTripId) {
		this.destinationTripId = destinationTripId;
	}

}
