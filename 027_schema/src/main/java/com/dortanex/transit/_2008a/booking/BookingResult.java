package com.dortanex.transit._2008a.booking;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({BookingConfirmation.class, BookingException.class})
public abstract class BookingResult {

	private String uri;
	private List<String> bookedQuote;
	private String travelArranger;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public List<String> getBookedQuote() {
		if (bookedQuote == null) {
			bookedQuote = new ArrayList<String>();
		}
		return bookedQuote;
	}

	public String getTravelArranger() {
		return travelArranger;
	}

	public void setTravelArranger(String travelArranger) {
		this.travelArranger = travelArranger;
	}

}
