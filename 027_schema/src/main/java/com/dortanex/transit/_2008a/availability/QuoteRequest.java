package com.dortanex.transit._2008a.availability;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.TravelRequirement;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class QuoteRequest {

	private String uri;
	private String company;
	private String travelArranger;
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

	public String getTravelArranger() {
		return travelArranger;
	}

	public void setTravelArranger(String travelArranger) {
		this.travelArranger = travelArranger;
	}

	public TravelRequirement getTravel() {
		return travel;
	}

	public void setTravel(TravelRequirement travel) {
		this.travel = travel;
	}

}
