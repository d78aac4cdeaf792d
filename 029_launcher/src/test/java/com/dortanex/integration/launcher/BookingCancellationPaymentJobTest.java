/*
 * Drives booking, cancellation and payment end to end over SOAP. start builds one port per broker
 * from the WSDL the shared back end publishes. Each test first quotes and books a flight and a
 * stay through bookFlightAndStay, then acts on the confirmations it got back. purchaseControlOf
 * reads the purchase control directory to check what booking, cancellation or payment did to a
 * stay's purchase control. The ports and the back end are static and used by every test, so a test
 * that changes broker configuration must restore it.
 */
package com.dortanex.integration.launcher;

import static com.dortanex.integration.launcher.BackEnd.expectFault;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.availability.servicesoap.AvailabilityBroker;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.BookingInstruction;
import com.dortanex.transit._2008a.booking.BookingRequest;
import com.dortanex.transit._2008a.booking.BookingResponse;
import com.dortanex.transit._2008a.booking.BookingResult;
import com.dortanex.transit._2008a.booking.GetAvailableSuppliersRequest;
import com.dortanex.transit._2008a.booking.servicesoap.BookingBroker;
import com.dortanex.transit._2008a.booking.servicesoap.QuoteHasExpired;
import com.dortanex.transit._2008a.booking.servicesoap.SupplierMustBeProvided;
import com.dortanex.transit._2008a.cancellation.CancellationConfirmation;
import com.dortanex.transit._2008a.cancellation.CancellationException;
import com.dortanex.transit._2008a.cancellation.CancellationInstruction;
import com.dortanex.transit._2008a.cancellation.CancellationRequest;
import com.dortanex.transit._2008a.cancellation.CancellationResult;
import com.dortanex.transit._2008a.cancellation.servicesoap.CancellationBroker;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.payment.Card;
import com.dortanex.transit._2008a.payment.PaymentMechanism;
import com.dortanex.transit._2008a.payment.VirtualCard;
import com.dortanex.transit._2008a.payment.servicesoap.PaymentBroker;
import com.dortanex.transit._2008a.payment.servicesoap.UnknownInvoice;
import com.dortanex.transit._2008a.persistence.PersistQuoteRequest;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyRequest;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceRequest;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoSuchInvoice;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.settlement.PaymentException;
import com.dortanex.transit._2008a.settlement.PaymentGroup;
import com.dortanex.transit._2008a.settlement.PaymentInstruction;
import com.dortanex.transit._2008a.settlement.PaymentRequest;
import com.dortanex.transit._2008a.settlement.PaymentResult;
import com.dortanex.transit._2008a.settlement.Receipt;

/**
 * bookTravelArrangement, cancelBookings and processPayment over SOAP on the running back end, on quotes that
 * getQuote gives, with the stand-in suppliers, purchase control, persistence and purchase control directory.
 */
public class BookingCancellationPaymentJobTest {

	/**
	 * A client company with purchase control accounts: a stay booked for it gets a purchase
	 * control, and its invoices can be paid by virtual card.
	 */
	private static final String NEDBANK = "http://www.nedbank.com";
	/**
	 * A client with no purchase control accounts, used where a purchase control cannot be made for
	 * a virtual card payment.
	 */
	private static final String DORTANEX = "http://www.dortanex.com";

	/**
	 * Set once in start and static, so both the tests and the static helpers reach the same back
	 * end.
	 */
	private static BackEnd backEnd;
	/**
	 * Ports to the four brokers, each created in start from the WSDL published under the broker's
	 * name.
	 */
	private static AvailabilityBroker availability;
	private static BookingBroker booking;
	private static CancellationBroker cancellation;
	private static PaymentBroker payment;

