// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.xml.ws.WebFault;

import com.norrito.schema.air_v30_0.AvailabilityErrorInfo;

@WebFault(name = "AvailabilityErrorInfo", targetNamespace = "http://www.norrito.com/schema/air_v30_0")
public class AvailabilityFaultMessage extends Exception {

	private static final long serialVersionUID = 1L;

	private final AvailabilityErrorInfo faultInfo;

	public AvailabilityFaultMessage(String message, AvailabilityErrorInfo faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public AvailabilityErrorInfo getFaultInfo() {
		return faultInfo;
	}

}
