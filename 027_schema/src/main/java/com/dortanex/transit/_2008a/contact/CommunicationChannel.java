/*
 * Base of the contact channels, holding only the role a channel plays; XmlSeeAlso makes JAXB know
 * the e-mail and telephone subtypes whenever it is given this class.
 */
package com.dortanex.transit._2008a.contact;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({EMail.class, Telephone.class})
public class CommunicationChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String role;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

}
