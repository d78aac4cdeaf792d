// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wscryptic;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CrypticRQ", propOrder = {"pos", "entry"})
public class CrypticRQ implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "POS")
	private POS pos;

	@XmlElement(name = "Entry")
	private String entry;

	public POS getPOS() {
		return pos;
	}

	public void setPOS(POS value) {
		this.pos = value;
	}

	public String getEntry() {
		return entry;
	}

	public void setEntry(String value) {
		this.entry = value;
	}
}
