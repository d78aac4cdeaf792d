/*
 * Flat summary of one service provider as the directory returns it: identity, descriptive text,
 * one Location, and lists of contacts and ratings. Unlike ServiceProvider in the transit model,
 * the provider and the group it is part of are plain strings here rather than nested objects, and
 * this bean is not Serializable.
 */
package com.dortanex.serviceprovider.directory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Location;
import com.dortanex.transit._2008a.Rating;
import com.dortanex.transit._2008a.contact.CommunicationChannel;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceProviderInfo {

	private String serviceProvider;
	private String name;
	private String description;
	private String partOf;
	private Location location;
	/**
	 * Both lists are created lazily and have no setters, so entries are added through the returned
	 * list.
	 */
	private List<CommunicationChannel> contact;
	private List<Rating> rating;

	public String getServiceProvider() {
		return serviceProvider;
	}

	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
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

	public String getPartOf() {
		return partOf;
	}

	public void setPartOf(String partOf) {
		this.partOf = partOf;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public List<CommunicationChannel> getContact() {
		if (contact == null) {
			contact = new ArrayList<CommunicationChannel>();
		}
		return contact;
	}

	public List<Rating> getRating() {
		if (rating == null) {
			rating = new ArrayList<Rating>();
		}
		return rating;
	}

}
