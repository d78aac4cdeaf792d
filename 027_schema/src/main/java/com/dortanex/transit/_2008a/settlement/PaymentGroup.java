/*
 * Groups payment instructions that share one PaymentMechanism; settlement and supplier payment
 * requests both carry lists of these groups.
 */
package com.dortanex.transit._2008a.settlement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.payment.PaymentMechanism;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentGroup {

	private PaymentMechanism paymentMechanism;
	private List<PaymentInstruction> paymentInstruction;

	public PaymentMechanism getPaymentMechanism() {
		return paymentMechanism;
	}

	public void setPaymentMechanism(PaymentMechanism paymentMechanism) {
		this.paymentMechanism = paymentMechanism;
	}

	/**
	 * Creates the list on the first call and returns that same live list, with no setter;
	 * instructions are added to the returned list, and an empty list marshals as no elements.
	 */
	public List<PaymentInstruction> getPaymentInstruction() {
		if (paymentInstruction == null) {
			paymentInstruction = new ArrayList<PaymentInstruction>();
		}
		return paymentInstruction;
	}

}
