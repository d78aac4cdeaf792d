/*
 * JAX-WS checked exception for the PurchaseControlConfirmationNotFound fault. Like
 * NoPurchaseControlSupplierExists, it uses the service namespace so the fault detail matches its
 * bean.
 */
package com.dortanex.transit._2008a.purchase.control.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "PurchaseControlConfirmationNotFound", targetNamespace = "http://dortanex.com/transIT/2008A/purchase/control/service")
public class PurchaseControlConfirmationNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Written in full because the bean has the same simple name as this class.
	 */
	private final com.dortanex.transit._2008a.purchase.control.service.PurchaseControlConfirmationNotFound faultInfo;

	public PurchaseControlConfirmationNotFound(String message, com.dortanex.transit._2008a.purchase.control.service.PurchaseControlConfirmationNotFound faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.purchase.control.service.PurchaseControlConfirmationNotFound getFaultInfo() {
		return faultInfo;
	}
}
