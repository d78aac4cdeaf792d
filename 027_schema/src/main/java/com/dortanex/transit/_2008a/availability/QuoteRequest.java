/*
 * Holds the input for AvailabilityBroker.getQuote: a uri, a company string, the arranging Person
 * and the TravelRequirement to be priced.
 */
package com.dortanex.transit._2008a.availability;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.entities.Person;

import com.dortanex.transit._2008a.TravelRequirement;

/**
 * With field access, JAXB binds the four private fields directly, and a field left null is left
 * out of the XML.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class QuoteRequest {

	private String uri;
	private String company;
	private Person travelArranger;
	private TravelRequirement travel;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public Person getTravelArranger() {
		return travelArranger;
	}

	public void setTravelArranger(Person travelArranger) {
		this.travelArranger = travelArranger;
	}

	public TravelRequirement getTravel() {
		return travel;
	}

	public void setTravel(TravelRequirement travel) {
		this.travel = travel;
	}

}
