/*
 * Exercises the supplier booking task for one stay whose company has a purchase control supplier.
 * task builds the task around dynamic-proxy fakes of the supplier, the purchase control service
 * and the purchase control directory. The purchase control fake confirms a control named
 * urn:control and records each cancellation into cancelled, which the first test reads after call.
 * The second test clears the task's static supplier mapping by reflection for its duration and
 * expects the supplier's results to come back unchanged.
 */
package com.dortanex.integration.core.booking.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.junit.Test;

import com.dortanex.transit._2008a.Itinerary;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.BookingException;
import com.dortanex.transit._2008a.booking.BookingInstruction;
import com.dortanex.transit._2008a.booking.BookingResult;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlConfirmation;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyResponse;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierInfo;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.suppliers.SupplierBookingResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;

/**
 * A supplier's booking task for a stay with a purchase control: what the supplier is sent, what is left of the
 * control when the supplier call fails, and a booking without the supplier mapping.
 */
public class SupplierBookingTaskTest {

	/**
	 * End of the stay's time frame, compared after a failed booking to show that the task leaves
	 * it as it was.
	 */
	private static final String END = "2027-03-04T10:00:00+02:00";

	/**
	 * What the fake purchase control was asked to cancel, in call order.
	 */
	private final List<String> cancelled = new ArrayList<String>();
	/**
	 * Shared by task and the assertions, so the test inspects the same instruction object the task
	 * worked on.
	 */
	private final BookingInstruction stay = stay();

	@Test
	public void theStayKeepsItsEndAndItsPurchaseControlIsCancelledWhenTheSupplierCallFails() throws Exception {
		// A null answer makes the fake supplier throw on book.
		Collection<BookingResult> results = task(null).call().getBookingResults();

		assertEquals(Collections.singletonList("urn:control"), cancelled);
		// The supplier's failure comes back as a BookingException result, and call itself does not
		// throw.
		assertTrue(results.iterator().next() instanceof BookingException);
		assertEquals(END, ((DateTimePoint) ((BoundedTimeFrame) stay.getServiceInformation().get(0).getTimeFrame()).getComplete())
				.getDateTime().toXMLFormat());
	}

	@Test
	public void withoutTheSupplierMappingTheStayIsBookedWithoutAPurchaseControl() throws Exception {
		// The field is static, so it is read and written with a null target; the loaded value is
		// kept so that the finally block can put it back for later tests.
		Field mapping = SupplierBookingTask.class.getDeclaredField("purchaseControlSupplierMapping");
		mapping.setAccessible(true);
		Object loaded = mapping.get(null);
		mapping.set(null, null);
		try {
			SupplierBookingResponse booked = new SupplierBookingResponse();
			booked.getBookingResult().add(new BookingConfirmation());

			// Both sides are compared as lists, so the task's results must equal the supplier's,
			// in the same order.
			assertEquals(booked.getBookingResult(), new ArrayList<BookingResult>(task(booked).call().getBookingResults()));
		} finally {
			mapping.set(null, loaded);
		}
	}

	/** The task for the stay, with a supplier that answers the response given, or fails if none. */
	private SupplierBookingTask task(SupplierBookingResponse answer) {
		Supplier supplier = fake(Supplier.class, (proxy, method, args) -> {
			if (!method.getName().equals("book")) {
				return "supplier";
			} else if (answer == null) {
				throw new IllegalStateException("the supplier is down");
			}
			return answer;
		});
		PurchaseControl purchaseControl = fake(PurchaseControl.class, (proxy, method, args) -> {
			if (method.getName().equals("generatePurchaseControl")) {
				PurchaseControlConfirmation confirmation = new PurchaseControlConfirmation();
				confirmation.setUri("urn:control");
				// The confirmation reports as activated the control carried in the first
				// instruction of the request.
				confirmation.setActivated(((GeneratePurchaseControlRequest) args[0]).getPurchaseControlInstruction().get(0).getPurchaseControl());
				GeneratePurchaseControlResponse response = new GeneratePurchaseControlResponse();
				response.getConfirmation().add(confirmation);
				return response;
			}
			// Every PurchaseControl call other than generatePurchaseControl is taken as a
			// cancellation, and the target of its first cancellation instruction is recorded.
			cancelled.add(((CancelPurchaseControlRequest) args[0]).getCancellationInstruction().get(0).getWhatToCancel());
			return new CancelPurchaseControlResponse();
		});
		PurchaseControlDirectory directory = fake(PurchaseControlDirectory.class, (proxy, method, args) -> {
			GetPurchaseControlSuppliersByCompanyResponse response = new GetPurchaseControlSuppliersByCompanyResponse();
			response.getPurchaseControlSuppliersInfo().add(new PurchaseControlSupplierInfo());
			// Lookup by company answers a single empty supplier info; every other directory method
			// answers null.
			return method.getName().equals("getPurchaseControlSuppliersByCompany") ? response : null;
		});
		return new SupplierBookingTask(supplier, Collections.singletonList(stay), new ArrayList<Itinerary>(), purchaseControl, directory,
				"http://www.hotel-beds.example");
	}

	/**
	 * Builds an accommodation instruction for company urn:company with a bounded time frame whose
	 * start and end are date-time points. DatatypeFactory's checked exceptions are wrapped so that
	 * the method can initialise a field.
	 */
	private static BookingInstruction stay() {
		try {
			DatatypeFactory factory = DatatypeFactory.newInstance();
			BoundedTimeFrame timeFrame = new BoundedTimeFrame();
			timeFrame.setCommence(new DateTimePoint());
			((DateTimePoint) timeFrame.getCommence()).setDateTime(factory.newXMLGregorianCalendar("2027-03-01T14:00:00+02:00"));
			timeFrame.setComplete(new DateTimePoint());
			((DateTimePoint) timeFrame.getComplete()).setDateTime(factory.newXMLGregorianCalendar(END));
			Accomodation accomodation = new Accomodation();
			accomodation.setTimeFrame(timeFrame);
			BookingInstruction instruction = new BookingInstruction();
			instruction.setQuote("urn:quote");
			instruction.setOrder(new Order());
			instruction.getOrder().setCompany("urn:company");
			instruction.getServiceInformation().add(accomodation);
			return instruction;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, InvocationHandler handler) {
		// The proxy uses the interface's own class loader, and every call on it goes to the
		// handler.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
	}
}
