/*
 * A facility that adds a name to the inherited supplier code; it is Serializable through its
 * parent.
 */
package com.dortanex.transit._2008a.accommodation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Room extends AccomodationFacility {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
