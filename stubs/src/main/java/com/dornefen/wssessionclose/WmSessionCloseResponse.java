// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessionclose;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"sessionCloseRS"})
@XmlRootElement(name = "wmSessionCloseResponse")
public class WmSessionCloseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "SessionCloseRS")
	private SessionCloseRS sessionCloseRS;

	public SessionCloseRS getSessionCloseRS() {
		return sessionCloseRS;
	}

	public void setSessionCloseRS(SessionCloseRS value) {
		this.sessionCloseRS = value;
	}
}
