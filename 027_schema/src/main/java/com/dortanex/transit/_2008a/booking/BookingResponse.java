/*
 * Reply to a booking request: a reference string and a list of BookingResults, where each entry is
 * either a BookingConfirmation or a BookingException, marked with its concrete type in the XML.
 */
package com.dortanex.transit._2008a.booking;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BookingResponse {

	private String reference;
	private List<BookingResult> confirmation;

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public List<BookingResult> getConfirmation() {
		if (confirmation == null) {
			confirmation = new ArrayList<BookingResult>();
		}
		return confirmation;
	}

}
