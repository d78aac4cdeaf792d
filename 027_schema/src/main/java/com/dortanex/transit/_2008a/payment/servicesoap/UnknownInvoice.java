/*
 * Checked exception for the unknown-invoice SOAP fault that pairs a message with the empty fault
 * detail from the service package; the WebFault namespace is the same as that detail package's
 * namespace.
 */
package com.dortanex.transit._2008a.payment.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "UnknownInvoice", targetNamespace = "http://dortanex.com/transIT/2008A/payment/service")
public class UnknownInvoice extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Has the same simple name as this class, so its type has to be fully qualified.
	 */
	private final com.dortanex.transit._2008a.payment.service.UnknownInvoice faultInfo;

	public UnknownInvoice(String message, com.dortanex.transit._2008a.payment.service.UnknownInvoice faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	/**
	 * Also keeps the underlying cause, so it shows in stack traces.
	 */
	public UnknownInvoice(String message, com.dortanex.transit._2008a.payment.service.UnknownInvoice faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.payment.service.UnknownInvoice getFaultInfo() {
		return faultInfo;
	}
}
