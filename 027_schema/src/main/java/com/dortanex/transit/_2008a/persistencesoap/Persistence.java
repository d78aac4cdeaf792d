/*
 * Service endpoint interface for the persistence SOAP service. With the BARE parameter style, each
 * operation takes one request bean that forms the whole SOAP body and returns one response bean.
 * Each checked exception becomes a WSDL fault through the persistencesoap exception classes, whose
 * details live in the persistence namespace while the service itself uses the persistencesoap
 * namespace. Clients get an implementation from PersistenceService.getSOAP.
 */
package com.dortanex.transit._2008a.persistencesoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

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

/**
 * The persistent store of quotes, bookings, invoices, payments and cancellations.
 */
@WebService(name = "Persistence", targetNamespace = "http://dortanex.com/transIT/2008A/persistencesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface Persistence {

	/**
	 * The only persist operation with a declared fault: storage failure comes back as
	 * PersistFailure.
	 */
	PersistQuoteResponse persistQuote(PersistQuoteRequest persistQuoteRequest) throws PersistFailure;

	/**
	 * Looks up every identifier in the request and returns matching quotes along with service
	 * entries; QuoteNotFound signals a failed lookup.
	 */
	RetreiveQuotesResponse retrieveQuotes(RetreiveQuotesRequest retreiveQuotesRequest) throws QuoteNotFound;

	/**
	 * Fetches one stored QuoteResponse by the uri in the request, or raises QuoteResponseNotFound.
	 */
	RetrieveQuoteResponse retrieveQuoteResponse(RetrieveQuoteResponseRequest retrieveQuoteResponseRequest)
			throws QuoteResponseNotFound;

	/**
	 * This and the next three persist operations declare no checked fault, so a failure can only
	 * surface to callers as an unchecked exception.
	 */
	PersistBookingResponse persistBooking(PersistBookingRequest persistBookingRequest);

	PersistModifiedBookingResponse persistModification(PersistModifiedBookingRequest persistModifiedBookingRequest);

	PersistPaymentResponseResponse persistPaymentResponse(PersistPaymentResponseRequest persistPaymentResponseRequest);

	PersistCancellationResponse persistCancellation(PersistCancellationRequest persistCancellationRequest);

	/**
	 * Returns invoices for the listed identifiers; NoSuchInvoice carries the offending identifier
	 * in its detail bean.
	 */
	RetrieveInvoicesResponse retrieveInvoices(RetrieveInvoicesRequest retrieveInvoicesRequest) throws NoSuchInvoice;

	RetrieveBookingConfirmationResponse retrieveBookingConfirmation(
			RetrieveBookingConfirmationRequest retrieveBookingConfirmationRequest) throws BookingConfirmationNotFound;

	/**
	 * Declares two distinct faults, so callers can tell an unknown invoice (NoSuchInvoice) apart
	 * from an invoice with no confirmation (NoBookingConfirmationForInvoice).
	 */
	RetrieveBookingConfirmationForInvoiceResponse retrieveBookingConfirmationForInvoice(
			RetrieveBookingConfirmationForInvoiceRequest retrieveBookingConfirmationForInvoiceRequest)
			throws NoBookingConfirmationForInvoice, NoSuchInvoice;
}
