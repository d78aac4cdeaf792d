/*
 * A Service that runs from one Location to another by vehicle. @XmlSeeAlso registers VehicleHire
 * so that JAXB knows this subclass wherever a VehicleBasedTransit is declared.
 */
package com.dortanex.transit._2008a.vehicle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Location;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.rental.VehicleHire;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({VehicleHire.class})
public class VehicleBasedTransit extends Service {

	// Both ends stay null until set, and nothing in this class checks that they differ.
	private Location from;
	private Location to;

	public Location getFrom() {
		return from;
	}

	public void setFrom(Location from) {
		this.from = from;
	}

	public Location getTo() {
		return to;
	}

	public void setTo(Location to) {
		this.to = to;
	}

}
