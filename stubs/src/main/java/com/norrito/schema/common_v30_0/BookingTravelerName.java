// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.common_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class BookingTravelerName implements Serializable {

	private static final long serialVersionUID = 1L;

	private String first;
	private String last;

	public String getFirst() {
		return first;
	}

	public void setFirst(String value) {
		this.first = value;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String value) {
		this.last = value;
	}

}
