// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wscryptic;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"crypticRQ"})
@XmlRootElement(name = "wmCryptic")
public class WmCryptic implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CrypticRQ")
	private CrypticRQ crypticRQ;

	public CrypticRQ getCrypticRQ() {
		return crypticRQ;
	}

	public void setCrypticRQ(CrypticRQ value) {
		this.crypticRQ = value;
	}
}
