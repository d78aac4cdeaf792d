/*
 * Abstract base of the booking outcomes, holding the uri, the strings of the quotes that were
 * booked, and the arranging Person. BookingConfirmation and BookingException each add their own
 * fields.
 */
package com.dortanex.transit._2008a.booking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.entities.Person;

/**
 * XmlSeeAlso adds both subclasses to the JAXB context whenever this base is bound, so a list of
 * BookingResult can unmarshal either one; any new subclass must be listed here too.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({BookingConfirmation.class, BookingException.class})
public abstract class BookingResult implements Serializable {

	private String uri;
	private List<String> bookedQuote;
	private Person travelArranger;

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

	public Person getTravelArranger() {
		return travelArranger;
	}

	public void setTravelArranger(Person travelArranger) {
		this.travelArranger = travelArranger;
	}

}
