/*
 * Asks how many hotels lie within a radius of a GPS position, with both values bound to XML as
 * plain fields.
 */
package com.dortanex.transit._2008a.suppliers.accommodation.manager.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.location.GPSLocator;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CountNumberOfHotelsInProximityToRequest {

	private GPSLocator locator;
	/**
	 * A primitive, so an unset radius reads as 0.0 rather than null, and this class fixes no unit
	 * for it.
	 */
	private double radius;

	public GPSLocator getLocator() {
		return locator;
	}

	public void setLocator(GPSLocator locator) {
		this.locator = locator;
	}

	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

}
