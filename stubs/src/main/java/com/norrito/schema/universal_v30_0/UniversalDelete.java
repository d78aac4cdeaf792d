// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.common_v30_0.TypeElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class UniversalDelete implements Serializable {

	private static final long serialVersionUID = 1L;

	private TypeElement element;
	private String key;

	public void setElement(TypeElement value) {
		this.element = value;
	}

	public void setKey(String value) {
		this.key = value;
	}

}
