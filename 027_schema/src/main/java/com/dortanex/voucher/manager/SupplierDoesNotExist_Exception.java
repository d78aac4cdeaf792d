/*
 * Checked exception mapped to the SupplierDoesNotExist SOAP fault, declared by both VoucherManager
 * operations; the empty detail bean given at construction is returned by getFaultInfo.
 */
package com.dortanex.voucher.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "SupplierDoesNotExist", targetNamespace = "http://dortanex.com/voucher/manager")
public class SupplierDoesNotExist_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	private final SupplierDoesNotExist faultInfo;

	public SupplierDoesNotExist_Exception(String message, SupplierDoesNotExist faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public SupplierDoesNotExist getFaultInfo() {
		return faultInfo;
	}
}
