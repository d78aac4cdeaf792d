package com.dortanex.integration.stubs.directory;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;

import com.dortanex.integration.stubs.Data;
import com.dortanex.transit._2008a.purchase.control.ModificationConfirmation;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlConfirmation;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlResult;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyRequest;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyResponse;
import com.dortanex.transit._2008a.purchase.control.directory.PersistPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.directory.PersistPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierInfo;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierRequest;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierResponse;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceRequest;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceResponse;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationWithUriRequest;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationWithUriResponse;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoPurchaseControlConfirmationForInvoice;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoPurchaseControlConfirmationForUri;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoSuchInvoice;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;

/**
 * Stand-in for the purchase control directory server, another system's SOAP service: the purchase control
 * accounts of each company come from data/purchase-control-suppliers.xml (company, then its account names
 * separated by commas); the purchase control results it is given (a modification's modified control) are kept
 * in memory by invoice and URI.
 */
@WebService(targetNamespace = "http://dortanex.com/transIT/2008A/purchase/control/directory/servicesoap",
		serviceName = "PurchaseControlDirectoryService", portName = "PurchaseControlDirectorySOAP",
		endpointInterface = "com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory")
public class PurchaseControlDirectoryServer implements PurchaseControlDirectory {

	private final Properties accounts = Data.properties("/data/purchase-control-suppliers.xml");
	private final Map<String, PurchaseControlResult> byInvoice = new ConcurrentHashMap<String, PurchaseControlResult>();
	private final Map<String, PurchaseControlResult> byUri = new ConcurrentHashMap<String, PurchaseControlResult>();

	@Override
	public PurchaseControlSupplierResponse getPurchaseControlSupplierInformation(PurchaseControlSupplierRequest request) {
		PurchaseControlSupplierResponse response = new PurchaseControlSupplierResponse();
		for (String company : accounts.stringPropertyNames()) {
			for (String account : accounts.getProperty(company).split(",")) {
				if (account.trim().equals(request.getAccountName())) {
					response.setPurchaseControlSupplierInfo(info(account));
				}
			}
		}
		return response;
	}

	@Override
	public GetPurchaseControlSuppliersByCompanyResponse getPurchaseControlSuppliersByCompany(
			GetPurchaseControlSuppliersByCompanyRequest request) {
		GetPurchaseControlSuppliersByCompanyResponse response = new GetPurchaseControlSuppliersByCompanyResponse();
		String names = accounts.getProperty(request.getCompany());
		if (names != null) {
			for (String account : names.split(",")) {
				response.getPurchaseControlSuppliersInfo().add(info(account));
			}
		}
		return response;
	}

	@Override
	public PersistPurchaseControlResponse persistPurchaseControl(PersistPurchaseControlRequest request) {
		PurchaseControlResult result = request.getPurchaseControlResult();
		if (request.getPurchaseControlModifyResult() instanceof ModificationConfirmation) {
			result = ((ModificationConfirmation) request.getPurchaseControlModifyResult()).getModified();
		}
		if (result != null) {
			if (request.getInvoice() != null) {
				byInvoice.put(request.getInvoice(), result);
			}
			byUri.put(result.getUri(), result);
		}
		return new PersistPurchaseControlResponse();
	}

	@Override
	public RetrievePurchaseControlConfirmationForInvoiceResponse retrievePurchaseControlConfirmationForInvoice(
			RetrievePurchaseControlConfirmationForInvoiceRequest request)
			throws NoPurchaseControlConfirmationForInvoice, NoSuchInvoice {
		PurchaseControlResult result = byInvoice.get(request.getInvoice());
		if (result == null) {
			throw new NoSuchInvoice("No invoice " + request.getInvoice(),
					new com.dortanex.transit._2008a.purchase.control.directory.NoSuchInvoice());
		}
		if (!(result instanceof PurchaseControlConfirmation)) {
			throw new NoPurchaseControlConfirmationForInvoice("No purchase control was issued for invoice " + request.getInvoice(),
					new com.dortanex.transit._2008a.purchase.control.directory.NoPurchaseControlConfirmationForInvoice());
		}
		RetrievePurchaseControlConfirmationForInvoiceResponse response = new RetrievePurchaseControlConfirmationForInvoiceResponse();
		response.setPurchaseControlConfirmation((PurchaseControlConfirmation) result);
		return response;
	}

	@Override
	public RetrievePurchaseControlConfirmationWithUriResponse retrievePurchaseControlConfirmationWithUri(
			RetrievePurchaseControlConfirmationWithUriRequest request) throws NoPurchaseControlConfirmationForUri {
		PurchaseControlResult result = byUri.get(request.getUri());
		if (!(result instanceof PurchaseControlConfirmation)) {
			throw new NoPurchaseControlConfirmationForUri("No purchase control confirmation " + request.getUri(),
					new com.dortanex.transit._2008a.purchase.control.directory.NoPurchaseControlConfirmationForUri());
		}
		RetrievePurchaseControlConfirmationWithUriResponse response = new RetrievePurchaseControlConfirmationWithUriResponse();
		response.setPurchaseControlConfirmation((PurchaseControlConfirmation) result);
		return response;
	}

	private static PurchaseControlSupplierInfo info(String account) {
		PurchaseControlSupplierInfo info = new PurchaseControlSupplierInfo();
		info.setAccountName(account.trim());
		return info;
	}
}
