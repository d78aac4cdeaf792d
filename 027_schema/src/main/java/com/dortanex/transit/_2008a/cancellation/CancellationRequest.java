/*
 * Request body for a cancellation: a list of instructions that name the bookings to cancel, plus a
 * list of the existing itineraries.
 */
package com.dortanex.transit._2008a.cancellation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Itinerary;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CancellationRequest {

	private List<CancellationInstruction> cancellationInstruction;
	private List<Itinerary> existing;

	/**
	 * Both getters create their list on first read, so callers never get null; because there is no
	 * setter, items are added to the live list that is returned.
	 */
	public List<CancellationInstruction> getCancellationInstruction() {
		if (cancellationInstruction == null) {
			cancellationInstruction = new ArrayList<CancellationInstruction>();
		}
		return cancellationInstruction;
	}

	public List<Itinerary> getExisting() {
		if (existing == null) {
			existing = new ArrayList<Itinerary>();
		}
		return existing;
	}

}
