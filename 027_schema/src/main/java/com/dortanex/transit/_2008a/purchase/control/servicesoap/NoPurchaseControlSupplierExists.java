/*
 * JAX-WS checked exception for the NoPurchaseControlSupplierExists fault. Its targetNamespace is
 * the service namespace where the bean lives, not this package's servicesoap namespace, so the
 * fault detail element matches the bean's schema.
 */
package com.dortanex.transit._2008a.purchase.control.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "NoPurchaseControlSupplierExists", targetNamespace = "http://dortanex.com/transIT/2008A/purchase/control/service")
public class NoPurchaseControlSupplierExists extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Written in full because the bean has the same simple name as this class.
	 */
	private final com.dortanex.transit._2008a.purchase.control.service.NoPurchaseControlSupplierExists faultInfo;

	public NoPurchaseControlSupplierExists(String message, com.dortanex.transit._2008a.purchase.control.service.NoPurchaseControlSupplierExists faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.purchase.control.service.NoPurchaseControlSupplierExists getFaultInfo() {
		return faultInfo;
	}
}
