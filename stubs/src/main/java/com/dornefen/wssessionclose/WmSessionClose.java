// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessionclose;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"sessionCloseRQ"})
@XmlRootElement(name = "wmSessionClose")
public class WmSessionClose implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "SessionCloseRQ")
	private SessionCloseRQ sessionCloseRQ;

	public SessionCloseRQ getSessionCloseRQ() {
		return sessionCloseRQ;
	}

	public void setSessionCloseRQ(SessionCloseRQ value) {
		this.sessionCloseRQ = value;
	}
}
