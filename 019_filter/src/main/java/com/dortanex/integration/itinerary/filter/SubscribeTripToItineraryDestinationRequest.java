/*
 * Subscribe request naming one trip by numeric id and one itinerary destination string, mapped
 * field by field through JAXB.
 */
package com.dortanex.integration.itinerary.filter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SubscribeTripToItineraryDestinationRequestType")
@XmlAccessorType(XmlAccessType.FIELD)
public class SubscribeTripToItineraryDestinationRequest {
	
	/**
	 * Primitive long, so a request that omits it reads as 0 rather than null.
	 */
	private long trip_id;
	/**
	 * May be null if the sender leaves it out; nothing here checks it.
	 */
	private String itineraryDestination;
	
	public long getTrip_id() {
		return trip_id;
	}
	public void setTrip_id(long trip_id) {
		this.trip_id = trip_id;
	}
	public String getItineraryDestination() {
		return itineraryDestination;
	}
	public void setItineraryDestination(String itineraryDestination) {
		this.itineraryDestination = itineraryDestination;
	}
	
	

}
