/*
 * Locator that holds latitude and longitude as doubles. Both default to 0.0, so an unset point
 * reads as 0,0 rather than as missing; the setters store any double as given.
 */
package com.dortanex.transit._2008a.location;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Locator;

/**
 * A point given by latitude and longitude in degrees.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GPSLocator extends Locator {

	private static final long serialVersionUID = 1L;

	private double latitude;

	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
