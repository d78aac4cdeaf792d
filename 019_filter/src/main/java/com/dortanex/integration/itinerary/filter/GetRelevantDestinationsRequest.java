/*
 * Request wrapper for the destination lookup: one travel arrangement event, serialized as a JAXB
 * type through field access.
 */
package com.dortanex.integration.itinerary.filter;

import com.dortanex.transit._2014a.trip.events.TravelArrangementEvent;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "GetRelevantDestinationsRequestType")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetRelevantDestinationsRequest {
	
	/**
	 * Stays null until setEvent runs or unmarshalling fills it in.
	 */
	private TravelArrangementEvent event;

	public TravelArrangementEvent getEvent() {
		return event;
	}

	public void setEvent(TravelArrangementEvent event) {
		this.event = event;
	}

}
