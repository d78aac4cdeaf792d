/*
 * Person with a name, affiliations, contact channels and metadata statements. Each of the three
 * lists starts null and is created by its getter on first read, so callers add items through the
 * returned list; the name may stay null.
 */
package com.dortanex.transit._2008a.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.contact.CommunicationChannel;
import com.dortanex.transit._2012a.metadata.EmbeddedAtomicStatement;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Person implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonName name;
	private List<Affiliation> affiliation;
	/**
	 * Holds channels by their base type; e-mail and telephone entries keep their concrete subtype
	 * in XML through the type JAXB writes for each entry.
	 */
	private List<CommunicationChannel> contact;
	private List<EmbeddedAtomicStatement> meta;

	public PersonName getName() {
		return name;
	}

	public void setName(PersonName name) {
		this.name = name;
	}

	public List<Affiliation> getAffiliation() {
		if (affiliation == null) {
			affiliation = new ArrayList<Affiliation>();
		}
		return affiliation;
	}

	public List<CommunicationChannel> getContact() {
		if (contact == null) {
			contact = new ArrayList<CommunicationChannel>();
		}
		return contact;
	}

	public List<EmbeddedAtomicStatement> getMeta() {
		if (meta == null) {
			meta = new ArrayList<EmbeddedAtomicStatement>();
		}
		return meta;
	}

}
