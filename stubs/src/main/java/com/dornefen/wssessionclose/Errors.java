// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessionclose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Errors", propOrder = {"error"})
public class Errors implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Error")
	private List<Error> error;

	public List<Error> getError() {
		if (error == null) {
			error = new ArrayList<Error>();
		}
		return error;
	}
}
