/*
 * Reports the identifier of the booking created on the destination side, plus a list of other
 * booking identifiers.
 */
package com.dortanex.itinerary.sync;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CreateBookingResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private RealmObjectIdentifier destinationBookingId;
	private List<RealmObjectIdentifier> otherBookingId;

	public RealmObjectIdentifier getDestinationBookingId() {
		return destinationBookingId;
	}

	public void setDestinationBookingId(RealmObjectIdentifier destinationBookingId) {
		this.destinationBookingId = destinationBookingId;
	}

	/**
	 * Created on first access, so it never returns null; with no setter, callers add to this live
	 * list, and JAXB fills the field directly when unmarshalling.
	 */
	public List<RealmObjectIdentifier> getOtherBookingId() {
		if (otherBookingId == null) {
			otherBookingId = new ArrayList<RealmObjectIdentifier>();
		}
		return otherBookingId;
	}

}
