// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class NameCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private String firstName;
	private String lastName;

	public void setFirstName(String value) {
		this.firstName = value;
	}

	public void setLastName(String value) {
		this.lastName = value;
	}

}
