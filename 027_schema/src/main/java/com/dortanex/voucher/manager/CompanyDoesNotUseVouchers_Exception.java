/*
 * Checked exception mapped to the CompanyDoesNotUseVouchers SOAP fault, declared only by
 * checkOutVoucher; the empty detail bean passed in is returned unchanged by getFaultInfo.
 */
package com.dortanex.voucher.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "CompanyDoesNotUseVouchers", targetNamespace = "http://dortanex.com/voucher/manager")
public class CompanyDoesNotUseVouchers_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	private final CompanyDoesNotUseVouchers faultInfo;

	public CompanyDoesNotUseVouchers_Exception(String message, CompanyDoesNotUseVouchers faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public CompanyDoesNotUseVouchers getFaultInfo() {
		return faultInfo;
	}
}