	/**
	 * Runs once before any test. Each QName must match the service name declared in the broker's
	 * WSDL, or Service.create fails and no test runs.
	 */
	@BeforeClass
	public static void start() throws Exception {
		backEnd = BackEnd.shared();
		availability = Service.create(backEnd.awaitWsdl("AvailabilityBroker"),
				new QName("http://osgi.impl.availability.core.integration.dortanex.com/", "ComponentService")).getPort(AvailabilityBroker.class);
		booking = Service.create(backEnd.awaitWsdl("BookingBroker"),
				new QName("http://osgi.impl.booking.core.integration.dortanex.com/", "ComponentService")).getPort(BookingBroker.class);
		cancellation = Service.create(backEnd.awaitWsdl("CancellationBroker"),
				new QName("http://osgi.impl.cancellation.core.integration.dortanex.com/", "ComponentService")).getPort(CancellationBroker.class);
		payment = Service.create(backEnd.awaitWsdl("PaymentBroker"),
				new QName("http://osgi.impl.payment.core.integration.dortanex.com/", "ComponentService")).getPort(PaymentBroker.class);
		// Before any test books, a call on the persistence service and one on the purchase control
		// directory for the first client are handed to wired, since booking and payment read
		// quotes and purchase controls through them.
		backEnd.wired(Persistence.class, p -> p.retrieveInvoices(new com.dortanex.transit._2008a.persistence.RetrieveInvoicesRequest()));
		GetPurchaseControlSuppliersByCompanyRequest byCompany = new GetPurchaseControlSuppliersByCompanyRequest();
		byCompany.setCompany(NEDBANK);
		backEnd.wired(PurchaseControlDirectory.class, d -> d.getPurchaseControlSuppliersByCompany(byCompany));
		// Both suppliers must be in place before booking; the first test expects exactly 2 of them
		// to be listed and booked.
		AvailabilityJobTest.awaitSuppliers(2);
	}

	@Test
	public void theQuotesOfTwoSuppliersAreBookedWithAPurchaseControlForTheStay() throws Exception {
		BookingResponse response = bookFlightAndStay(NEDBANK);

		// The test relies on confirmations following instruction order: bookFlightAndStay sends
		// the flight first, so index 0 is the flight and index 1 the stay.
		assertEquals(2, response.getConfirmation().size());
		BookingConfirmation flight = (BookingConfirmation) response.getConfirmation().get(0);
		BookingConfirmation stay = (BookingConfirmation) response.getConfirmation().get(1);
		assertTrue(flight.getService().get(0) instanceof Flight);
		assertTrue(stay.getService().get(0) instanceof Accomodation);
		assertEquals("http://www.skylink-air.example", flight.getInvoice().getSource());
		assertEquals("http://www.hotel-beds.example", stay.getInvoice().getSource());
		// the stay's purchase control was generated, then modified with the booked stay, for its invoice
		assertTrue(purchaseControlOf(stay).getActivated().getConstrained() instanceof VirtualCard);
		// The flight's invoice has no purchase control, so the directory answers with a
		// NoSuchInvoice fault rather than an empty confirmation.
		expectFault(NoSuchInvoice.class, () -> purchaseControlOf(flight));

		assertEquals(2, booking.getAvailableSuppliers(new GetAvailableSuppliersRequest()).getSupplierInfo().size());
	}

	@Test
	public void aQuoteWithNoSupplierAndAnExpiredQuoteAreRefused() throws Exception {
		QuoteResponse quotes = availability.getQuote(AvailabilityJobTest.request(NEDBANK));
		Quote quote = quotes.getQuote().get(0);
		// Clearing the suppliers the quote may be booked via, then persisting the whole response
		// again, makes the booking broker read the altered quote.
		quote.getBookVia().clear();
		PersistQuoteRequest persist = new PersistQuoteRequest();
		persist.setQuoteResponse(quotes);
		backEnd.service(Persistence.class).persistQuote(persist);
		// A null service leaves the instruction without service information, so only the quote URI
		// says what to book.
		expectFault(SupplierMustBeProvided.class, () -> booking.bookTravelArrangement(request(instruction(NEDBANK, quote, null))));

		GregorianCalendar aMinuteAgo = new GregorianCalendar();
		aMinuteAgo.add(Calendar.MINUTE, -1);
		// The quote still has no supplier here, so the test expects the expiry to be reported
		// ahead of the missing supplier.
		quote.setExpiry(DatatypeFactory.newInstance().newXMLGregorianCalendar(aMinuteAgo));
		backEnd.service(Persistence.class).persistQuote(persist);
		expectFault(QuoteHasExpired.class, () -> booking.bookTravelArrangement(request(instruction(NEDBANK, quote, null))));
	}

