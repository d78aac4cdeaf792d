/*
 * One item to book within a BookingRequest. It holds the chosen quote as a string, the client
 * Order, the arranging Person, the cost allocation, a PaymentMechanism used as a guarantee, and
 * extra Service details. The scalar fields have setters; serviceInformation has none and is filled
 * through the list its getter returns.
 */
package com.dortanex.transit._2008a.booking;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.entities.Person;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.corporate.CostAllocation;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.payment.PaymentMechanism;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BookingInstruction {

	private String quote;
	private Order order;
	private Person travelArranger;
	private CostAllocation costAllocation;
	/**
	 * Its type is the general PaymentMechanism, and with field access the XML element takes its
	 * name, guaranteeMechanism, from this field.
	 */
	private PaymentMechanism guaranteeMechanism;
	private List<Service> serviceInformation;

	public String getQuote() {
		return quote;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public Person getTravelArranger() {
		return travelArranger;
	}

	public void setTravelArranger(Person travelArranger) {
		this.travelArranger = travelArranger;
	}

	public CostAllocation getCostAllocation() {
		return costAllocation;
	}

	public void setCostAllocation(CostAllocation costAllocation) {
		this.costAllocation = costAllocation;
	}

	public PaymentMechanism getGuaranteeMechanism() {
		return guaranteeMechanism;
	}

	public void setGuaranteeMechanism(PaymentMechanism guaranteeMechanism) {
		this.guaranteeMechanism = guaranteeMechanism;
	}

	/**
	 * Created on first call, after which every call returns the same list, so anything added to it
	 * stays with the instruction.
	 */
	public List<Service> getServiceInformation() {
		if (serviceInformation == null) {
			serviceInformation = new ArrayList<Service>();
		}
		return serviceInformation;
	}

}
