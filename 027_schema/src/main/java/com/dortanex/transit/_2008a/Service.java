/*
 * Holds what every travel service shares: identity, provider and the provider's confirmation
 * number, when it happens, ratings and any services nested inside it. Subclasses add data for
 * their own kind. Its XmlSeeAlso lets a JAXB context built from Service also bind BaseService and
 * VehicleBasedTransit, and through BaseService also Flight and Accomodation.
 */
package com.dortanex.transit._2008a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.vehicle.VehicleBasedTransit;

/**
 * A travel service offered, quoted or booked; the concrete kinds are its subclasses. Its id is the XML id by
 * which quotes refer to it.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({BaseService.class, VehicleBasedTransit.class})
public abstract class Service implements Serializable {

	private static final long serialVersionUID = 1L;

	// JAXB needs a String for an XmlID, and ids must be unique across the whole document, quotes
	// included, or references become ambiguous.
	@XmlID
	private String id;
	private String uri;
	private String serviceProviderConfirmationNumber;
	private ServiceProvider serviceProvider;
	private TimeFrame timeFrame;
	private List<Rating> rating;
	// Nested services of any concrete kind, so services can form a tree; the list is created
	// lazily and has no setter.
	private List<Service> serviceArrangement;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getServiceProviderConfirmationNumber() {
		return serviceProviderConfirmationNumber;
	}

	public ServiceProvider getServiceProvider() {
		return serviceProvider;
	}

	public void setServiceProvider(ServiceProvider serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	public TimeFrame getTimeFrame() {
		return timeFrame;
	}

	public void setTimeFrame(TimeFrame timeFrame) {
		this.timeFrame = timeFrame;
	}

	public List<Rating> getRating() {
		if (rating == null) {
			rating = new ArrayList<Rating>();
		}
		return rating;
	}

	public List<Service> getServiceArrangement() {
		if (serviceArrangement == null) {
			serviceArrangement = new ArrayList<Service>();
		}
		return serviceArrangement;
	}

}
