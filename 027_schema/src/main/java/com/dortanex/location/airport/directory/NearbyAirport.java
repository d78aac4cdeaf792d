/*
 * Pairs an Airport with its distance from the searched point.
 */
package com.dortanex.location.airport.directory;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.flight.Airport;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class NearbyAirport implements Serializable {

	private static final long serialVersionUID = 1L;

	private Airport airport;
	/**
	 * This is a primitive double, so an unset distance is 0.0 and is always written, never left
	 * out the way a null airport is.
	 */
	private double distance;

	public Airport getAirport() {
		return airport;
	}

	public void setAirport(Airport airport) {
		this.airport = airport;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

}
