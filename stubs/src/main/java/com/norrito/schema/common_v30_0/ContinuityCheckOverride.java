// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.common_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class ContinuityCheckOverride implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlValue
	private String value;

	public void setValue(String value) {
		this.value = value;
	}

}
