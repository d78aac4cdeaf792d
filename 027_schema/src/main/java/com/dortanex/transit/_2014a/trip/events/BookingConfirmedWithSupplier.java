/*
 * Booking event for a booking the supplier confirmed. It adds the order and the payment receipt to
 * the booking confirmation and identifiers inherited from BookingEvent.
 */
package com.dortanex.transit._2014a.trip.events;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.settlement.Receipt;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BookingConfirmedWithSupplier extends BookingEvent {

	private Order order;
	private Receipt paymentReceipt;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public Receipt getPaymentReceipt() {
		return paymentReceipt;
	}

	public void setPaymentReceipt(Receipt paymentReceipt) {
		this.paymentReceipt = paymentReceipt;
	}

}
