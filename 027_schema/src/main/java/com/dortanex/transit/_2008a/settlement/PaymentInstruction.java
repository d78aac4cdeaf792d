/*
 * One line of a payment: the invoice it settles, a Cost amount and the related corporate Order.
 */
package com.dortanex.transit._2008a.settlement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.payment.Cost;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PaymentInstruction {

	/**
	 * Plain string key that matches the invoice field on PaymentResult, so a result can be linked
	 * back to its instruction.
	 */
	private String invoice;
	private Cost amount;
	private Order order;

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public Cost getAmount() {
		return amount;
	}

	public void setAmount(Cost amount) {
		this.amount = amount;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

}
