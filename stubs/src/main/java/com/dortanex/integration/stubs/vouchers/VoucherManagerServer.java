/*
 * Check-out tests in order that the company exists, that the supplier exists, that the company has
 * any pool and that its pool with this supplier has a voucher. Suppliers are checked against all
 * companies together, so a supplier known only through another company passes the check but then
 * fails as no voucher available. A checked-out voucher is remembered as "company supplier
 * voucher", so check-in must name the same company and supplier, and the voucher goes back to the
 * tail of that pool.
 */
package com.dortanex.integration.stubs.vouchers;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jws.WebService;

import com.dortanex.integration.stubs.Data;
import com.dortanex.voucher.manager.CheckInVoucherRequest;
import com.dortanex.voucher.manager.CheckInVoucherResponse;
import com.dortanex.voucher.manager.CheckOutVoucherRequest;
import com.dortanex.voucher.manager.CheckOutVoucherResponse;
import com.dortanex.voucher.manager.CompanyDoesNotExist;
import com.dortanex.voucher.manager.CompanyDoesNotExist_Exception;
import com.dortanex.voucher.manager.CompanyDoesNotUseVouchers;
import com.dortanex.voucher.manager.CompanyDoesNotUseVouchers_Exception;
import com.dortanex.voucher.manager.NoVouchersAvailable;
import com.dortanex.voucher.manager.NoVouchersAvailable_Exception;
import com.dortanex.voucher.manager.SupplierDoesNotExist;
import com.dortanex.voucher.manager.SupplierDoesNotExist_Exception;
import com.dortanex.voucher.manager.VoucherManager;
import com.dortanex.voucher.manager.VoucherNotPresent;
import com.dortanex.voucher.manager.VoucherNotPresent_Exception;

/**
 * Stand-in for the voucher manager server, another system's SOAP service: the vouchers each company holds with
 * each supplier, from data/company-vouchers.xml (key "company supplier", then the voucher numbers separated by
 * commas; a key of a company alone is a company that uses no vouchers), handed out and taken back in memory.
 */
@WebService(targetNamespace = "http://dortanex.com/voucher/manager", serviceName = "VoucherManagerImplService",
		portName = "SOAP", endpointInterface = "com.dortanex.voucher.manager.VoucherManager")
public class VoucherManagerServer implements VoucherManager {

	private final Set<String> companies = new HashSet<String>();
	private final Set<String> suppliers = new HashSet<String>();
	/** The vouchers not checked out, by "company supplier". */
	private final Map<String, Deque<String>> available = new HashMap<String, Deque<String>>();
	private final Set<String> checkedOut = new HashSet<String>();

	public VoucherManagerServer() {
		Properties holdings = Data.properties("/data/company-vouchers.xml");
		for (String key : holdings.stringPropertyNames()) {
			String[] companyAndSupplier = key.split(" ");
			companies.add(companyAndSupplier[0]);
			if (companyAndSupplier.length > 1) {
				suppliers.add(companyAndSupplier[1]);
				Deque<String> pool = new ArrayDeque<String>();
				for (String voucher : holdings.getProperty(key).split("\\s*,\\s*")) {
					pool.add(voucher);
				}
				available.put(key, pool);
			}
		}
	}

	@Override
	public synchronized CheckOutVoucherResponse checkOutVoucher(CheckOutVoucherRequest request) throws CompanyDoesNotExist_Exception,
			CompanyDoesNotUseVouchers_Exception, NoVouchersAvailable_Exception, SupplierDoesNotExist_Exception {
		check(request.getCompany(), request.getSupplier());
		if (!available.keySet().stream().anyMatch(key -> key.startsWith(request.getCompany() + " "))) {
			throw new CompanyDoesNotUseVouchers_Exception(request.getCompany() + " uses no vouchers", new CompanyDoesNotUseVouchers());
		}
		Deque<String> pool = available.get(request.getCompany() + " " + request.getSupplier());
		if (pool == null || pool.isEmpty()) {
			throw new NoVouchersAvailable_Exception("No voucher of " + request.getSupplier() + " available for " + request.getCompany(),
					new NoVouchersAvailable());
		}
		CheckOutVoucherResponse response = new CheckOutVoucherResponse();
		response.setVoucher(pool.poll());
		checkedOut.add(request.getCompany() + " " + request.getSupplier() + " " + response.getVoucher());
		return response;
	}

	@Override
	public synchronized CheckInVoucherResponse checkInVoucher(CheckInVoucherRequest request)
			throws CompanyDoesNotExist_Exception, SupplierDoesNotExist_Exception, VoucherNotPresent_Exception {
		check(request.getCompany(), request.getSupplier());
		if (!checkedOut.remove(request.getCompany() + " " + request.getSupplier() + " " + request.getVoucher())) {
			throw new VoucherNotPresent_Exception("Voucher " + request.getVoucher() + " was not checked out", new VoucherNotPresent());
		}
		available.get(request.getCompany() + " " + request.getSupplier()).add(request.getVoucher());
		return new CheckInVoucherResponse();
	}

	private void check(String company, String supplier) throws CompanyDoesNotExist_Exception, SupplierDoesNotExist_Exception {
		if (!companies.contains(company)) {
			throw new CompanyDoesNotExist_Exception("No company " + company, new CompanyDoesNotExist());
		}
		if (!suppliers.contains(supplier)) {
			throw new SupplierDoesNotExist_Exception("No supplier " + supplier, new SupplierDoesNotExist());
		}
	}
}
