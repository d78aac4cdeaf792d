/*
 * Forwards booking-store lookups to a SOAP client that is built at runtime from a configured WSDL
 * URL. activate hands the configuration map and this object to ConfigurationUtility with a retry
 * interval of PT10S, which is ten seconds in ISO-8601 duration form. modified and deactivate use
 * the utility that activate returns, so activate must run first. setupBookingStoreEndpoint builds
 * the client and stores it in an AtomicReference, and both interface methods read that reference
 * on each call. Until a client is stored, both methods throw a RuntimeException.
 */
package com.dortanex.integration.core.persistence.booking.store.impl;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
import com.dortanex.transit._2008a.booking.storesoap.BookingDoesNotExist;
import com.dortanex.transit._2008a.booking.storesoap.BookingStore;
import com.dortanex.transit._2008a.booking.storesoap.BookingStoreService;
import com.dortanex.transit._2008a.booking.storesoap.InvoiceDoesNotExist;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.jws.WebParam;
import javax.xml.namespace.QName;

public class BookingStoreProxy implements BookingStore{
	
	public void activate(Map<String, Object> configuration) {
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
	
	public void setupBookingStoreEndpoint(@ConfigKey("booking.store.service.wsdl") String url) throws Exception {
		logger.fine("Wiring up to booking store service: " + url);
		// The QName must match the service name and namespace declared in the WSDL. A malformed
		// url makes new URL throw, and the exception leaves the method with the current delegate
		// unchanged.
		BookingStoreService bookingStoreService = new BookingStoreService(new URL(url), new QName("http://dortanex.com/transIT/2008A/booking/storesoap", "BookingStoreService") );
		setBookingStore(bookingStoreService.getSOAP());		
	}

	@Override
	public com.dortanex.transit._2008a.booking.store.FindCredentialIdForBookingResponse findCredentialIdForBooking(@WebParam(name="findCredentialIdForBookingRequest",targetNamespace="http://dortanex.com/transIT/2008A/booking/store",partName="findCredentialIdForBookingRequest")com.dortanex.transit._2008a.booking.store.FindCredentialIdForBookingRequest findCredentialIdForBookingRequest) throws BookingDoesNotExist {
		// The reference is read once into a local, so the null check and the call use the same
		// delegate even if setBookingStore replaces it concurrently.
		BookingStore b = getBookingStore();
		if(b != null) {
			return b.findCredentialIdForBooking(findCredentialIdForBookingRequest);
		}
		throw new RuntimeException("No booking store endpoint currently available");
	}

	@Override
	public com.dortanex.transit._2008a.booking.store.FindCredentialIdForInvoiceResponse findCredentialIdForInvoice(@WebParam(name="findCredentialIdForInvoiceRequest",targetNamespace="http://dortanex.com/transIT/2008A/booking/store",partName="findCredentialIdForInvoiceRequest") com.dortanex.transit._2008a.booking.store.FindCredentialIdForInvoiceRequest findCredentialIdForInvoiceRequest) throws InvoiceDoesNotExist {
		BookingStore b = getBookingStore();
		if(b != null) {
			return b.findCredentialIdForInvoice(findCredentialIdForInvoiceRequest);
		}
		throw new RuntimeException("No booking store endpoint currently available");
	}
	
	
	public BookingStore getBookingStore() {
		return delegateReference.get();
	}

	/**
	 * Null is accepted and returns the proxy to the state where both lookups throw.
	 */
	public void setBookingStore(BookingStore bookingStore) {
		logger.fine("Delegating to booking store service: " + bookingStore);
		delegateReference.set(bookingStore);
	}

	private AtomicReference<BookingStore> delegateReference = new AtomicReference<BookingStore>();
	private ConfigurationUtility configUtil;
	private static final Logger logger = Logger.getLogger(BookingStoreProxy.class.getName());

	
	
}
