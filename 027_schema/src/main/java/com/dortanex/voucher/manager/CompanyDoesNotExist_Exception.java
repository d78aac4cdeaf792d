/*
 * Checked exception mapped to the CompanyDoesNotExist SOAP fault, declared by both VoucherManager
 * operations; it keeps the empty detail bean and returns it from getFaultInfo.
 */
package com.dortanex.voucher.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "CompanyDoesNotExist", targetNamespace = "http://dortanex.com/voucher/manager")
public class CompanyDoesNotExist_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	private final CompanyDoesNotExist faultInfo;

	public CompanyDoesNotExist_Exception(String message, CompanyDoesNotExist faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public CompanyDoesNotExist getFaultInfo() {
		return faultInfo;
	}
}
