/*
 * The event for a new trip, carrying the order and cost centre it belongs to, the intended start
 * and end dates, the person who created it and the travellers. The dates are XMLGregorianCalendar
 * values stored as given. The traveller list is the only collection, and it is created empty on
 * first read.
 */
package com.dortanex.transit._2014a.trip.events;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import com.dortanex.transit._2008a.corporate.CostCentre;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.entities.Person;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class TripCreated extends TravelArrangementEvent {

	private Order order;
	private CostCentre costCentre;
	/**
	 * The two date setters store their values independently, without comparing start with end.
	 */
	private XMLGregorianCalendar intendedStartDate;
	private XMLGregorianCalendar intendedEndDate;
	/**
	 * A single Person, kept apart from the traveller list, so the creator need not be one of the
	 * travellers.
	 */
	private Person performedBy;
	private List<Person> traveller;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public CostCentre getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(CostCentre costCentre) {
		this.costCentre = costCentre;
	}

	public XMLGregorianCalendar getIntendedStartDate() {
		return intendedStartDate;
	}

	public void setIntendedStartDate(XMLGregorianCalendar intendedStartDate) {
		this.intendedStartDate = intendedStartDate;
	}

	public XMLGregorianCalendar getIntendedEndDate() {
		return intendedEndDate;
	}

	public void setIntendedEndDate(XMLGregorianCalendar intendedEndDate) {
		this.intendedEndDate = intendedEndDate;
	}

	public Person getPerformedBy() {
		return performedBy;
	}

	public void setPerformedBy(Person performedBy) {
		this.performedBy = performedBy;
	}

	/**
	 * Never returns null. Travellers are added through the returned list since there is no setter,
	 * and an event read from XML with no traveller elements yields an empty list.
	 */
	public List<Person> getTraveller() {
		if (traveller == null) {
			traveller = new ArrayList<Person>();
		}
		return traveller;
	}

}
