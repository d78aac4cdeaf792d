/*
 * Three seat classes whose XML form is the constant name itself, which value() returns.
 */
package com.dortanex.transit._2008a.flight;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlEnum
public enum IndustrySeatClass {

	Economy, Business, First;

	public String value() {
		return name();
	}

}
