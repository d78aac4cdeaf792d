// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SessionCreateRQ", propOrder = {"pos"})
public class SessionCreateRQ implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "POS")
	private POS pos;

	public POS getPOS() {
		return pos;
	}

	public void setPOS(POS value) {
		this.pos = value;
	}
}
