/*
 * Checked exception mapped to the NoVouchersAvailable SOAP fault, declared only by
 * checkOutVoucher; it keeps the empty detail bean and returns it from getFaultInfo.
 */
package com.dortanex.voucher.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "NoVouchersAvailable", targetNamespace = "http://dortanex.com/voucher/manager")
public class NoVouchersAvailable_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	private final NoVouchersAvailable faultInfo;

	public NoVouchersAvailable_Exception(String message, NoVouchersAvailable faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public NoVouchersAvailable getFaultInfo() {
		return faultInfo;
	}
}
