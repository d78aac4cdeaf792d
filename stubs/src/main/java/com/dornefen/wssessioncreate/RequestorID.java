// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestorID", propOrder = {"id", "type"})
public class RequestorID implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "ID")
	private String id;

	@XmlElement(name = "Type")
	private String type;

	public String getID() {
		return id;
	}

	public void setID(String value) {
		this.id = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}
}
