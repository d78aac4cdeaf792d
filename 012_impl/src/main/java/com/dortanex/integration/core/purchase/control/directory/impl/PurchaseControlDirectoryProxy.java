/*
 * Forwards every purchase control directory operation to a SOAP client held in a shared atomic
 * reference, and throws a RuntimeException while that reference is empty. The activate, modified
 * and deactivate methods drive a ConfigurationUtility built over this object, and the endpoint
 * setup method takes the supplier.service.wsdl setting as its annotated parameter. Setup builds
 * the client and publishes it through setPurchaseControlDirectory. The client can also be injected
 * directly through that setter, and each call reads the reference once, so a concurrent swap
 * affects only later calls.
 */
package com.dortanex.integration.core.purchase.control.directory.impl;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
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
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoPurchaseControlConfirmationForInvoice;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoPurchaseControlConfirmationForUri;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoSuchInvoice;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectoryService;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

public class PurchaseControlDirectoryProxy implements PurchaseControlDirectory {

	/**
	 * Must run before modified or deactivate, since both dereference configUtil and would throw a
	 * NullPointerException on a null field. "PT10S" is an ISO-8601 duration of ten seconds, passed
	 * as the retry interval.
	 */
	public void activate(Map<String, Object> configuration) {
		configUtil = ConfigurationUtility.configure(this)
				.usingValues(configuration).runningTasksFrom(this)
				.retryOnFailureEvery("PT10S").start();
	}

	/**
	 * Passes the new configuration map to the utility created in activate and does not rebuild the
	 * client itself.
	 */
	public void modified(Map<String, Object> configuration) {
		configUtil.update(configuration);
	}

	/**
	 * Stops the utility but leaves the last client in delegateReference, so calls after this still
	 * reach the old endpoint.
	 */
	public void deactivate() {
		configUtil.stop();
	}

	/**
	 * Any exception, for example a MalformedURLException from an unparsable url or a failure while
	 * building the service, propagates to the caller and leaves the previous client in place.
	 */
	public void setupPurchaseControlDirectoryEndpoint(
			@ConfigKey("supplier.service.wsdl") String url) throws Exception {
		logger.fine("Wiring up to purchase control directory service: "
				+ url);
		// The QName namespace and local part have to match the service entry in the WSDL at the
		// url, otherwise the service cannot be resolved.
		PurchaseControlDirectoryService purchaseControlDirectoryService = new PurchaseControlDirectoryService(new URL(url),
				new QName(
						"http://dortanex.com/transIT/2008A/purchase/control/directory/servicesoap",
						"PurchaseControlDirectoryService"));
		PurchaseControlDirectory purchaseControlDirectory = purchaseControlDirectoryService
				.getPurchaseControlDirectorySOAP();
		// The reference is only replaced after the port was obtained, so a failed setup never
		// clears a working client.
		setPurchaseControlDirectory(purchaseControlDirectory);
	}

	/**
	 * Also accepts null, which makes each later operation throw until a client is set again.
	 */
	public void setPurchaseControlDirectory(PurchaseControlDirectory purchaseControlDirectory) {
		logger.fine("Delegating to purchase control directory service: "
				+ purchaseControlDirectory);
		delegateReference.set(purchaseControlDirectory);
	}

	/**
	 * Returns null until a client has been published.
	 */
	public PurchaseControlDirectory getPurchaseControlDirectory() {
		return delegateReference.get();
	}

	@Override
	public PurchaseControlSupplierResponse getPurchaseControlSupplierInformation(
			PurchaseControlSupplierRequest purchaseControlSupplierRequest) {
		// The reference is read once into a local so that the null check and the call use the same
		// client even if another thread replaces it in between.
		PurchaseControlDirectory purchaseControlDirectory = getPurchaseControlDirectory();
		if (purchaseControlDirectory != null) {
			return purchaseControlDirectory.getPurchaseControlSupplierInformation(purchaseControlSupplierRequest);
		} else {
			// This unchecked exception is the only failure the proxy itself raises; errors from
			// the client pass through unchanged.
			throw new RuntimeException("No Purchase Control Directory endpoint currently available");
		}		
	}

	@Override
	public GetPurchaseControlSuppliersByCompanyResponse getPurchaseControlSuppliersByCompany(
			GetPurchaseControlSuppliersByCompanyRequest getPurchaseControlSuppliersByCompanyRequest) {
		PurchaseControlDirectory purchaseControlDirectory = getPurchaseControlDirectory();
		if (purchaseControlDirectory != null) {
			return purchaseControlDirectory.getPurchaseControlSuppliersByCompany(getPurchaseControlSuppliersByCompanyRequest);
		} else {
			throw new RuntimeException("No Purchase Control Directory endpoint currently available");
		}		
	}

	/**
	 * NoPurchaseControlConfirmationForInvoice and NoSuchInvoice thrown by the client are rethrown
	 * as is, not wrapped.
	 */
	@Override
	public RetrievePurchaseControlConfirmationForInvoiceResponse retrievePurchaseControlConfirmationForInvoice(
			RetrievePurchaseControlConfirmationForInvoiceRequest retrievePurchaseControlConfirmationForInvoiceRequest)
			throws NoPurchaseControlConfirmationForInvoice, NoSuchInvoice {
		PurchaseControlDirectory purchaseControlDirectory = getPurchaseControlDirectory();
		if (purchaseControlDirectory != null) {
			return purchaseControlDirectory.retrievePurchaseControlConfirmationForInvoice(retrievePurchaseControlConfirmationForInvoiceRequest);
		} else {
			throw new RuntimeException("No Purchase Control Directory endpoint currently available");
		}		
	}

	/**
	 * NoPurchaseControlConfirmationForUri from the client reaches the caller unchanged.
	 */
	@Override
	public RetrievePurchaseControlConfirmationWithUriResponse retrievePurchaseControlConfirmationWithUri(
			RetrievePurchaseControlConfirmationWithUriRequest retrievePurchaseControlConfirmationWithUriRequest)
			throws NoPurchaseControlConfirmationForUri {
		PurchaseControlDirectory purchaseControlDirectory = getPurchaseControlDirectory();
		if (purchaseControlDirectory != null) {
			return purchaseControlDirectory.retrievePurchaseControlConfirmationWithUri(retrievePurchaseControlConfirmationWithUriRequest);
		} else {
			throw new RuntimeException("No Purchase Control Directory endpoint currently available");
		}		
	}

	/**
	 * Follows the same read, check and delegate sequence as the other operations.
	 */
	@Override
	public PersistPurchaseControlResponse persistPurchaseControl(
			PersistPurchaseControlRequest persistPurchaseControlRequest) {
		PurchaseControlDirectory purchaseControlDirectory = getPurchaseControlDirectory();
		if (purchaseControlDirectory != null) {
			return purchaseControlDirectory.persistPurchaseControl(persistPurchaseControlRequest);
		} else {
			throw new RuntimeException("No Purchase Control Directory endpoint currently available");
		}		
	}

	/**
	 * Stays null until activate assigns it.
	 */
	private ConfigurationUtility configUtil;

	/**
	 * Shared between the configuration path that writes it and the request threads that read it,
	 * which is why an AtomicReference is used rather than a plain field.
	 */
	private AtomicReference<PurchaseControlDirectory> delegateReference = new AtomicReference<PurchaseControlDirectory>();

	/**
	 * Logs at fine level only, so the endpoint url and the delegate appear in the log only when
	 * that level is enabled.
	 */
	private static final Logger logger = Logger
			.getLogger(PurchaseControlDirectoryProxy.class.getName());

}
