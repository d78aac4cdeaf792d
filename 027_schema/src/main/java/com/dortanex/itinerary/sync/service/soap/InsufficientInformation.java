/*
 * Exception form of the sync InsufficientInformation fault, pairing a message with its empty
 * detail bean.
 */
package com.dortanex.itinerary.sync.service.soap;

import javax.xml.ws.WebFault;

@WebFault(name = "InsufficientInformation", targetNamespace = "http://dortanex.com/itinerary/sync/service")
public class InsufficientInformation extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Same-named detail class of the service package, referenced by full name because both share a
	 * simple name.
	 */
	private final com.dortanex.itinerary.sync.service.InsufficientInformation faultInfo;

	public InsufficientInformation(String message, com.dortanex.itinerary.sync.service.InsufficientInformation faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.itinerary.sync.service.InsufficientInformation getFaultInfo() {
		return faultInfo;
	}
}
