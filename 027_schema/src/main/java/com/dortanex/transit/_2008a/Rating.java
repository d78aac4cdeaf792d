/*
 * A rating held as a scheme name and a value, both strings, so ordering or doing arithmetic on
 * values needs parsing that depends on the scheme.
 */
package com.dortanex.transit._2008a;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Rating implements Serializable {

	private String ratingScheme;
	private String value;

	public String getRatingScheme() {
		return ratingScheme;
	}

	public void setRatingScheme(String ratingScheme) {
		this.ratingScheme = ratingScheme;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
