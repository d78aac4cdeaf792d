/*
 * Exception form of the InsufficientInformation SOAP fault, pairing a message with the fault's
 * detail bean.
 */
package com.dortanex.border.classification.service.soap;

import javax.xml.ws.WebFault;

/**
 * Name and namespace point at the same-named detail class of the classification package,
 * referenced by full name below.
 */
@WebFault(name = "InsufficientInformation", targetNamespace = "http://dortanex.com/border/classification")
public class InsufficientInformation extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once at construction; null is kept if the thrower passes it.
	 */
	private final com.dortanex.border.classification.InsufficientInformation faultInfo;

	public InsufficientInformation(String message, com.dortanex.border.classification.InsufficientInformation faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.border.classification.InsufficientInformation getFaultInfo() {
		return faultInfo;
	}
}
