/*
 * Pairs a code with the scheme it comes from. Both are free strings with no check, so the same
 * identifier under two schemes stays distinct only if callers compare both fields.
 */
package com.dortanex.transit._2008a;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class IndustryIdentifier implements Serializable {

	private static final long serialVersionUID = 1L;

	private String scheme;
	private String identifier;

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

}
