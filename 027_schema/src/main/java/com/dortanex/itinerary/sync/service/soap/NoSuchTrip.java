/*
 * Checked JAX-WS fault for a trip lookup: the WebFault annotation maps it to its fault element,
 * and getFaultInfo hands back the constructor's bean unchanged.
 */
package com.dortanex.itinerary.sync.service.soap;

import javax.xml.ws.WebFault;

@WebFault(name = "NoSuchTrip", targetNamespace = "http://dortanex.com/itinerary/sync/service")
public class NoSuchTrip extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.itinerary.sync.service.NoSuchTrip faultInfo;

	public NoSuchTrip(String message, com.dortanex.itinerary.sync.service.NoSuchTrip faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.itinerary.sync.service.NoSuchTrip getFaultInfo() {
		return faultInfo;
	}
}
