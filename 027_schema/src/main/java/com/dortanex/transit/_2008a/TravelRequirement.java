/*
 * Pairs the itineraries already in hand with the one itinerary that is required. existing is a
 * lazy list without a setter, and required is a single value that may be null.
 */
package com.dortanex.transit._2008a;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class TravelRequirement {

	private List<Itinerary> existing;
	private Itinerary required;

	public List<Itinerary> getExisting() {
		if (existing == null) {
			existing = new ArrayList<Itinerary>();
		}
		return existing;
	}

	public Itinerary getRequired() {
		return required;
	}

	public void setRequired(Itinerary required) {
		this.required = required;
	}

}
