/*
 * Forwards every Persistence operation, covering quotes, bookings, modifications, cancellations,
 * payment responses, invoices and confirmations, to a SOAP client built from a configured WSDL
 * URL. activate passes the configuration map and this object to ConfigurationUtility, and modified
 * and deactivate act on the utility it returns, so activate must run first.
 * setupPersistenceEndpoint builds the client and stores it in an AtomicReference. Each operation
 * reads that reference once and delegates to it. While no client is set, each operation throws a
 * RuntimeException instead, and checked faults raised by the delegate propagate unchanged.
 */
package com.dortanex.integration.core.persistence.impl;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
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
import com.dortanex.transit._2008a.persistencesoap.NoBookingConfirmationForInvoice;
import com.dortanex.transit._2008a.persistencesoap.NoSuchInvoice;
import com.dortanex.transit._2008a.persistencesoap.PersistFailure;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.persistencesoap.PersistenceService;
import com.dortanex.transit._2008a.persistencesoap.QuoteNotFound;
import com.dortanex.transit._2008a.persistencesoap.QuoteResponseNotFound;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

public class PersistenceProxy implements Persistence {
	
	public void activate(Map<String, Object> configuration) {
		// The returned utility is kept because modified and deactivate act on it. PT10S is the
		// ISO-8601 form of ten seconds and is passed as the retry-on-failure interval.
		configUtil = 	ConfigurationUtility.configure(this)
							.usingValues(configuration)
							.runningTasksFrom(this)
							.retryOnFailureEvery("PT10S")
				  			.start();
	}

	public void modified(Map<String, Object> configuration) {
		configUtil.update(configuration);
		
	}

	public void deactivate() {
		configUtil.stop();
		
	}
	
	/**
	 * The URL comes from the supplier.service.wsdl key. An invalid URL string makes new URL throw
	 * MalformedURLException, and the current delegate stays in place.
	 */
	public void setupPersistenceEndpoint(@ConfigKey("supplier.service.wsdl") String url) throws Exception {
		logger.fine("Wiring up to persistence service: " + url);
		// Constructing the JAX-WS service reads the WSDL at that URL. The QName must match the
		// service name and namespace the WSDL declares, or construction fails.
		PersistenceService persistenceService = new PersistenceService(new URL(url), new QName("http://dortanex.com/transIT/2008A/persistencesoap", "PersistenceService") );
		setPersistence(persistenceService.getSOAP());		
	}

	@Override
	public PersistQuoteResponse persistQuote(PersistQuoteRequest persistQuoteRequest)throws PersistFailure {
		// Reading the reference once means the null test and the call see the same delegate even
		// if setPersistence swaps it between them. The same pattern repeats in each operation
		// below.
		Persistence p = getPersistence();
		if (p != null) {
			return p.persistQuote(persistQuoteRequest);
		}
		// RuntimeException is unchecked, so it can be thrown from every operation, including those
		// such as persistBooking that declare no checked faults.
		throw new RuntimeException("No persistence endpoint currently available");
	}

	@Override
	public RetreiveQuotesResponse retrieveQuotes(RetreiveQuotesRequest retreiveQuotesRequest) throws QuoteNotFound {
		Persistence p = getPersistence();
		if (p != null) {
			return p.retrieveQuotes(retreiveQuotesRequest);
		}
		throw new RuntimeException("No persistence endpoint currently available");		
	}

	

	/**
	 * persistBooking declares no checked exceptions, so with no delegate the RuntimeException is
	 * the only failure this proxy itself adds.
	 */
	@Override
	public PersistBookingResponse persistBooking(
			PersistBookingRequest persistBookingRequest) {
		Persistence p = getPersistence();
		if (p != null) {
			return p.persistBooking(persistBookingRequest);
		}
		throw new RuntimeException("No persistence endpoint currently available");
	}

	@Override
	public PersistPaymentResponseResponse persistPaymentResponse(
			PersistPaymentResponseRequest persistPaymentResponseRequest) {
		Persistence p = getPersistence();
		if (p != null) {
			return p.persistPaymentResponse(persistPaymentResponseRequest);
		}
		throw new RuntimeException("No persistence endpoint currently available");	
	}

	@Override
	public RetrieveInvoicesResponse retrieveInvoices(
			RetrieveInvoicesRequest retrieveInvoicesRequest)
			throws NoSuchInvoice {
		Persistence p = getPersistence();
		if (p != null) {
			return p.retrieveInvoices(retrieveInvoicesRequest);
		}
		throw new RuntimeException("No persistence endpoint currently available");	
	}

	@Override
	public PersistModifiedBookingResponse persistModification(
			PersistModifiedBookingRequest persistModifiedBookingRequest) {
		Persistence p = getPersistence();
		if (p != null) {
			return p.persistModification(persistModifiedBookingRequest);
		}
		throw new RuntimeException("No persistence endpoint currently available");	
	}

	@Override
	public RetrieveBookingConfirmationResponse retrieveBookingConfirmation(
			RetrieveBookingConfirmationRequest retrieveBookingConfirmationRequest)
			throws BookingConfirmationNotFound {
		Persistence p = getPersistence();
		if (p != null) {
			return p.retrieveBookingConfirmation(retrieveBookingConfirmationRequest);
		}
		throw new RuntimeException("No persistence endpoint currently available");	
	}

	/**
	 * Both NoBookingConfirmationForInvoice and NoSuchInvoice come from the delegate and pass
	 * through untouched. The proxy adds only the unavailable case.
	 */
	@Override
	public RetrieveBookingConfirmationForInvoiceResponse retrieveBookingConfirmationForInvoice(
			RetrieveBookingConfirmationForInvoiceRequest retrieveBookingConfirmationForInvoiceRequest)
			throws NoBookingConfirmationForInvoice, NoSuchInvoice {
		Persistence p = getPersistence();
		if (p != null) {
			return p.retrieveBookingConfirmationForInvoice(retrieveBookingConfirmationForInvoiceRequest);
		}
		throw new RuntimeException("No persistence endpoint currently available");	
	}

	@Override
	public PersistCancellationResponse persistCancellation(
			PersistCancellationRequest persistCancellationRequest) {
		Persistence p = getPersistence();
		if (p != null) {
			return p.persistCancellation(persistCancellationRequest);
		}
		throw new RuntimeException("No persistence endpoint currently available");	
	}

	@Override
	public RetrieveQuoteResponse retrieveQuoteResponse(
			RetrieveQuoteResponseRequest retrieveQuoteResponseRequest)
			throws QuoteResponseNotFound {
		Persistence p = getPersistence();
		if (p != null) {
			return p.retrieveQuoteResponse(retrieveQuoteResponseRequest);
		}
		throw new RuntimeException("No persistence endpoint currently available");	
	}
	
	/**
	 * Returns null until setPersistence or setupPersistenceEndpoint has stored a client.
	 */
	public Persistence getPersistence() {
		return delegateReference.get();
	}

	/**
	 * Null is accepted and puts the proxy back into the state where every operation throws. The
	 * logged message uses the delegate's toString.
	 */
	public void setPersistence(Persistence persistence) {
		logger.fine("Delegating to persistence service: " + persistence);
		delegateReference.set(persistence);
	}

	/**
	 * The configuration path writes this holder and calling threads read it. AtomicReference makes
	 * the latest set visible to those reads.
	 */
	private AtomicReference<Persistence> delegateReference = new AtomicReference<Persistence>();
	private ConfigurationUtility configUtil;
	private static final Logger logger = Logger.getLogger(PersistenceProxy.class.getName());


	
	
}
