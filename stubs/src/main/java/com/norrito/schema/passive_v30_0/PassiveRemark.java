// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.passive_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class PassiveRemark implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private String type;
	private String passiveSegmentRef;

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}

	public void setType(String value) {
		this.type = value;
	}

	public String getPassiveSegmentRef() {
		return passiveSegmentRef;
	}

	public void setPassiveSegmentRef(String value) {
		this.passiveSegmentRef = value;
	}

}
