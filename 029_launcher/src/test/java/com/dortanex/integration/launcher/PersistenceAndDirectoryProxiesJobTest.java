/*
 * Exercises the SOAP proxies for persistence, the booking store, the purchase control directory
 * and the service provider directory, all through one back end held by the class. Each test gets
 * its proxy from backEnd.wired. It then runs a sequence in which later calls read what earlier
 * calls stored, so the order of statements inside a test matters. Unknown ids are checked against
 * the fault each operation declares, through BackEnd.expectFault or an explicit try and fail. The
 * last test starts a second back end on two free addresses and expects every proxy call through it
 * to fail with a runtime error that names a missing endpoint.
 */
package com.dortanex.integration.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.serviceprovider.directory.SearchServiceProviderByNameRequest;
import com.dortanex.serviceprovider.directory.ServiceProviderInfo;
import com.dortanex.serviceprovider.directory.ServiceProviderInformationRequest;
import com.dortanex.serviceprovider.directory.servicesoap.ServiceProviderDirectory;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.BookingResponse;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.booking.SettlementStatus;
import com.dortanex.transit._2008a.booking.store.FindCredentialIdForBookingRequest;
import com.dortanex.transit._2008a.booking.store.FindCredentialIdForInvoiceRequest;
import com.dortanex.transit._2008a.booking.storesoap.BookingDoesNotExist;
import com.dortanex.transit._2008a.booking.storesoap.BookingStore;
import com.dortanex.transit._2008a.booking.storesoap.InvoiceDoesNotExist;
import com.dortanex.transit._2008a.cancellation.CancellationConfirmation;
import com.dortanex.transit._2008a.persistence.PersistBookingRequest;
import com.dortanex.transit._2008a.persistence.PersistCancellationRequest;
import com.dortanex.transit._2008a.persistence.PersistModifiedBookingRequest;
import com.dortanex.transit._2008a.persistence.PersistPaymentResponseRequest;
import com.dortanex.transit._2008a.persistence.PersistQuoteRequest;
import com.dortanex.transit._2008a.persistence.RetreiveQuotesRequest;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationForInvoiceRequest;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationRequest;
import com.dortanex.transit._2008a.persistence.RetrieveInvoicesRequest;
import com.dortanex.transit._2008a.persistence.RetrieveQuoteResponseRequest;
import com.dortanex.transit._2008a.persistencesoap.BookingConfirmationNotFound;
import com.dortanex.transit._2008a.persistencesoap.NoSuchInvoice;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.persistencesoap.QuoteNotFound;
import com.dortanex.transit._2008a.persistencesoap.QuoteResponseNotFound;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlConfirmation;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyRequest;
import com.dortanex.transit._2008a.purchase.control.directory.PersistPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierInfo;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierRequest;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceRequest;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationWithUriRequest;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoPurchaseControlConfirmationForUri;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.settlement.PaymentResponse;
import com.dortanex.transit._2008a.settlement.Receipt;

/**
 * The persistence, booking store and directory proxies registered in the running back end, each calling
 * its stand-in server over SOAP.
 */
public class PersistenceAndDirectoryProxiesJobTest {

	/**
	 * Assigned once before any test runs, so every test in the class works against this one back
	 * end and can see whatever earlier tests left stored in it.
	 */
	private static BackEnd backEnd;

	@BeforeClass
	public static void start() throws Exception {
		backEnd = BackEnd.shared();
	}

