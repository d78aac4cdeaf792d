/*
 * Checked exception that JAX-WS maps to the UnknownSupplier SOAP fault, which both
 * VehicleHireDepots operations declare. Its detail is the empty depots UnknownSupplier bean, kept
 * as given and returned by getFaultInfo.
 */
package com.dortanex.vehicle.hire.depots.service.soap;

import javax.xml.ws.WebFault;

@WebFault(name = "UnknownSupplier", targetNamespace = "http://dortanex.com/vehicle/hire/depots")
public class UnknownSupplier extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.vehicle.hire.depots.UnknownSupplier faultInfo;

	public UnknownSupplier(String message, com.dortanex.vehicle.hire.depots.UnknownSupplier faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.vehicle.hire.depots.UnknownSupplier getFaultInfo() {
		return faultInfo;
	}
}
