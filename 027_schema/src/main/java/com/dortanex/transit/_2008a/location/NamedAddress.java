/*
 * Locator given as a postal address of street, city, state or province and country, plus a locale
 * string. Every part is an optional free string, and nothing here parses, checks or formats it.
 */
package com.dortanex.transit._2008a.location;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Locator;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class NamedAddress extends Locator {

	private String street;
	private String city;
	private String stateOrProvince;
	private String country;
	/**
	 * Kept as a string rather than a Locale object, so it is written as plain text and is not
	 * validated.
	 */
	private String locale;

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStateOrProvince() {
		return stateOrProvince;
	}

	public void setStateOrProvince(String stateOrProvince) {
		this.stateOrProvince = stateOrProvince;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

}
