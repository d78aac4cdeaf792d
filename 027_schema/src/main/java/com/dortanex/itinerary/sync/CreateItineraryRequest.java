/*
 * Asks for an itinerary to be created on the destination side from a trip-created event.
 */
package com.dortanex.itinerary.sync;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2014a.trip.events.TripCreated;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CreateItineraryRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other sync requests it names no destination trip; the response supplies one.
	 */
	private TripCreated tripCreated;

	public TripCreated getTripCreated() {
		return tripCreated;
	}

	public void setTripCreated(TripCreated tripCreated) {
		this.tripCreated = tripCreated;
	}

}
