/*
 * Checked exception form of the region fault. The @WebFault name and namespace tie it to the empty
 * RegionDoesNotExist detail bean, which JAX-WS reaches through getFaultInfo.
 */
package com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap;

import javax.xml.ws.WebFault;

@WebFault(name = "RegionDoesNotExist", targetNamespace = "http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/service")
public class RegionDoesNotExist extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and set only by the constructor, and JAX-WS marshals it as the fault's detail element.
	 */
	private final com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RegionDoesNotExist faultInfo;

	public RegionDoesNotExist(String message, com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RegionDoesNotExist faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RegionDoesNotExist getFaultInfo() {
		return faultInfo;
	}
}
