/*
 * Checked exception form of the supplier fault. The @WebFault name and namespace tie it to the
 * empty SupplierDoesNotExist detail bean, which JAX-WS reaches through getFaultInfo.
 */
package com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "SupplierDoesNotExist", targetNamespace = "http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/service")
public class SupplierDoesNotExist extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and set only by the constructor, and JAX-WS marshals it as the fault's detail element.
	 */
	private final com.dortanex.transit._2008a.suppliers.accommodation.manager.service.SupplierDoesNotExist faultInfo;

	public SupplierDoesNotExist(String message, com.dortanex.transit._2008a.suppliers.accommodation.manager.service.SupplierDoesNotExist faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.suppliers.accommodation.manager.service.SupplierDoesNotExist getFaultInfo() {
		return faultInfo;
	}
}
