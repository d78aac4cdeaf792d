/*
 * Subscribe result carrying the id of the created trip-destination subscription, mapped through
 * JAXB field access.
 */
package com.dortanex.integration.itinerary.filter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SubscribeTripToItineraryDestinationResponseType")
@XmlAccessorType(XmlAccessType.FIELD)
public class SubscribeTripToItineraryDestinationResponse {
	
	/**
	 * The Long argument is unboxed into a primitive field, so passing null throws
	 * NullPointerException.
	 */
	public SubscribeTripToItineraryDestinationResponse(Long tripItineraryDestinationSubscription_id) {
		super();
		this.tripItineraryDestinationSubscription_id = tripItineraryDestinationSubscription_id;
	}
	
	/**
	 * Used for unmarshalling; the id then stays 0 until set.
	 */
	public SubscribeTripToItineraryDestinationResponse(){
	}

	private long tripItineraryDestinationSubscription_id;

	public long getTripItineraryDestinationSubscription_id() {
		return tripItineraryDestinationSubscription_id;
	}

	public void setTripItineraryDestinationSubscription_id(
			long tripItineraryDestinationSubscription_id) {
		this.tripItineraryDestinationSubscription_id = tripItineraryDestinationSubscription_id;
	}
	
}
