package com.dortanex.carrental.vouchers;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Car rental vouchers of each car hire supplier, checked out one at a time and checked back in.
 */
@WebService(name = "CarRentalVouchers", targetNamespace = "http://dortanex.com/carrental/vouchers")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface CarRentalVouchers {

	/**
	 * Throws when the supplier has no voucher left to check out.
	 */
	CheckOutNextAvailableVoucherResponse checkOutNextAvailableVoucher(
			CheckOutNextAvailableVoucherRequest checkOutNextAvailableVoucherRequest) throws NoAvailableVoucherException;

	/**
	 * Check-in fails separately for a voucher that is unknown and for one that is not checked out.
	 */
	CheckInVoucherResponse checkInVoucher(CheckInVoucherRequest checkInVoucherRequest)
			throws VoucherNotCheckedOutException_Exception, VoucherDoesNotExistException_Exception;
}
