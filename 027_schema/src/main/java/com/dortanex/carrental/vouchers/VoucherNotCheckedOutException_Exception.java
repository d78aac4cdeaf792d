/*
 * Exception form of the VoucherNotCheckedOutException fault, thrown by checkInVoucher, carrying a
 * message and the empty detail bean.
 */
package com.dortanex.carrental.vouchers;

import javax.xml.ws.WebFault;

@WebFault(name = "VoucherNotCheckedOutException", targetNamespace = "http://dortanex.com/carrental/vouchers")
public class VoucherNotCheckedOutException_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once at construction and returned unchanged.
	 */
	private final VoucherNotCheckedOutException faultInfo;

	public VoucherNotCheckedOutException_Exception(String message, VoucherNotCheckedOutException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public VoucherNotCheckedOutException getFaultInfo() {
		return faultInfo;
	}
}
