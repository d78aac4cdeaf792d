// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wscryptic;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CrypticRS", propOrder = {"errors"})
public class CrypticRS implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Errors")
	private Errors errors;

	public Errors getErrors() {
		return errors;
	}

	public void setErrors(Errors value) {
		this.errors = value;
	}
}
