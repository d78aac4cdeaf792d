/*
 * Cancellation request sent to a supplier. It holds the cancellation instructions and the existing
 * itineraries, and both lists are filled through their getters.
 */
package com.dortanex.transit._2008a.suppliers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Itinerary;
import com.dortanex.transit._2008a.cancellation.CancellationInstruction;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SupplierCancellationRequest {

	private List<CancellationInstruction> cancellationInstruction;
	private List<Itinerary> existing;

	/**
	 * Creates the list on the first call and returns that same live list, with no setter; callers
	 * add instructions to it.
	 */
	public List<CancellationInstruction> getCancellationInstruction() {
		if (cancellationInstruction == null) {
			cancellationInstruction = new ArrayList<CancellationInstruction>();
		}
		return cancellationInstruction;
	}

	/**
	 * Created and returned the same way; an empty list marshals as no elements.
	 */
	public List<Itinerary> getExisting() {
		if (existing == null) {
			existing = new ArrayList<Itinerary>();
		}
		return existing;
	}

}
