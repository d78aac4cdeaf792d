/*
 * Supplier payment request holding a list of PaymentGroup values, each with its own mechanism and
 * instructions.
 */
package com.dortanex.transit._2008a.suppliers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.settlement.PaymentGroup;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SupplierPaymentRequest {

	private List<PaymentGroup> paymentGroup;

	/**
	 * Creates the list on the first call and returns that same live list, with no setter; callers
	 * add groups to it.
	 */
	public List<PaymentGroup> getPaymentGroup() {
		if (paymentGroup == null) {
			paymentGroup = new ArrayList<PaymentGroup>();
		}
		return paymentGroup;
	}

}
