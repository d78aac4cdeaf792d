/*
 * Holds the single Airport returned for a code; when the field is null, JAXB writes no airport
 * element at all.
 */
package com.dortanex.location.airport.directory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.flight.Airport;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GetAirportResponse {

	private Airport airport;

	public Airport getAirport() {
		return airport;
	}

	public void setAirport(Airport airport) {
		this.airport = airport;
	}

}
