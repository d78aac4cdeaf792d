/*
 * Carries the payment results a supplier returns for a payment request, bound to XML through its
 * single field.
 */
package com.dortanex.transit._2008a.suppliers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.settlement.PaymentResult;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SupplierPaymentResponse {

	private List<PaymentResult> paymentResults;

	/**
	 * Creates the list on first call, so it is never null; results are added through the returned
	 * list, since no setter exists.
	 */
	public List<PaymentResult> getPaymentResults() {
		if (paymentResults == null) {
			paymentResults = new ArrayList<PaymentResult>();
		}
		return paymentResults;
	}

}
