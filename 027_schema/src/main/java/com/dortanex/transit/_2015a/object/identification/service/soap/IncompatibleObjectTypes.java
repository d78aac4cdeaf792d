/*
 * Checked exception that JAX-WS maps to the IncompatibleObjectTypes SOAP fault in the object
 * identification namespace. It carries the fault's detail bean, the same-named class from the
 * parent package, which is stored at construction and returned unchanged by getFaultInfo.
 */
package com.dortanex.transit._2015a.object.identification.service.soap;

import javax.xml.ws.WebFault;

@WebFault(name = "IncompatibleObjectTypes", targetNamespace = "http://dortanex.com/transIT/2015A/object/identification")
public class IncompatibleObjectTypes extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2015a.object.identification.IncompatibleObjectTypes faultInfo;

	public IncompatibleObjectTypes(String message, com.dortanex.transit._2015a.object.identification.IncompatibleObjectTypes faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2015a.object.identification.IncompatibleObjectTypes getFaultInfo() {
		return faultInfo;
	}
}
