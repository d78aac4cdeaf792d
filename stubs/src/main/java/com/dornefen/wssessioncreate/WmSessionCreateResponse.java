// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"sessionCreateRS"})
@XmlRootElement(name = "wmSessionCreateResponse")
public class WmSessionCreateResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "SessionCreateRS")
	private SessionCreateRS sessionCreateRS;

	public SessionCreateRS getSessionCreateRS() {
		return sessionCreateRS;
	}

	public void setSessionCreateRS(SessionCreateRS value) {
		this.sessionCreateRS = value;
	}
}
