/*
 * Wraps the airports found near a point, each with its distance. The list has no setter and is
 * created on the first getResult call, so callers add to the returned list.
 */
package com.dortanex.location.airport.directory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class FindNearbyAirportsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<NearbyAirport> result;

	public List<NearbyAirport> getResult() {
		if (result == null) {
			result = new ArrayList<NearbyAirport>();
		}
		return result;
	}

}
