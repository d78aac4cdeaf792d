package com.dortanex.transit._2014a.trip.events;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class TravelArrangementEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private RealmObjectIdentifier internalTripId;

	public RealmObjectIdentifier getInternalTripId() {
		return internalTripId;
	}

	public void setInternalTripId(RealmObjectIdentifier internalTripId) {
		this.internalTripId = internalTripId;
	}

}
