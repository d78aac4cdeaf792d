/*
 * Exception form of the VoucherDoesNotExistException fault, thrown by checkInVoucher, carrying a
 * message and the empty detail bean.
 */
package com.dortanex.carrental.vouchers;

import javax.xml.ws.WebFault;

@WebFault(name = "VoucherDoesNotExistException", targetNamespace = "http://dortanex.com/carrental/vouchers")
public class VoucherDoesNotExistException_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once at construction and returned unchanged.
	 */
	private final VoucherDoesNotExistException faultInfo;

	public VoucherDoesNotExistException_Exception(String message, VoucherDoesNotExistException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public VoucherDoesNotExistException getFaultInfo() {
		return faultInfo;
	}
}
