/*
 * Lists three meals; each constant carries its lowercase XML spelling, which XmlEnumValue uses on
 * the wire and value() returns.
 */
package com.dortanex.transit._2008a.dining;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The meal of the day a served meal is.
 */
@XmlType
@XmlEnum
public enum MealType {

	/**
	 * The annotation fixes the XML form, so renaming a constant leaves it unchanged.
	 */
	@XmlEnumValue("breakfast")
	BREAKFAST("breakfast"),
	@XmlEnumValue("lunch")
	LUNCH("lunch"),
	@XmlEnumValue("dinner")
	DINNER("dinner");

	private final String value;

	MealType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
