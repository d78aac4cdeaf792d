/*
 * JAX-WS checked exception for the NoSuchInvoice fault. faultInfo travels as the SOAP fault detail
 * and is rebuilt on the client through the message-and-bean constructor.
 */
package com.dortanex.transit._2008a.purchase.control.directory.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "NoSuchInvoice", targetNamespace = "http://dortanex.com/transIT/2008A/purchase/control/directory")
public class NoSuchInvoice extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Written in full because the bean has the same simple name as this class.
	 */
	private final com.dortanex.transit._2008a.purchase.control.directory.NoSuchInvoice faultInfo;

	public NoSuchInvoice(String message, com.dortanex.transit._2008a.purchase.control.directory.NoSuchInvoice faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.purchase.control.directory.NoSuchInvoice getFaultInfo() {
		return faultInfo;
	}
}