	@Test
	public void persistenceGivesBackTheQuotesAndBookingsItKept() throws Exception {
		// The lambda is a call that wired can make through the new proxy; here it sends an invoice
		// request that names no invoice.
		Persistence persistence = backEnd.wired(Persistence.class, p -> p.retrieveInvoices(new RetrieveInvoicesRequest()));
		QuoteResponse quoteResponse = new QuoteResponse();
		quoteResponse.setUri("urn:quote-response:1");
		// Two quotes are stored under one response, which gives the response lookup further down a
		// count of 2 to check.
		quoteResponse.getQuote().add(quote("urn:quote:1"));
		quoteResponse.getQuote().add(quote("urn:quote:2"));
		PersistQuoteRequest persistQuote = new PersistQuoteRequest();
		persistQuote.setQuoteResponse(quoteResponse);
		persistence.persistQuote(persistQuote);

		// The ids are requested in the reverse of the order they were stored in. The first result
		// being urn:quote:2 shows that results follow the request's order, not the storage order.
		RetreiveQuotesRequest retrieveQuotes = new RetreiveQuotesRequest();
		retrieveQuotes.getId().add("urn:quote:2");
		retrieveQuotes.getId().add("urn:quote:1");
		assertEquals("urn:quote:2", persistence.retrieveQuotes(retrieveQuotes).getQuote().get(0).getUri());
		// The whole response is found again by its own uri, with both of its quotes.
		RetrieveQuoteResponseRequest retrieveQuoteResponse = new RetrieveQuoteResponseRequest();
		retrieveQuoteResponse.setUri("urn:quote-response:1");
		assertEquals(2, persistence.retrieveQuoteResponse(retrieveQuoteResponse).getQuoteResponse().getQuote().size());

		// The confirmation points to quote 1 and carries invoice 1. The lookups below reach it
		// from both sides: from booking to invoice, and from invoice back to booking.
		BookingConfirmation confirmation = new BookingConfirmation();
		confirmation.setUri("urn:booking:1");
		confirmation.getBookedQuote().add("urn:quote:1");
		confirmation.setInvoice(new Invoice());
		confirmation.getInvoice().setUri("urn:invoice:1");
		PersistBookingRequest persistBooking = new PersistBookingRequest();
		persistBooking.setBookingResponse(new BookingResponse());
		persistBooking.getBookingResponse().getConfirmation().add(confirmation);
		persistence.persistBooking(persistBooking);

		RetrieveBookingConfirmationRequest retrieveBooking = new RetrieveBookingConfirmationRequest();
		retrieveBooking.setBooking("urn:booking:1");
		BookingConfirmation retrieved = persistence.retrieveBookingConfirmation(retrieveBooking).getBookingConfirmation();
		assertEquals("urn:quote:1", retrieved.getBookedQuote().get(0));
		assertEquals("urn:invoice:1", retrieved.getInvoice().getUri());
		// Kept for reuse after the payment below, when the same invoice is read again to check its
		// settlement status.
		RetrieveInvoicesRequest retrieveInvoices = new RetrieveInvoicesRequest();
		retrieveInvoices.getInvoice().add("urn:invoice:1");
		assertEquals("urn:invoice:1", persistence.retrieveInvoices(retrieveInvoices).getInvoice().get(0).getUri());
		RetrieveBookingConfirmationForInvoiceRequest forInvoice = new RetrieveBookingConfirmationForInvoiceRequest();
		forInvoice.setInvoice("urn:invoice:1");
		assertEquals("urn:booking:1", persistence.retrieveBookingConfirmationForInvoice(forInvoice).getBookingConfirmation().getUri());

		// Only checks that an empty modification request gets a non-null response.
		assertNotNull(persistence.persistModification(new PersistModifiedBookingRequest()));
		// A receipt naming invoice 1 is what moves that invoice to SETTLED, as the re-read of
		// invoice 1 at the end of this step shows.
		PersistPaymentResponseRequest paid = new PersistPaymentResponseRequest();
		paid.setPaymentResponse(new PaymentResponse());
		Receipt receipt = new Receipt();
		receipt.setInvoice("urn:invoice:1");
		paid.getPaymentResponse().getResult().add(receipt);
		persistence.persistPaymentResponse(paid);
		assertEquals(SettlementStatus.SETTLED, persistence.retrieveInvoices(retrieveInvoices).getInvoice().get(0).getSettlementStatus());
		// The cancellation must come last: after it, the confirmation lookup that succeeded above
		// raises BookingConfirmationNotFound for the same booking.
		PersistCancellationRequest cancelled = new PersistCancellationRequest();
		cancelled.setCancelResult(new CancellationConfirmation());
		cancelled.getCancelResult().setBooking("urn:booking:1");
		persistence.persistCancellation(cancelled);
		BackEnd.expectFault(BookingConfirmationNotFound.class, () -> persistence.retrieveBookingConfirmation(retrieveBooking));
	}

