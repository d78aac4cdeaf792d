/*
 * Describes a place by URI, name and text, optionally with who operates it, where it is and which
 * regions it lies in. Both lists are created on first access and have no setters.
 */
package com.dortanex.transit._2008a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.location.Region;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uri;
	private String name;
	private String description;
	private String operatedBy;
	/**
	 * Locator is abstract, so each entry is a concrete kind such as GPSLocator, written with its
	 * xsi:type, and one place may carry several.
	 */
	private List<Locator> locator;
	private List<Region> region;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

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

	/** The URI of who operates the place, e.g. a car hire company's depot. */
	public String getOperatedBy() {
		return operatedBy;
	}

	public void setOperatedBy(String operatedBy) {
		this.operatedBy = operatedBy;
	}

	public List<Locator> getLocator() {
		if (locator == null) {
			locator = new ArrayList<Locator>();
		}
		return locator;
	}

	public List<Region> getRegion() {
		if (region == null) {
			region = new ArrayList<Region>();
		}
		return region;
	}

}
