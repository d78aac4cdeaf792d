/*
 * Trip event for a removed trip, adding the trip's order to the event id and trip identifier it
 * inherits.
 */
package com.dortanex.transit._2014a.trip.events;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.corporate.Order;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class TripRemoved extends TravelArrangementEvent {

	private Order order;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

}
