// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Source", propOrder = {"pseudoCityCode", "requestorID"})
public class Source implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "PseudoCityCode")
	private String pseudoCityCode;

	@XmlElement(name = "RequestorID")
	private RequestorID requestorID;

	public String getPseudoCityCode() {
		return pseudoCityCode;
	}

	public void setPseudoCityCode(String value) {
		this.pseudoCityCode = value;
	}

	public RequestorID getRequestorID() {
		return requestorID;
	}

	public void setRequestorID(RequestorID value) {
		this.requestorID = value;
	}
}
