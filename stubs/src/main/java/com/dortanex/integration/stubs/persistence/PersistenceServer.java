package com.dortanex.integration.stubs.persistence;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;
import javax.xml.bind.JAXBElement;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.BookingResult;
import com.dortanex.transit._2008a.booking.SettlementStatus;
import com.dortanex.transit._2008a.cancellation.CancellationConfirmation;
import com.dortanex.transit._2008a.persistence.PersistBookingRequest;
import com.dortanex.transit._2008a.persistence.PersistBookingResponse;
import com.dortanex.transit._2008a.persistence.PersistCancellationRequest;
import com.dortanex.transit._2008a.persistence.PersistCancellationResponse;
import com.dortanex.transit._2008a.persistence.PersistModifiedBookingRequest;
import com.dortanex.transit._2008a.persistence.PersistModifiedBookingResponse;
import com.dortanex.transit._2008a.persistence.PersistPaymentResponseRequest;
import com.dortanex.transit._2008a.persistence.PersistPaymentResponseResponse;
import com.dortanex.transit._2008a.persistence.PersistQuoteRequest;
import com.dortanex.transit._2008a.persistence.PersistQuoteResponse;
import com.dortanex.transit._2008a.persistence.RetreiveQuotesRequest;
import com.dortanex.transit._2008a.persistence.RetreiveQuotesResponse;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationForInvoiceRequest;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationForInvoiceResponse;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationRequest;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationResponse;
import com.dortanex.transit._2008a.persistence.RetrieveInvoicesRequest;
import com.dortanex.transit._2008a.persistence.RetrieveInvoicesResponse;
import com.dortanex.transit._2008a.persistence.RetrieveQuoteResponse;
import com.dortanex.transit._2008a.persistence.RetrieveQuoteResponseRequest;
import com.dortanex.transit._2008a.persistencesoap.BookingConfirmationNotFound;
import com.dortanex.transit._2008a.settlement.PaymentResult;
import com.dortanex.transit._2008a.settlement.Receipt;
import com.dortanex.transit._2008a.persistencesoap.NoSuchInvoice;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.persistencesoap.QuoteNotFound;
import com.dortanex.transit._2008a.persistencesoap.QuoteResponseNotFound;

/**
 * Stand-in for the persistence server, another system's SOAP service: keeps in memory the quote responses
 * and booking confirmations it is given, and answers the retrieve operations from them (quotes with the
 * services they price); a persisted receipt settles its invoice, a persisted cancellation removes its booking.
 */
@WebService(targetNamespace = "http://dortanex.com/transIT/2008A/persistencesoap", serviceName = "PersistenceService",
		portName = "SOAP", endpointInterface = "com.dortanex.transit._2008a.persistencesoap.Persistence")
public class PersistenceServer implements Persistence {

	private final Map<String, QuoteResponse> quoteResponses = new ConcurrentHashMap<String, QuoteResponse>();
	private final Map<String, Quote> quotes = new ConcurrentHashMap<String, Quote>();
	private final Map<String, BookingConfirmation> bookings = new ConcurrentHashMap<String, BookingConfirmation>();
	/** The booking confirmation of each invoice, by the invoice's URI. */
	private final Map<String, BookingConfirmation> invoices = new ConcurrentHashMap<String, BookingConfirmation>();

	@Override
	public PersistQuoteResponse persistQuote(PersistQuoteRequest request) {
		QuoteResponse quoteResponse = request.getQuoteResponse();
		quoteResponses.put(quoteResponse.getUri(), quoteResponse);
		for (Quote quote : quoteResponse.getQuote()) {
			quotes.put(quote.getUri(), quote);
		}
		return new PersistQuoteResponse();
	}

	@Override
	public RetreiveQuotesResponse retrieveQuotes(RetreiveQuotesRequest request) throws QuoteNotFound {
		RetreiveQuotesResponse response = new RetreiveQuotesResponse();
		for (String id : request.getId()) {
			Quote quote = quotes.get(id);
			if (quote == null) {
				throw new QuoteNotFound("No quote " + id, new com.dortanex.transit._2008a.persistence.QuoteNotFound());
			}
			response.getQuote().add(quote);
			for (JAXBElement<Object> service : quote.getService()) {
				response.getService().add((Service) service.getValue());
			}
		}
		return response;
	}

