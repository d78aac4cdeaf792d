/*
 * Successful payment outcome that adds the PaymentMechanism used to PaymentResult's uri and
 * invoice.
 */
package com.dortanex.transit._2008a.settlement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.payment.PaymentMechanism;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Receipt extends PaymentResult {

	private PaymentMechanism paidWith;

	public PaymentMechanism getPaidWith() {
		return paidWith;
	}

	public void setPaidWith(PaymentMechanism paidWith) {
		this.paidWith = paidWith;
	}

}
