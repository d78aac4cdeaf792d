/*
 * A VehicleBasedTransit that names the hired vehicle; JAXB binds the field directly.
 */
package com.dortanex.transit._2008a.rental;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.vehicle.Vehicle;
import com.dortanex.transit._2008a.vehicle.VehicleBasedTransit;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class VehicleHire extends VehicleBasedTransit {

	/**
	 * Typed as the base Vehicle, so it can hold a Car or any other Vehicle subclass.
	 */
	private Vehicle vehicle;

	public Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

}
