/*
 * Serializable JAXB bean holding one credential string; it declares a fixed serialVersionUID, so
 * its serialized form stays readable while the class shape is unchanged.
 */
package com.dortanex.transit._2008a.suppliers;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CredentialInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String credential;

	public String getCredential() {
		return credential;
	}

	public void setCredential(String credential) {
		this.credential = credential;
	}

}
