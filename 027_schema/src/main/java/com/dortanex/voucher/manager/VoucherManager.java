/*
 * Service endpoint interface with two bare-style operations, each taking one request bean as the
 * whole body. Check-out may fail because the company or supplier is unknown, the company does not
 * use vouchers, or none are available. Check-in may fail on an unknown company or supplier, or a
 * voucher that is not present.
 */
package com.dortanex.voucher.manager;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * The vouchers each company holds with each supplier, checked out and checked back in.
 */
@WebService(name = "VoucherManager", targetNamespace = "http://dortanex.com/voucher/manager")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface VoucherManager {

	CheckOutVoucherResponse checkOutVoucher(CheckOutVoucherRequest checkOutVoucherRequest)
			throws CompanyDoesNotExist_Exception, CompanyDoesNotUseVouchers_Exception, NoVouchersAvailable_Exception,
			SupplierDoesNotExist_Exception;

	CheckInVoucherResponse checkInVoucher(CheckInVoucherRequest checkInVoucherRequest)
			throws CompanyDoesNotExist_Exception, SupplierDoesNotExist_Exception, VoucherNotPresent_Exception;
}
