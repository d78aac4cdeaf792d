/*
 * Describes a provider by URI, name and text, with its contacts and the identifiers it holds in
 * industry schemes. partOf holds a whole parent ServiceProvider, so a group hierarchy is
 * marshalled as nested elements.
 */
package com.dortanex.transit._2008a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.contact.CommunicationChannel;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceProvider implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uri;
	private String name;
	private String description;
	/**
	 * A provider that is part of itself, directly or through its parents, forms a cycle, and that
	 * makes JAXB marshalling fail.
	 */
	private ServiceProvider partOf;
	private List<CommunicationChannel> contact;
	private List<IndustryIdentifier> industryIdentifier;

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

	public ServiceProvider getPartOf() {
		return partOf;
	}

	public void setPartOf(ServiceProvider partOf) {
		this.partOf = partOf;
	}

	/**
	 * Created on first call; contacts and identifiers are added through the returned lists, since
	 * neither list has a setter.
	 */
	public List<CommunicationChannel> getContact() {
		if (contact == null) {
			contact = new ArrayList<CommunicationChannel>();
		}
		return contact;
	}

	public List<IndustryIdentifier> getIndustryIdentifier() {
		if (industryIdentifier == null) {
			industryIdentifier = new ArrayList<IndustryIdentifier>();
		}
		return industryIdentifier;
	}

}
