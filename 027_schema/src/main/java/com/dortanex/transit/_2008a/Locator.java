package com.dortanex.transit._2008a;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.location.GPSLocator;

/**
 * Where a location is; the concrete kinds are its subclasses.
 */
@XmlType
@XmlSeeAlso({GPSLocator.class})
public abstract class Locator implements Serializable {

	// Has no fields of its own; all location data lives in the subclasses.
	private static final long serialVersionUID = 1L;

}
