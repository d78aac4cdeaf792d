/*
 * Checked exception that JAX-WS maps to the InsufficientNumberOfIdentifiers SOAP fault in the
 * object identification namespace. The fault's detail bean, the same-named class from the parent
 * package, is fixed at construction and handed back as is by getFaultInfo; the message goes to
 * Exception.
 */
package com.dortanex.transit._2015a.object.identification.service.soap;

import javax.xml.ws.WebFault;

@WebFault(name = "InsufficientNumberOfIdentifiers", targetNamespace = "http://dortanex.com/transIT/2015A/object/identification")
public class InsufficientNumberOfIdentifiers extends Exception {

	private static final long serialVersionUID = 1L;

	private final com.dortanex.transit._2015a.object.identification.InsufficientNumberOfIdentifiers faultInfo;

	public InsufficientNumberOfIdentifiers(String message, com.dortanex.transit._2015a.object.identification.InsufficientNumberOfIdentifiers faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2015a.object.identification.InsufficientNumberOfIdentifiers getFaultInfo() {
		return faultInfo;
	}
}
