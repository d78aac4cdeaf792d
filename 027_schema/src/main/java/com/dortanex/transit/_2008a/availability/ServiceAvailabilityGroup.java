/*
 * Pairs one requested Service with the Services offered for it, under an id; QuoteResponse holds a
 * list of these groups.
 */
package com.dortanex.transit._2008a.availability;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Service;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceAvailabilityGroup {

	private String id;
	private Service requested;
	private List<Service> available;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Service getRequested() {
		return requested;
	}

	public void setRequested(Service requested) {
		this.requested = requested;
	}

	/**
	 * Created on first call and returned live, so offers are added to the returned list; this
	 * getter never returns null.
	 */
	public List<Service> getAvailable() {
		if (available == null) {
			available = new ArrayList<Service>();
		}
		return available;
	}

}