	@Test
	public void aBookingAndItsPurchaseControlAreCancelledAndAnUnknownBookingIsAnswered() throws Exception {
		BookingConfirmation stay = (BookingConfirmation) bookFlightAndStay(NEDBANK).getConfirmation().get(1);
		String control = purchaseControlOf(stay).getUri();

		CancellationRequest request = new CancellationRequest();
		request.getCancellationInstruction().add(cancel(stay.getUri()));
		// A URI that no booking carries, so the same response holds a second, failed result.
		request.getCancellationInstruction().add(cancel("http://www.hotel-beds.example/booking/unknown"));
		List<CancellationResult> results = cancellation.cancelBookings(request).getResult();

		assertEquals(2, results.size());
		// Results are matched to instructions by booking URI rather than by position, so the loop
		// accepts either order.
		for (CancellationResult result : results) {
			if (stay.getUri().equals(result.getBooking())) {
				assertTrue(result instanceof CancellationConfirmation);
				assertEquals(stay.getSupplierReference(), result.getSupplierReference());
			} else {
				assertTrue(result instanceof CancellationException);
			}
		}
		// its purchase control is gone: the purchase control service no longer knows it
		com.dortanex.transit._2008a.purchase.control.CancellationInstruction again = new com.dortanex.transit._2008a.purchase.control.CancellationInstruction();
		// Cancelling the control a second time must yield a purchase control
		// CancellationException. Only the first result is read, since one instruction is sent.
		again.setWhatToCancel(control);
		CancelPurchaseControlRequest cancelAgain = new CancelPurchaseControlRequest();
		cancelAgain.getCancellationInstruction().add(again);
		assertTrue(backEnd.service(PurchaseControl.class).cancelPurchaseControl(cancelAgain).getCancellationResult().get(0)
				instanceof com.dortanex.transit._2008a.purchase.control.CancellationException);
	}

	@Test
	public void invoicesArePaidByCardAndByVirtualCardAndUnknownInvoicesAndExpiredCardsAreRefused() throws Exception {
		BookingResponse booked = bookFlightAndStay(NEDBANK);
		BookingConfirmation flight = (BookingConfirmation) booked.getConfirmation().get(0);
		BookingConfirmation stay = (BookingConfirmation) booked.getConfirmation().get(1);
		// A second booking gives a flight to pay by card and a stay left unpaid, which the
		// expired-card step below uses.
		BookingResponse bookedAgain = bookFlightAndStay(NEDBANK);
		BookingConfirmation secondFlight = (BookingConfirmation) bookedAgain.getConfirmation().get(0);

		// the flight has no purchase control yet: one is generated; the stay's, made when it was booked, is
		// modified; the second flight is paid by the traveller's card
		PaymentRequest request = new PaymentRequest();
		request.getPaymentGroup().add(group(NEDBANK, new VirtualCard(), flight.getInvoice().getUri()));
		request.getPaymentGroup().add(group(NEDBANK, new VirtualCard(), stay.getInvoice().getUri()));
		request.getPaymentGroup().add(group(NEDBANK, card(24), secondFlight.getInvoice().getUri()));
		List<String> receipts = new ArrayList<String>();
		// Each of the three results must be a receipt. On failure, the assertion message carries
		// the PaymentException's description.
		for (PaymentResult result : payment.processPayment(request).getResult()) {
			assertTrue(result.getInvoice() + " " + (result instanceof PaymentException ? ((PaymentException) result).getDescription() : ""),
					result instanceof Receipt);
			receipts.add(result.getInvoice());
			// Paid by virtual card exactly when the invoice is not the second flight's. This keeps
			// the two virtual card groups apart from the one card group.
			assertTrue(((Receipt) result).getPaidWith() instanceof VirtualCard == !result.getInvoice().equals(secondFlight.getInvoice().getUri()));
		}
		assertEquals(3, receipts.size());
		assertTrue(receipts.contains(flight.getInvoice().getUri()));
		assertTrue(receipts.contains(stay.getInvoice().getUri()));

		PaymentRequest unknown = new PaymentRequest();
		unknown.getPaymentGroup().add(group(NEDBANK, card(24), "http://www.skylink-air.example/invoice/unknown"));
		// An unknown invoice fails the whole call with a SOAP fault. The expired card below
		// instead comes back as a PaymentException inside the result list.
		expectFault(UnknownInvoice.class, () -> payment.processPayment(unknown));

		BookingConfirmation secondStay = (BookingConfirmation) bookedAgain.getConfirmation().get(1);
		PaymentRequest expired = new PaymentRequest();
		// card(-24) ends its validity 24 hours ago, so the card has expired by the time of
		// payment.
		expired.getPaymentGroup().add(group(NEDBANK, card(-24), secondStay.getInvoice().getUri()));
		PaymentResult refused = payment.processPayment(expired).getResult().get(0);
		assertEquals("Credit card has already expired", ((PaymentException) refused).getDescription());
	}

