/*
 * Keeps a queue of free vouchers for each supplier and a map from each checked-out voucher to its
 * supplier. Check-out takes the head of the queue and records it. Check-in first rejects an
 * unknown voucher, then one not checked out, then appends the voucher to its supplier's tail, so a
 * returned voucher is handed out again only after the others. Both calls are synchronized over
 * these shared maps.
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

import com.dortanex.carrental.vouchers.CarRentalVouchers;
import com.dortanex.carrental.vouchers.CheckInVoucherRequest;
import com.dortanex.carrental.vouchers.CheckInVoucherResponse;
import com.dortanex.carrental.vouchers.CheckOutNextAvailableVoucherRequest;
import com.dortanex.carrental.vouchers.CheckOutNextAvailableVoucherResponse;
import com.dortanex.carrental.vouchers.NoAvailableVoucher;
import com.dortanex.carrental.vouchers.NoAvailableVoucherException;
import com.dortanex.carrental.vouchers.VoucherDoesNotExistException;
import com.dortanex.carrental.vouchers.VoucherDoesNotExistException_Exception;
import com.dortanex.carrental.vouchers.VoucherNotCheckedOutException;
import com.dortanex.carrental.vouchers.VoucherNotCheckedOutException_Exception;
import com.dortanex.integration.stubs.Data;

/**
 * Stand-in for the car rental vouchers server, another system's SOAP service: each car hire supplier's pool of
 * vouchers from data/car-rental-vouchers.xml (supplier, then its voucher numbers separated by commas), handed
 * out in order and taken back in memory.
 */
@WebService(targetNamespace = "http://dortanex.com/carrental/vouchers", serviceName = "VouchersImplService",
		portName = "CarRentalVouchersPort", endpointInterface = "com.dortanex.carrental.vouchers.CarRentalVouchers")
public class CarRentalVouchersServer implements CarRentalVouchers {

	private final Map<String, Deque<String>> available = new HashMap<String, Deque<String>>();
	/** The supplier of each voucher checked out. */
	private final Map<String, String> checkedOut = new HashMap<String, String>();
	private final Set<String> vouchers = new HashSet<String>();

	public CarRentalVouchersServer() {
		Properties pools = Data.properties("/data/car-rental-vouchers.xml");
		for (String supplier : pools.stringPropertyNames()) {
			Deque<String> pool = new ArrayDeque<String>();
			for (String voucher : pools.getProperty(supplier).split("\\s*,\\s*")) {
				pool.add(voucher);
				vouchers.add(voucher);
			}
			available.put(supplier, pool);
		}
	}

	@Override
	public synchronized CheckOutNextAvailableVoucherResponse checkOutNextAvailableVoucher(CheckOutNextAvailableVoucherRequest request)
			throws NoAvailableVoucherException {
		Deque<String> pool = available.get(request.getSupplier());
		if (pool == null || pool.isEmpty()) {
			throw new NoAvailableVoucherException("No voucher available for " + request.getSupplier(), new NoAvailableVoucher());
		}
		CheckOutNextAvailableVoucherResponse response = new CheckOutNextAvailableVoucherResponse();
		response.setVoucher(pool.poll());
		checkedOut.put(response.getVoucher(), request.getSupplier());
		return response;
	}

	@Override
	public synchronized CheckInVoucherResponse checkInVoucher(CheckInVoucherRequest request)
			throws VoucherNotCheckedOutException_Exception, VoucherDoesNotExistException_Exception {
		if (!vouchers.contains(request.getVoucher())) {
			throw new VoucherDoesNotExistException_Exception("No voucher " + request.getVoucher(), new VoucherDoesNotExistException());
		}
		String supplier = checkedOut.remove(request.getVoucher());
		if (supplier == null) {
			throw new VoucherNotCheckedOutException_Exception("Voucher " + request.getVoucher() + " is not checked out",
					new VoucherNotCheckedOutException());
		}
		available.get(supplier).add(request.getVoucher());
		return new CheckInVoucherResponse();
	}
}
