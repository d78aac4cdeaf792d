package com.dortanex.integration.utilities.carbonemissions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A named value of a request's configuration or a response's derived values
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Pair {

	private String key;

	/**
	 * Declared as Object, so a pair can carry any value type; the test passes a Double.
	 */
	private Object val;

	/**
	 * JAXB uses the no-argument constructor on unmarshalling and then fills both fields by field
	 * access.
	 */
	public Pair() {
	}

	public Pair(String key, Object val) {
		this.key = key;
		this.val = val;
	}

	public String getKey() {
		return key;
	}

	public Object getVal() {
		return val;
	}

}
