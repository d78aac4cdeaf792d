/*
 * Holds the two country codes the border classification service is asked about.
 */
package com.dortanex.border.classification;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB bind the private fields directly, so element names follow the field
 * names.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CrossBorderRequest {

	private String fromCountryCode;
	private String toCountryCode;

	public String getFromCountryCode() {
		return fromCountryCode;
	}

	public void setFromCountryCode(String fromCountryCode) {
		this.fromCountryCode = fromCountryCode;
	}

	public String getToCountryCode() {
		return toCountryCode;
	}

	public void setToCountryCode(String toCountryCode) {
		this.toCountryCode = toCountryCode;
	}

}
