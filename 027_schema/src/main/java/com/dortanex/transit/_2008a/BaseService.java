/*
 * Abstract layer between Service and the site-bound kinds. It adds one Location, and its
 * XmlSeeAlso lets a JAXB context built from it also bind Flight and Accomodation.
 */
package com.dortanex.transit._2008a;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.flight.Flight;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Flight.class, Accomodation.class})
public abstract class BaseService extends Service {

	private static final long serialVersionUID = 1L;

	private Location location;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

}
