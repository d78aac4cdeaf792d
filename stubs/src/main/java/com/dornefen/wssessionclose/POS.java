// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessionclose;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POS", propOrder = {"tpaExtensions"})
public class POS implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "TPAExtensions")
	private TPAExtensions tpaExtensions;

	public TPAExtensions getTPAExtensions() {
		return tpaExtensions;
	}

	public void setTPAExtensions(TPAExtensions value) {
		this.tpaExtensions = value;
	}
}
