/*
 * Checked JAX-WS fault: the runtime marshals the bean returned by getFaultInfo as the fault
 * detail, and that bean is the same object given to the constructor.
 */
package com.dortanex.itinerary.sync.service.soap;

import javax.xml.ws.WebFault;

@WebFault(name = "NoSuchBooking", targetNamespace = "http://dortanex.com/itinerary/sync/service")
public class NoSuchBooking extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.itinerary.sync.service.NoSuchBooking faultInfo;

	public NoSuchBooking(String message, com.dortanex.itinerary.sync.service.NoSuchBooking faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.itinerary.sync.service.NoSuchBooking getFaultInfo() {
		return faultInfo;
	}
}