	@Override
	public RetrieveQuoteResponse retrieveQuoteResponse(RetrieveQuoteResponseRequest request) throws QuoteResponseNotFound {
		QuoteResponse quoteResponse = quoteResponses.get(request.getUri());
		if (quoteResponse == null) {
			throw new QuoteResponseNotFound("No quote response " + request.getUri(),
					new com.dortanex.transit._2008a.persistence.QuoteResponseNotFound());
		}
		RetrieveQuoteResponse response = new RetrieveQuoteResponse();
		response.setQuoteResponse(quoteResponse);
		return response;
	}

	@Override
	public PersistBookingResponse persistBooking(PersistBookingRequest request) {
		for (BookingResult result : request.getBookingResponse().getConfirmation()) {
			if (result instanceof BookingConfirmation) {
				BookingConfirmation confirmation = (BookingConfirmation) result;
				bookings.put(confirmation.getUri(), confirmation);
				if (confirmation.getInvoice() != null) {
					invoices.put(confirmation.getInvoice().getUri(), confirmation);
				}
			}
		}
		return new PersistBookingResponse();
	}

	@Override
	public PersistModifiedBookingResponse persistModification(PersistModifiedBookingRequest request) {
		return new PersistModifiedBookingResponse();
	}

	@Override
	public PersistPaymentResponseResponse persistPaymentResponse(PersistPaymentResponseRequest request) {
		for (PaymentResult result : request.getPaymentResponse().getResult()) {
			BookingConfirmation confirmation = result.getInvoice() == null ? null : invoices.get(result.getInvoice());
			if (result instanceof Receipt && confirmation != null) {
				confirmation.getInvoice().setSettlementStatus(SettlementStatus.SETTLED);
			}
		}
		return new PersistPaymentResponseResponse();
	}

	@Override
	public PersistCancellationResponse persistCancellation(PersistCancellationRequest request) {
		if (request.getCancelResult() instanceof CancellationConfirmation) {
			bookings.remove(request.getCancelResult().getBooking());
		}
		return new PersistCancellationResponse();
	}

	@Override
	public RetrieveInvoicesResponse retrieveInvoices(RetrieveInvoicesRequest request) throws NoSuchInvoice {
		RetrieveInvoicesResponse response = new RetrieveInvoicesResponse();
		for (String invoice : request.getInvoice()) {
			response.getInvoice().add(bookingOf(invoice).getInvoice());
		}
		return response;
	}

	@Override
	public RetrieveBookingConfirmationResponse retrieveBookingConfirmation(RetrieveBookingConfirmationRequest request)
			throws BookingConfirmationNotFound {
		BookingConfirmation confirmation = bookings.get(request.getBooking());
		if (confirmation == null) {
			throw new BookingConfirmationNotFound("No booking " + request.getBooking(),
					new com.dortanex.transit._2008a.persistence.BookingConfirmationNotFound());
		}
		RetrieveBookingConfirmationResponse response = new RetrieveBookingConfirmationResponse();
		response.setBookingConfirmation(confirmation);
		return response;
	}

	@Override
	public RetrieveBookingConfirmationForInvoiceResponse retrieveBookingConfirmationForInvoice(
			RetrieveBookingConfirmationForInvoiceRequest request) throws NoSuchInvoice {
		RetrieveBookingConfirmationForInvoiceResponse response = new RetrieveBookingConfirmationForInvoiceResponse();
		response.setBookingConfirmation(bookingOf(request.getInvoice()));
		return response;
	}

	private BookingConfirmation bookingOf(String invoice) throws NoSuchInvoice {
		BookingConfirmation confirmation = invoices.get(invoice);
		if (confirmation == null) {
			com.dortanex.transit._2008a.persistence.NoSuchInvoice fault = new com.dortanex.transit._2008a.persistence.NoSuchInvoice();
			fault.setInvoice(invoice);
			throw new NoSuchInvoice("No invoice " + invoice, fault);
		}
		return confirmation;
	}
}
