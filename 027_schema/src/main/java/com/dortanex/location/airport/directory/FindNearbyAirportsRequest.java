/*
 * Carries the point to search around as a Locator, which is abstract, so the value must be a
 * concrete subclass such as GPSLocator and is sent with an xsi:type naming it.
 */
package com.dortanex.location.airport.directory;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Locator;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class FindNearbyAirportsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Locator locator;

	public Locator getLocator() {
		return locator;
	}

	public void setLocator(Locator locator) {
		this.locator = locator;
	}

}
