/*
 * Exception form of the Failure SOAP fault, carrying the same-named detail bean.
 */
package com.dortanex.itinerary.sync.service.soap;

import javax.xml.ws.WebFault;

@WebFault(name = "Failure", targetNamespace = "http://dortanex.com/itinerary/sync/service")
public class Failure extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once; holds the type, reason and retry hint.
	 */
	private final com.dortanex.itinerary.sync.service.Failure faultInfo;

	public Failure(String message, com.dortanex.itinerary.sync.service.Failure faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.itinerary.sync.service.Failure getFaultInfo() {
		return faultInfo;
	}
}
