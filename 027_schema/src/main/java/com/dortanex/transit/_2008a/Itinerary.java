/*
 * A named trip with a description, free-text notes and the services it contains.
 */
package com.dortanex.transit._2008a;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Itinerary {

	private String name;
	private String description;
	private List<String> note;
	/**
	 * Typed as the abstract Service, so each entry is a concrete subclass marshalled with its
	 * xsi:type; the list is created on the first getService call.
	 */
	private List<Service> service;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getNote() {
		if (note == null) {
			note = new ArrayList<String>();
		}
		return note;
	}

	public List<Service> getService() {
		if (service == null) {
			service = new ArrayList<Service>();
		}
		return service;
	}

}
