/*
 * Exception form of the NoAvailableVoucher fault, thrown by checkOutNextAvailableVoucher with a
 * message and its empty detail bean.
 */
package com.dortanex.carrental.vouchers;

import javax.xml.ws.WebFault;

@WebFault(name = "NoAvailableVoucher", targetNamespace = "http://dortanex.com/carrental/vouchers")
public class NoAvailableVoucherException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Detail bean sent as the fault's body.
	 */
	private final NoAvailableVoucher faultInfo;

	public NoAvailableVoucherException(String message, NoAvailableVoucher faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public NoAvailableVoucher getFaultInfo() {
		return faultInfo;
	}
}
