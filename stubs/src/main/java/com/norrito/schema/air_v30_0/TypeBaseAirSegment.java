// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.air_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds nine string fields that JAXB fills directly through field access; this stub offers only
 * getters, with no setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class TypeBaseAirSegment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String group;
	private String carrier;
	private String cabinClass;
	private String flightNumber;
	private String origin;
	private String destination;
	private String departureTime;
	private String arrivalTime;

	public String getKey() {
		return key;
	}

	public String getGroup() {
		return group;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getCabinClass() {
		return cabinClass;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public String getOrigin() {
		return origin;
	}

	public String getDestination() {
		return destination;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

}