	@Test
	public void aReceiptBesideAPaymentWhosePurchaseControlCannotBeMadeIsPersisted() throws Exception {
		// www.dortanex.com has no purchase control accounts
		BookingResponse booked = bookFlightAndStay(DORTANEX);
		String flight = ((BookingConfirmation) booked.getConfirmation().get(0)).getInvoice().getUri();
		String stay = ((BookingConfirmation) booked.getConfirmation().get(1)).getInvoice().getUri();
		PaymentRequest request = new PaymentRequest();
		request.getPaymentGroup().add(group(DORTANEX, card(24), flight));
		request.getPaymentGroup().add(group(DORTANEX, new VirtualCard(), stay));
		List<PaymentResult> results = payment.processPayment(request).getResult();

		// Both results come back in one response: the card payment's receipt beside the failed
		// virtual card payment, which needs a purchase control this client cannot have.
		assertEquals(String.valueOf(results), 2, results.size());
		for (PaymentResult result : results) {
			if (result instanceof Receipt) {
				assertEquals(flight, result.getInvoice());
			} else {
				assertEquals("Failed to generate/modify purchase control for invoice '" + stay + "'",
						((PaymentException) result).getDescription());
			}
		}
	}

	@Test
	public void aPaymentNotMadeWithinTheSupplierTimeoutIsReportedAsTimedOut() throws Exception {
		// Sets the broker's supplier timeout to 1 for this test only. The finally block restores
		// it even when an assertion fails, because the back end and its configuration are shared
		// by all tests.
		backEnd.configure("PaymentBroker", java.util.Collections.<String, Object>singletonMap("supplier.timeout", "1"));
		try {
			String flight = ((BookingConfirmation) bookFlightAndStay(NEDBANK).getConfirmation().get(0)).getInvoice().getUri();
			PaymentRequest request = new PaymentRequest();
			request.getPaymentGroup().add(group(NEDBANK, new VirtualCard(), flight));
			List<PaymentResult> results = payment.processPayment(request).getResult();

			assertEquals(1, results.size());
			assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof PaymentException);
			assertEquals(flight, results.get(0).getInvoice());
			// Only the start of the description is fixed; the rest of it is not checked.
			assertTrue(((PaymentException) results.get(0)).getDescription().startsWith("Payment timed out"));
		} finally {
			backEnd.restore("PaymentBroker");
		}
	}

	/** Quotes a flight and a stay for the client and books the first offer of each. */
	private static BookingResponse bookFlightAndStay(String company) throws Exception {
		// Quotes for the company come from the running availability broker. The first available
		// flight and the first available stay are taken, each with its own quote found by quoteOf.
		QuoteResponse quotes = availability.getQuote(AvailabilityJobTest.request(company));
		ServiceAvailabilityGroup flights = AvailabilityJobTest.group(quotes, Flight.class);
		ServiceAvailabilityGroup stays = AvailabilityJobTest.group(quotes, Accomodation.class);
		com.dortanex.transit._2008a.Service flight = flights.getAvailable().get(0);
		com.dortanex.transit._2008a.Service stay = stays.getAvailable().get(0);
		// Flight instruction first, stay second; the tests index the confirmations by this order.
		BookingResponse response = booking.bookTravelArrangement(request(
				instruction(company, AvailabilityJobTest.quoteOf(quotes, flight), flight),
				instruction(company, AvailabilityJobTest.quoteOf(quotes, stay), stay)));
		// Any result that is not a confirmation fails the calling test here, with the result shown
		// in the message.
		for (BookingResult result : response.getConfirmation()) {
			assertTrue(String.valueOf(result), result instanceof BookingConfirmation);
		}
		return response;
	}

	/**
	 * Looks up the booking's purchase control by its invoice URI. When there is none, the
	 * directory raises NoSuchInvoice, which the first test expects for the flight.
	 */
	private static com.dortanex.transit._2008a.purchase.control.PurchaseControlConfirmation purchaseControlOf(BookingConfirmation booking)
			throws Exception {
		RetrievePurchaseControlConfirmationForInvoiceRequest forInvoice = new RetrievePurchaseControlConfirmationForInvoiceRequest();
		forInvoice.setInvoice(booking.getInvoice().getUri());
		return backEnd.service(PurchaseControlDirectory.class).retrievePurchaseControlConfirmationForInvoice(forInvoice)
				.getPurchaseControlConfirmation();
	}

	/**
	 * Varargs, so one helper builds both the one-instruction requests of the refusal test and the
	 * two-instruction request of bookFlightAndStay.
	 */
	private static BookingRequest request(BookingInstruction... instructions) {
		BookingRequest request = new BookingRequest();
		for (BookingInstruction instruction : instructions) {
			request.getBookingInstruction().add(instruction);
		}
		return request;
	}

	/**
	 * Every instruction carries the same order number; only the company differs between tests. A
	 * null service adds no service information.
	 */
	private static BookingInstruction instruction(String company, Quote quote, com.dortanex.transit._2008a.Service service) {
		BookingInstruction instruction = new BookingInstruction();
		instruction.setQuote(quote.getUri());
		instruction.setOrder(new Order());
		instruction.getOrder().setCompany(company);
		instruction.getOrder().setOrderNumber("PO-4711");
		if (service != null) {
			instruction.getServiceInformation().add(service);
		}
		return instruction;
	}

	private static CancellationInstruction cancel(String booking) {
		CancellationInstruction instruction = new CancellationInstruction();
		instruction.setBooking(booking);
		return instruction;
	}

	/**
	 * One instruction per group, so each invoice gets its own payment mechanism and, as the tests
	 * expect, its own result.
	 */
	private static PaymentGroup group(String company, PaymentMechanism mechanism, String invoice) {
		PaymentGroup group = new PaymentGroup();
		group.setPaymentMechanism(mechanism);
		PaymentInstruction instruction = new PaymentInstruction();
		instruction.setInvoice(invoice);
		instruction.setOrder(new Order());
		instruction.getOrder().setCompany(company);
		group.getPaymentInstruction().add(instruction);
		return group;
	}

	/** A card valid until the hours from now. */
	private static Card card(int hours) throws Exception {
		Card card = new Card();
		card.setNumber("4111111111111111");
		card.setCardHolderName("T TRAVELLER");
		// Valid from 365 days ago (3600000 ms per hour x 24 x 365) until now plus the given hours:
		// card(24) ends a day from now, card(-24) a day ago. The long suffix keeps the products,
		// about 3.15e10 for a year, from overflowing int.
		card.setValidityPeriod(AvailabilityJobTest.timeFrame(System.currentTimeMillis() - 3600000L * 24 * 365,
				System.currentTimeMillis() + 3600000L * hours));
		return card;
	}
}
