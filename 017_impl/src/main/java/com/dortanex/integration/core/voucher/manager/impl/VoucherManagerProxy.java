/*
 * Forwards voucher check-out and check-in calls to a SOAP voucher manager endpoint that can be
 * replaced at runtime. activate hands this instance to ConfigurationUtility, which receives the
 * configuration values and is set to retry on failure every PT10S (ten seconds as an ISO-8601
 * duration). modified and deactivate pass updates and shutdown to that same utility. The current
 * endpoint lives in an AtomicReference, and until one is set every call fails with a
 * RuntimeException.
 */
package com.dortanex.integration.core.voucher.manager.impl;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
import com.dortanex.voucher.manager.CheckInVoucherRequest;
import com.dortanex.voucher.manager.CheckInVoucherResponse;
import com.dortanex.voucher.manager.CheckOutVoucherRequest;
import com.dortanex.voucher.manager.CheckOutVoucherResponse;
import com.dortanex.voucher.manager.CompanyDoesNotExist_Exception;
import com.dortanex.voucher.manager.CompanyDoesNotUseVouchers_Exception;
import com.dortanex.voucher.manager.NoVouchersAvailable_Exception;
import com.dortanex.voucher.manager.SupplierDoesNotExist_Exception;
import com.dortanex.voucher.manager.VoucherManager;
import com.dortanex.voucher.manager.VoucherManagerService;
import com.dortanex.voucher.manager.VoucherNotPresent_Exception;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.jws.WebParam;
import javax.xml.namespace.QName;

public class VoucherManagerProxy implements VoucherManager {

	public void activate(Map<String, Object> configuration) {
		// configUtil is assigned only here, so activate must run before modified or deactivate, or
		// they hit a null field.
		configUtil = ConfigurationUtility
				.configure(this)
				.usingValues(configuration)
				.runningTasksFrom(this)
				.retryOnFailureEvery("PT10S").start();
	}

	public void modified(Map<String, Object> configuration) {
		configUtil.update(configuration);
	}

	public void deactivate() {
		configUtil.stop();
	}

	@Override
	public CheckOutVoucherResponse checkOutVoucher(
			@WebParam(name = "checkOutVoucherRequest", targetNamespace = "http://dortanex.com/voucher/manager", partName = "CheckOutVoucherRequest") CheckOutVoucherRequest checkOutVoucherRequest)
			throws CompanyDoesNotExist_Exception,
			CompanyDoesNotUseVouchers_Exception, NoVouchersAvailable_Exception,
			SupplierDoesNotExist_Exception {

		// The delegate is read once into a local so the null check and the call use the same
		// instance, even if setVoucherManager swaps it concurrently.
		VoucherManager voucherManager = getVoucherManager();
		if (voucherManager != null) {
			return voucherManager.checkOutVoucher(checkOutVoucherRequest);
		} else {
			// Unchecked, because having no endpoint is not one of the declared service faults.
			throw new RuntimeException(
					"No voucher manager endpoint currently available");
		}
	}

	@Override
	public CheckInVoucherResponse checkInVoucher(
			@WebParam(name = "checkInVoucherRequest", targetNamespace = "http://dortanex.com/voucher/manager", partName = "CheckInVoucherRequest") CheckInVoucherRequest checkInVoucherRequest)
			throws CompanyDoesNotExist_Exception,
			SupplierDoesNotExist_Exception, VoucherNotPresent_Exception {

		VoucherManager voucherManager = getVoucherManager();
		if (voucherManager != null) {
			return voucherManager.checkInVoucher(checkInVoucherRequest);
		} else {
			throw new RuntimeException(
					"No voucher manager endpoint currently available");
		}
	}

	// Configuration point for endpoint bean - triggered
	// by supplier.service.wsdl parameter in configuration file.

	public void VoucherManagerEndpoint(
			@ConfigKey("supplier.service.wsdl") String url) throws Exception {

		logger.fine("Wiring up to car rental vouchers service: " + url);
		// A malformed URL or a failure to build the client throws before setVoucherManager runs,
		// so the previous delegate stays in use.
		VoucherManagerService voucherManagerService = new VoucherManagerService(
				new URL(url), new QName("http://dortanex.com/voucher/manager",
						"VoucherManagerImplService"));
		// The SOAP port proxy becomes the new delegate for all later calls.
		setVoucherManager(voucherManagerService.getSOAP());
	}

	public VoucherManager getVoucherManager() {
		return delegateReference.get();
	}

	public void setVoucherManager(VoucherManager voucherManager) {
		logger.fine("Delegating to voucher manager service: " + voucherManager);
		delegateReference.set(voucherManager);
	}

	private ConfigurationUtility configUtil;
	/**
	 * Starts empty (null), which both service methods treat as no endpoint available.
	 */
	private AtomicReference<VoucherManager> delegateReference = new AtomicReference<VoucherManager>();

	private static final Logger logger = Logger.getLogger(VoucherManagerProxy.class
			.getName());

}
