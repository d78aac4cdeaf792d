// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"sessionCreateRQ"})
@XmlRootElement(name = "wmSessionCreate")
public class WmSessionCreate implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "SessionCreateRQ")
	private SessionCreateRQ sessionCreateRQ;

	public SessionCreateRQ getSessionCreateRQ() {
		return sessionCreateRQ;
	}

	public void setSessionCreateRQ(SessionCreateRQ value) {
		this.sessionCreateRQ = value;
	}
}
