/*
 * Service endpoint interface for the directory SOAP service. Each of its five operations uses the
 * bare style: one request bean is the whole SOAP body and one response bean comes back. Request
 * and response types come from the directory package, while the thrown types resolve to the
 * same-named exceptions in this package, which wrap the directory fault beans. Clients get an
 * implementation through PurchaseControlDirectoryService.getPurchaseControlDirectorySOAP.
 */
package com.dortanex.transit._2008a.purchase.control.directory.servicesoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyRequest;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyResponse;
import com.dortanex.transit._2008a.purchase.control.directory.PersistPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.directory.PersistPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierRequest;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierResponse;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceRequest;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceResponse;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationWithUriRequest;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationWithUriResponse;

/**
 * The purchase control suppliers each company uses, and the purchase controls issued for invoices.
 */
@WebService(name = "PurchaseControlDirectory", targetNamespace = "http://dortanex.com/transIT/2008A/purchase/control/directory/servicesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface PurchaseControlDirectory {

	/**
	 * Looks up one supplier by account name and declares no checked fault, so callers must handle
	 * a response whose info is null.
	 */
	PurchaseControlSupplierResponse getPurchaseControlSupplierInformation(
			PurchaseControlSupplierRequest purchaseControlSupplierRequest);

	/**
	 * Returns every supplier found for the company in one list; the list getter never returns
	 * null, even when no entries came back.
	 */
	GetPurchaseControlSuppliersByCompanyResponse getPurchaseControlSuppliersByCompany(
			GetPurchaseControlSuppliersByCompanyRequest getPurchaseControlSuppliersByCompanyRequest);

	/**
	 * Both faults are checked, so callers must handle an unknown invoice and an invoice without a
	 * confirmation as two separate cases.
	 */
	RetrievePurchaseControlConfirmationForInvoiceResponse retrievePurchaseControlConfirmationForInvoice(
			RetrievePurchaseControlConfirmationForInvoiceRequest retrievePurchaseControlConfirmationForInvoiceRequest)
			throws NoPurchaseControlConfirmationForInvoice, NoSuchInvoice;

	/**
	 * The uri lookup declares only the missing-confirmation fault, because no invoice is involved.
	 */
	RetrievePurchaseControlConfirmationWithUriResponse retrievePurchaseControlConfirmationWithUri(
			RetrievePurchaseControlConfirmationWithUriRequest retrievePurchaseControlConfirmationWithUriRequest)
			throws NoPurchaseControlConfirmationForUri;

	/**
	 * Sends the invoice, result and modification result in one request; the response has no
	 * fields, so callers learn of failure only from a thrown exception.
	 */
	PersistPurchaseControlResponse persistPurchaseControl(PersistPurchaseControlRequest persistPurchaseControlRequest);
}
