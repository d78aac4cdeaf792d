/*
 * Response for the destination lookup, holding a set of destination strings that JAXB serializes
 * directly from the field.
 */
package com.dortanex.integration.itinerary.filter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "GetRelevantDestinationsResponseType")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetRelevantDestinationsResponse {
	
	
	/**
	 * Copies into the set, so duplicates collapse: ["A","A","B"] gives {"A","B"}; a null
	 * collection leaves the set empty.
	 */
	public GetRelevantDestinationsResponse(Collection<? extends String> destinations) {
		if(destinations!= null) {
			this.destinations.addAll(destinations);
		}
	}
	
	public GetRelevantDestinationsResponse() {
	}

	/**
	 * Returns the live set, not a copy, so caller edits change this response.
	 */
	public Set<String> getDestinations() {
		return destinations;
	}

	private Set<String> destinations = new HashSet<String>();
	
}
