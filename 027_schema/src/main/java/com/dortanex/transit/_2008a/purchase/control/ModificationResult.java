/*
 * Abstract base for modification outcomes, carrying a uri string. @XmlSeeAlso registers
 * ModificationConfirmation and ModificationException so JAXB can handle them through this base
 * type.
 */
package com.dortanex.transit._2008a.purchase.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({ModificationConfirmation.class, ModificationException.class})
public abstract class ModificationResult {

	private String uri;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
