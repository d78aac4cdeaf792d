/*
 * Data bean describing a purchase control: an order, limits on transaction count and authorized
 * amount, a purchase time frame, cost allocation, a constrained payment mechanism, and lists of
 * services, invoices and metadata statements. Scalar fields stay null when absent. The three lists
 * are created on first access and have no setters, so callers populate them through the returned
 * lists. Instances travel inside PurchaseControlConfirmation and ModificationInstruction.
 */
package com.dortanex.transit._2008a.purchase.control;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.TimeFrame;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.corporate.CostAllocation;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.PaymentMechanism;
import com.dortanex.transit._2012a.metadata.EmbeddedAtomicStatement;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PurchaseControl {

	private String description;
	private Order order;
	/**
	 * BigInteger has no upper bound, and this class accepts any value, including zero or
	 * negatives.
	 */
	private BigInteger maximumTransactions;
	/**
	 * Cost from the payment package; no check here ties it to maximumTransactions or the time
	 * frame.
	 */
	private Cost maximumAuthorizedAmount;
	private TimeFrame purchaseTimeFrame;
	private CostAllocation costAllocation;
	/**
	 * Holds a PaymentMechanism; this class attaches no behaviour to the field beyond storing it.
	 */
	private PaymentMechanism constrained;
	private List<Service> serviceInformation;
	private List<Invoice> invoiceInformation;
	/**
	 * Statements come from the 2012A metadata package, while everything else here uses 2008A
	 * types.
	 */
	private List<EmbeddedAtomicStatement> meta;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public BigInteger getMaximumTransactions() {
		return maximumTransactions;
	}

	public void setMaximumTransactions(BigInteger maximumTransactions) {
		this.maximumTransactions = maximumTransactions;
	}

	public Cost getMaximumAuthorizedAmount() {
		return maximumAuthorizedAmount;
	}

	public void setMaximumAuthorizedAmount(Cost maximumAuthorizedAmount) {
		this.maximumAuthorizedAmount = maximumAuthorizedAmount;
	}

	public TimeFrame getPurchaseTimeFrame() {
		return purchaseTimeFrame;
	}

	public void setPurchaseTimeFrame(TimeFrame purchaseTimeFrame) {
		this.purchaseTimeFrame = purchaseTimeFrame;
	}

	public CostAllocation getCostAllocation() {
		return costAllocation;
	}

	public void setCostAllocation(CostAllocation costAllocation) {
		this.costAllocation = costAllocation;
	}

	public PaymentMechanism getConstrained() {
		return constrained;
	}

	public void setConstrained(PaymentMechanism constrained) {
		this.constrained = constrained;
	}

	/**
	 * Returns the live list, creating it if null, so an absent element becomes an empty list
	 * rather than null.
	 */
	public List<Service> getServiceInformation() {
		if (serviceInformation == null) {
			serviceInformation = new ArrayList<Service>();
		}
		return serviceInformation;
	}

	public List<Invoice> getInvoiceInformation() {
		if (invoiceInformation == null) {
			invoiceInformation = new ArrayList<Invoice>();
		}
		return invoiceInformation;
	}

	public List<EmbeddedAtomicStatement> getMeta() {
		if (meta == null) {
			meta = new ArrayList<EmbeddedAtomicStatement>();
		}
		return meta;
	}

}
