/*
 * Location identified by an IATA code, added to what the inherited location holds; the code is a
 * free string and is not checked for length or case.
 */
package com.dortanex.transit._2008a.flight;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Location;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Airport extends Location {

	private static final long serialVersionUID = 1L;

	private String iataCode;

	public String getIataCode() {
		return iataCode;
	}

	public void setIataCode(String iataCode) {
		this.iataCode = iataCode;
	}

}
