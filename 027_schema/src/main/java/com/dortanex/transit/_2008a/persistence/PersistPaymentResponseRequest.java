/*
 * Request body for persistPaymentResponse, pairing a settlement PaymentResponse with the name of
 * the processor that produced it. Both fields are independent and may be null, and JAXB binds the
 * fields directly rather than through the accessors.
 */
package com.dortanex.transit._2008a.persistence;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PersistPaymentResponseRequest {

	/**
	 * Free-form string: nothing in this class checks it against a list of known processors.
	 */
	private String paymentProcessor;
	private com.dortanex.transit._2008a.settlement.PaymentResponse paymentResponse;

	public String getPaymentProcessor() {
		return paymentProcessor;
	}

	public void setPaymentProcessor(String paymentProcessor) {
		this.paymentProcessor = paymentProcessor;
	}

	public com.dortanex.transit._2008a.settlement.PaymentResponse getPaymentResponse() {
		return paymentResponse;
	}

	public void setPaymentResponse(com.dortanex.transit._2008a.settlement.PaymentResponse paymentResponse) {
		this.paymentResponse = paymentResponse;
	}

}
