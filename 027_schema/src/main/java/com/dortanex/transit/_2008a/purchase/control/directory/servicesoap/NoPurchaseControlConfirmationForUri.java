/*
 * JAX-WS checked exception for the NoPurchaseControlConfirmationForUri fault. The runtime marshals
 * faultInfo as the SOAP fault detail and, on the client, rebuilds the exception through the
 * message-and-bean constructor.
 */
package com.dortanex.transit._2008a.purchase.control.directory.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "NoPurchaseControlConfirmationForUri", targetNamespace = "http://dortanex.com/transIT/2008A/purchase/control/directory")
public class NoPurchaseControlConfirmationForUri extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Written in full because the bean has the same simple name as this class; it is final and set
	 * only by the constructor.
	 */
	private final com.dortanex.transit._2008a.purchase.control.directory.NoPurchaseControlConfirmationForUri faultInfo;

	public NoPurchaseControlConfirmationForUri(String message, com.dortanex.transit._2008a.purchase.control.directory.NoPurchaseControlConfirmationForUri faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.purchase.control.directory.NoPurchaseControlConfirmationForUri getFaultInfo() {
		return faultInfo;
	}
}
