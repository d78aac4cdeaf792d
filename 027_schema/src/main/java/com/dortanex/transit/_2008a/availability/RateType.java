package com.dortanex.transit._2008a.availability;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether a rate is the published one or one private to a client.
 */
@XmlType
@XmlEnum
public enum RateType {

	/**
	 * The lowercase strings are the XML values. Renaming a constant leaves the wire format
	 * unchanged.
	 */
	@XmlEnumValue("private")
	PRIVATE("private"),
	@XmlEnumValue("published")
	PUBLISHED("published");

	private final String value;

	RateType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
