// Stand-in for a type of the Dornefen XML services API (another vendor's API): only the members this project calls.
package com.dornefen.wssessioncreate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POS", propOrder = {"source", "tpaExtensions"})
public class POS implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Source")
	private List<Source> source;

	@XmlElement(name = "TPAExtensions")
	private TPAExtensions tpaExtensions;

	public List<Source> getSource() {
		if (source == null) {
			source = new ArrayList<Source>();
		}
		return source;
	}

	public TPAExtensions getTPAExtensions() {
		return tpaExtensions;
	}

	public void setTPAExtensions(TPAExtensions value) {
		this.tpaExtensions = value;
	}
}
