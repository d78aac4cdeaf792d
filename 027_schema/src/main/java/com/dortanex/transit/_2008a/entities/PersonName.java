/*
 * Person's name as a first name and a surname, kept apart; there is no middle name or title, and
 * nothing joins them into a full name.
 */
package com.dortanex.transit._2008a.entities;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PersonName implements Serializable {

	private static final long serialVersionUID = 1L;

	private String firstName;
	private String surName;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getSurName() {
		return surName;
	}

	public void setSurName(String surName) {
		this.surName = surName;
	}

}
