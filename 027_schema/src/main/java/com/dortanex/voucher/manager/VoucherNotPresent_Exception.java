/*
 * Checked exception mapped to the VoucherNotPresent SOAP fault, declared only by checkInVoucher;
 * the empty detail bean given at construction is returned by getFaultInfo.
 */
package com.dortanex.voucher.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "VoucherNotPresent", targetNamespace = "http://dortanex.com/voucher/manager")
public class VoucherNotPresent_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	private final VoucherNotPresent faultInfo;

	public VoucherNotPresent_Exception(String message, VoucherNotPresent faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public VoucherNotPresent getFaultInfo() {
		return faultInfo;
	}
}