	@Test
	public void persistenceAnswersAnUnknownIdWithItsDeclaredFault() throws Exception {
		Persistence persistence = backEnd.wired(Persistence.class, p -> p.retrieveInvoices(new RetrieveInvoicesRequest()));
		// Each lookup names an id that nothing stored. Each operation answers with its own
		// declared fault type rather than an empty result.
		RetreiveQuotesRequest retrieveQuotes = new RetreiveQuotesRequest();
		retrieveQuotes.getId().add("urn:quote:unknown");
		BackEnd.expectFault(QuoteNotFound.class, () -> persistence.retrieveQuotes(retrieveQuotes));
		RetrieveQuoteResponseRequest retrieveQuoteResponse = new RetrieveQuoteResponseRequest();
		retrieveQuoteResponse.setUri("urn:quote-response:unknown");
		BackEnd.expectFault(QuoteResponseNotFound.class, () -> persistence.retrieveQuoteResponse(retrieveQuoteResponse));
		RetrieveBookingConfirmationRequest retrieveBooking = new RetrieveBookingConfirmationRequest();
		retrieveBooking.setBooking("urn:booking:unknown");
		BackEnd.expectFault(BookingConfirmationNotFound.class, () -> persistence.retrieveBookingConfirmation(retrieveBooking));
		RetrieveInvoicesRequest retrieveInvoices = new RetrieveInvoicesRequest();
		retrieveInvoices.getInvoice().add("urn:invoice:unknown");
		// Written with try and fail instead of expectFault so the fault's payload can be checked.
		// The catch does not take the AssertionError that fail throws, so a call that returns
		// normally still fails the test.
		try {
			persistence.retrieveInvoices(retrieveInvoices);
			fail();
		} catch (NoSuchInvoice expected) {
			// The fault info carries back the exact invoice id that was asked for.
			assertEquals("urn:invoice:unknown", expected.getFaultInfo().getInvoice());
		}
	}

	@Test
	public void bookingStoreFindsTheCredentialOfABookingAndOfAnInvoice() throws Exception {
		// The answers for booking 1002 and invoice 2001 come from credential data the server
		// already holds; nothing in this test stores it.
		FindCredentialIdForBookingRequest booking = new FindCredentialIdForBookingRequest();
		booking.setBooking("http://booking.example/booking/1002");
		// The same request object is used both for the call passed to wired and for the asserted
		// call below.
		BookingStore store = backEnd.wired(BookingStore.class, s -> s.findCredentialIdForBooking(booking));
		assertEquals("credential-G26", store.findCredentialIdForBooking(booking).getCredentialId());
		FindCredentialIdForInvoiceRequest invoice = new FindCredentialIdForInvoiceRequest();
		invoice.setInvoice("http://booking.example/invoice/2001");
		assertEquals("credential-5KR", store.findCredentialIdForInvoice(invoice).getCredentialId());

		// The two request objects are reused, each pointed at an unknown id, to reach the booking
		// fault and the invoice fault in turn.
		booking.setBooking("http://booking.example/booking/unknown");
		BackEnd.expectFault(BookingDoesNotExist.class, () -> store.findCredentialIdForBooking(booking));
		invoice.setInvoice("http://booking.example/invoice/unknown");
		BackEnd.expectFault(InvoiceDoesNotExist.class, () -> store.findCredentialIdForInvoice(invoice));
	}

	@Test
	public void purchaseControlDirectoryKnowsEachCompanysAccountsAndKeepsThePurchaseControls() throws Exception {
		// Accounts are collected in the order the directory returns them, so the string comparison
		// below also checks that order.
		GetPurchaseControlSuppliersByCompanyRequest byCompany = new GetPurchaseControlSuppliersByCompanyRequest();
		byCompany.setCompany("http://www.nedbank.com");
		PurchaseControlDirectory directory = backEnd.wired(PurchaseControlDirectory.class, d -> d.getPurchaseControlSuppliersByCompany(byCompany));
		List<String> accounts = new ArrayList<String>();
		for (PurchaseControlSupplierInfo info : directory.getPurchaseControlSuppliersByCompany(byCompany).getPurchaseControlSuppliersInfo()) {
			accounts.add(info.getAccountName());
		}
		assertEquals("[Lodge Card, Travel Card]", accounts.toString());
		PurchaseControlSupplierRequest account = new PurchaseControlSupplierRequest();
		account.setAccountName("Lodge Card");
		assertEquals("Lodge Card", directory.getPurchaseControlSupplierInformation(account).getPurchaseControlSupplierInfo().getAccountName());

		// Persisting ties confirmation urn:purchase-control:1 to invoice 7. The two retrievals
		// below then find it, one by the invoice and one by the confirmation's own uri.
		PurchaseControlConfirmation confirmation = new PurchaseControlConfirmation();
		confirmation.setUri("urn:purchase-control:1");
		PersistPurchaseControlRequest persist = new PersistPurchaseControlRequest();
		persist.setInvoice("urn:invoice:7");
		persist.setPurchaseControlResult(confirmation);
		directory.persistPurchaseControl(persist);
		RetrievePurchaseControlConfirmationForInvoiceRequest forInvoice = new RetrievePurchaseControlConfirmationForInvoiceRequest();
		forInvoice.setInvoice("urn:invoice:7");
		assertEquals("urn:purchase-control:1",
				directory.retrievePurchaseControlConfirmationForInvoice(forInvoice).getPurchaseControlConfirmation().getUri());
		RetrievePurchaseControlConfirmationWithUriRequest withUri = new RetrievePurchaseControlConfirmationWithUriRequest();
		withUri.setUri("urn:purchase-control:1");
		assertEquals("urn:purchase-control:1",
				directory.retrievePurchaseControlConfirmationWithUri(withUri).getPurchaseControlConfirmation().getUri());

		forInvoice.setInvoice("urn:invoice:unknown");
		// Fully qualified because the persistence package's NoSuchInvoice is already imported
		// under the same simple name.
		BackEnd.expectFault(com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoSuchInvoice.class, () -> directory.retrievePurchaseControlConfirmationForInvoice(forInvoice));
		withUri.setUri("urn:purchase-control:unknown");
		BackEnd.expectFault(NoPurchaseControlConfirmationForUri.class, () -> directory.retrievePurchaseControlConfirmationWithUri(withUri));
	}

