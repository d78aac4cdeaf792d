/*
 * Covers two steps of cancellation. The grouper buckets instructions by the supplier that should
 * cancel each booking. The broker fetches each booking from persistence, calls its supplier and
 * turns a failed call into results. Both fakes are dynamic proxies; the persistence fake answers
 * every call with a booking cancelled via urn:supplier that carries the requested URI.
 */
package com.dortanex.integration.core.cancellation.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.dortanex.integration.core.cancellation.grouping.GroupedCancellationInstruction;
import com.dortanex.integration.core.cancellation.grouping.impl.CancellationInstructionGrouperImpl;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.cancellation.CancellationException;
import com.dortanex.transit._2008a.cancellation.CancellationInstruction;
import com.dortanex.transit._2008a.cancellation.CancellationRequest;
import com.dortanex.transit._2008a.cancellation.CancellationResult;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationRequest;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationResponse;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

/**
 * Cancellations are grouped by the supplier that cancels each booking; a supplier call that fails outright
 * answers a CancellationException for each of its bookings.
 */
public class CancellationBrokerImplTest {

	@Test
	public void bookingsAreGroupedByTheirCancelViaOrElseTheirInvoicesSource() {
		// Bookings are keyed by the booking reference each instruction carries.
		Map<String, BookingConfirmation> bookings = new HashMap<String, BookingConfirmation>();
		bookings.put("b1", booking("urn:cancels", "urn:invoices"));
		// b2 has no cancelVia entry, so its invoice source decides its group; b1 has both, and its
		// cancelVia wins.
		bookings.put("b2", booking(null, "urn:invoices"));
		Map<String, Integer> sizes = new HashMap<String, Integer>();
		for (GroupedCancellationInstruction group : new CancellationInstructionGrouperImpl().group(
				java.util.Arrays.asList(instruction("b1"), instruction("b2")), bookings)) {
			sizes.put(group.getSupplierURI(), group.getCancellationInstructions().size());
		}
		assertEquals(1, sizes.get("urn:cancels").intValue());
		assertEquals(1, sizes.get("urn:invoices").intValue());
	}

	@Test
	public void aSupplierCallThatFailsAnswersAnExceptionForEachOfItsBookings() {
		CancellationBrokerImpl broker = new CancellationBrokerImpl();
		broker.setSuppliers(Collections.singletonMap("urn:supplier", (Supplier) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {Supplier.class}, (proxy, method, args) -> {
					// Every supplier method throws an Error rather than an Exception, and the test
					// expects the broker to report it for each booking all the same.
					throw new NoClassDefFoundError("the supplier's module is missing");
				})));
		broker.setPersistence((Persistence) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Persistence.class},
				(proxy, method, args) -> {
					RetrieveBookingConfirmationResponse response = new RetrieveBookingConfirmationResponse();
					response.setBookingConfirmation(booking("urn:supplier", null));
					// The retrieved booking's URI echoes the one requested, so b1 and b2 come back
					// as distinct bookings.
					response.getBookingConfirmation().setUri(((RetrieveBookingConfirmationRequest) args[0]).getBooking());
					return response;
				}));
		CancellationRequest request = new CancellationRequest();
		request.getCancellationInstruction().add(instruction("b1"));
		request.getCancellationInstruction().add(instruction("b2"));

		Collection<CancellationResult> results = broker.cancelBookings(request).getResult();

		// Both bookings go to urn:supplier, and each still gets its own exception result whose
		// description starts with the fixed prefix.
		assertEquals(2, results.size());
		for (CancellationResult result : results) {
			assertTrue(result instanceof CancellationException);
			assertTrue(((CancellationException) result).getDescription().startsWith("Cancellation failed: "));
		}
	}

	private static BookingConfirmation booking(String cancelVia, String source) {
		BookingConfirmation booking = new BookingConfirmation();
		// A null cancelVia leaves the list empty; the invoice is always present, though its source
		// may be null.
		if (cancelVia != null) {
			booking.getCancelVia().add(cancelVia);
		}
		booking.setInvoice(new Invoice());
		booking.getInvoice().setSource(source);
		return booking;
	}

	private static CancellationInstruction instruction(String booking) {
		CancellationInstruction instruction = new CancellationInstruction();
		instruction.setBooking(booking);
		return instruction;
	}
}
