/*
 * Service endpoint interface for issuing, changing and cancelling purchase controls in bare style:
 * each operation takes one request bean from the control package as the whole SOAP body. The
 * declared exceptions resolve to the same-named classes in this package, not to the fault beans in
 * the service package.
 */
package com.dortanex.transit._2008a.purchase.control.servicesoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.ModifyPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.ModifyPurchaseControlResponse;

/**
 * Issues, modifies and cancels purchase controls: limits on what may be bought, each with a virtual card.
 */
@WebService(name = "PurchaseControl", targetNamespace = "http://dortanex.com/transIT/2008A/purchase/control/servicesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface PurchaseControl {

	/**
	 * Only the missing-supplier fault is declared here, because generating needs no earlier
	 * confirmation.
	 */
	GeneratePurchaseControlResponse generatePurchaseControl(GeneratePurchaseControlRequest generatePurchaseControlRequest)
			throws NoPurchaseControlSupplierExists;

	/**
	 * Declares a missing confirmation as well as a missing supplier, since modifying works on an
	 * existing purchase control.
	 */
	ModifyPurchaseControlResponse modifyPurchaseControl(ModifyPurchaseControlRequest modifyPurchaseControlRequest)
			throws NoPurchaseControlSupplierExists, PurchaseControlConfirmationNotFound;

	/**
	 * Declares the same two faults as modify, for the same reason.
	 */
	CancelPurchaseControlResponse cancelPurchaseControl(CancelPurchaseControlRequest cancelPurchaseControlRequest)
			throws NoPurchaseControlSupplierExists, PurchaseControlConfirmationNotFound;
}
