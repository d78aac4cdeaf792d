/*
 * Returns the identifier of the trip created on the destination side, plus a list of other trip
 * identifiers.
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
public class CreateItineraryResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private RealmObjectIdentifier destinationTripId;
	private List<RealmObjectIdentifier> otherTripId;

	public RealmObjectIdentifier getDestinationTripId() {
		return destinationTripId;
	}

	public void setDestinationTripId(RealmObjectIdentifier destinationTripId) {
		this.destinationTripId = destinationTripId;
	}

	/**
	 * Created on first access, so it never returns null; with no setter, callers add to this live
	 * list, and JAXB fills the field directly.
	 */
	public List<RealmObjectIdentifier> getOtherTripId() {
		if (otherTripId == null) {
			otherTripId = new ArrayList<RealmObjectIdentifier>();
		}
		return otherTripId;
	}

}
