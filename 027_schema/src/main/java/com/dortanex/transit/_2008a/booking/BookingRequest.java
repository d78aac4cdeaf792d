/*
 * Body of bookTravelArrangement: a list of BookingInstructions and a list of existing Itineraries.
 * Neither list has a setter, so each is created empty on its first getter call and filled by
 * adding to it.
 */
package com.dortanex.transit._2008a.booking;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Itinerary;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BookingRequest {

	private List<BookingInstruction> bookingInstruction;
	private List<Itinerary> existing;

	public List<BookingInstruction> getBookingInstruction() {
		if (bookingInstruction == null) {
			bookingInstruction = new ArrayList<BookingInstruction>();
		}
		return bookingInstruction;
	}

	public List<Itinerary> getExisting() {
		if (existing == null) {
			existing = new ArrayList<Itinerary>();
		}
		return existing;
	}

}