	@Test
	public void serviceProviderDirectoryFindsProvidersByUriAndName() throws Exception {
		// One known and one unknown uri are sent. The unknown one is simply left out of the
		// answer, giving a single result instead of a fault.
		ServiceProviderInformationRequest byUri = new ServiceProviderInformationRequest();
		byUri.getUri().add("http://www.harbour-hotels.example");
		byUri.getUri().add("http://www.unknown.example");
		ServiceProviderDirectory directory = backEnd.wired(ServiceProviderDirectory.class, d -> d.getServiceProviderInformation(byUri));
		List<ServiceProviderInfo> known = directory.getServiceProviderInformation(byUri).getServiceProviderInfo();
		assertEquals(1, known.size());
		assertEquals("Harbour Hotels", known.get(0).getName());

		SearchServiceProviderByNameRequest byName = new SearchServiceProviderByNameRequest();
		// Searches by a name fragment; the one provider found is checked by its uri.
		byName.setName("lodge");
		List<ServiceProviderInfo> found = directory.searchServiceProviderByName(byName).getServiceProviderInfo();
		assertEquals(1, found.size());
		assertEquals("http://www.highveld-lodges.example", found.get(0).getServiceProvider());
	}

	@Test
	public void withNoReachableServerEveryProxyCallFails() throws Exception {
		// Both addresses come from BackEnd.freeAddress. The assertions below expect every call
		// through this back end to fail for want of an endpoint.
		BackEnd unreachable = BackEnd.start(BackEnd.freeAddress(), BackEnd.freeAddress());
		// The stop call sits in finally, so the extra back end is shut down even when an assertion
		// fails.
		try {
			assertNoEndpoint(() -> unreachable.service(Persistence.class).persistQuote(new PersistQuoteRequest()));
			assertNoEndpoint(() -> unreachable.service(BookingStore.class).findCredentialIdForBooking(new FindCredentialIdForBookingRequest()));
			assertNoEndpoint(() -> unreachable.service(PurchaseControlDirectory.class).getPurchaseControlSupplierInformation(new PurchaseControlSupplierRequest()));
			assertNoEndpoint(() -> unreachable.service(ServiceProviderDirectory.class).getServiceProviderInformation(new ServiceProviderInformationRequest()));
		} finally {
			unreachable.stop();
		}
	}

	/**
	 * Like Runnable, but allowed to throw checked exceptions, so lambdas can call proxy methods
	 * that declare SOAP faults.
	 */
	interface Action {
		void run() throws Exception;
	}

	/**
	 * Passes only when the call throws a RuntimeException whose message ends with the no-endpoint
	 * text. The AssertionError from fail is not a RuntimeException, so a call that succeeds is
	 * reported as a failure.
	 */
	private static void assertNoEndpoint(Action call) throws Exception {
		try {
			call.run();
			fail();
		} catch (RuntimeException expected) {
			assertEquals(true, expected.getMessage().endsWith("endpoint currently available"));
		}
	}

	/**
	 * Builds a quote that carries only its uri, which is all the persistence lookups by id use.
	 */
	private static Quote quote(String uri) {
		Quote quote = new Quote();
		quote.setUri(uri);
		return quote;
	}
}
