/*
 * Settlement response holding a list of PaymentResult values, each either a Receipt or a
 * PaymentException.
 */
package com.dortanex.transit._2008a.settlement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentResponse {

	private List<PaymentResult> result;

	/**
	 * Creates the list on the first call and returns that same live list, so callers never get
	 * null.
	 */
	public List<PaymentResult> getResult() {
		if (result == null) {
			result = new ArrayList<PaymentResult>();
		}
		return result;
	}

}
