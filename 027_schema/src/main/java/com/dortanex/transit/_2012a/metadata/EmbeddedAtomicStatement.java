/*
 * One predicate and value pair of metadata held as two strings. The fields are bound to XML one by
 * one, and the class is Serializable with a fixed version id.
 */
package com.dortanex.transit._2012a.metadata;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class EmbeddedAtomicStatement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String predicate;
	private String value;

	public String getPredicate() {
		return predicate;
	}

	public void setPredicate(String predicate) {
		this.predicate = predicate;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
