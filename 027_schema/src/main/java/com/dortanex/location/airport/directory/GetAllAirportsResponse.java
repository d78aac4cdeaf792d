/*
 * Lists the airports the directory returns, marshalled in list order.
 */
package com.dortanex.location.airport.directory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.flight.Airport;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GetAllAirportsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Airport> airports;

	/**
	 * Created on first call and never null, so callers add airports to the returned live list;
	 * there is no setter.
	 */
	public List<Airport> getAirports() {
		if (airports == null) {
			airports = new ArrayList<Airport>();
		}
		return airports;
	}

}
