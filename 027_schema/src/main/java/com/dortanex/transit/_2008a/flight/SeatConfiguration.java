/*
 * Wraps one seat class for a flight; the field is named clazz because class is a Java keyword, and
 * with field access that is also its XML element name.
 */
package com.dortanex.transit._2008a.flight;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SeatConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private SeatClass clazz;

	public SeatClass getClazz() {
		return clazz;
	}

	public void setClazz(SeatClass clazz) {
		this.clazz = clazz;
	}

}
