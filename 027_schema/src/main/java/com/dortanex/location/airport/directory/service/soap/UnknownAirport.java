/*
 * Checked JAX-WS fault for getAirportByIATA. It shares its simple name with the empty fault bean,
 * so the bean type is written fully qualified throughout, and getFaultInfo returns that bean
 * exactly as given.
 */
package com.dortanex.location.airport.directory.service.soap;

import javax.xml.ws.WebFault;

@WebFault(name = "UnknownAirport", targetNamespace = "http://dortanex.com/location/airport/directory")
public class UnknownAirport extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.location.airport.directory.UnknownAirport faultInfo;

	public UnknownAirport(String message, com.dortanex.location.airport.directory.UnknownAirport faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.location.airport.directory.UnknownAirport getFaultInfo() {
		return faultInfo;
	}
}
