/*
 * Top-level settlement request: one initiator plus any number of payment groups, each with its own
 * mechanism and instructions.
 */
package com.dortanex.transit._2008a.settlement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentRequest {

	private PaymentInitiator paymentInitiator;
	private List<PaymentGroup> paymentGroup;

	public PaymentInitiator getPaymentInitiator() {
		return paymentInitiator;
	}

	public void setPaymentInitiator(PaymentInitiator paymentInitiator) {
		this.paymentInitiator = paymentInitiator;
	}

	/**
	 * Creates the list on the first call and returns that same live list, with no setter, so
	 * callers build the request by adding groups to it.
	 */
	public List<PaymentGroup> getPaymentGroup() {
		if (paymentGroup == null) {
			paymentGroup = new ArrayList<PaymentGroup>();
		}
		return paymentGroup;
	}

}
