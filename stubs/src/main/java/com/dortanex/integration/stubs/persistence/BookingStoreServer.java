package com.dortanex.integration.stubs.persistence;

import java.util.Properties;

import javax.jws.WebService;

import com.dortanex.integration.stubs.Data;
import com.dortanex.transit._2008a.booking.store.FindCredentialIdForBookingRequest;
import com.dortanex.transit._2008a.booking.store.FindCredentialIdForBookingResponse;
import com.dortanex.transit._2008a.booking.store.FindCredentialIdForInvoiceRequest;
import com.dortanex.transit._2008a.booking.store.FindCredentialIdForInvoiceResponse;
import com.dortanex.transit._2008a.booking.storesoap.BookingDoesNotExist;
import com.dortanex.transit._2008a.booking.storesoap.BookingStore;
import com.dortanex.transit._2008a.booking.storesoap.InvoiceDoesNotExist;

/**
 * Stand-in for the booking store server, another system's SOAP service: answers the credential of each
 * booking and invoice listed in data/booking-credentials.xml and data/invoice-credentials.xml.
 */
@WebService(targetNamespace = "http://dortanex.com/transIT/2008A/booking/storesoap", serviceName = "BookingStoreService",
		portName = "SOAP", endpointInterface = "com.dortanex.transit._2008a.booking.storesoap.BookingStore")
public class BookingStoreServer implements BookingStore {

	private final Properties bookings = Data.properties("/data/booking-credentials.xml");
	private final Properties invoices = Data.properties("/data/invoice-credentials.xml");

	@Override
	public FindCredentialIdForBookingResponse findCredentialIdForBooking(FindCredentialIdForBookingRequest request)
			throws BookingDoesNotExist {
		String credentialId = bookings.getProperty(request.getBooking());
		if (credentialId == null) {
			throw new BookingDoesNotExist("No booking " + request.getBooking(),
					new com.dortanex.transit._2008a.booking.store.BookingDoesNotExist());
		}
		FindCredentialIdForBookingResponse response = new FindCredentialIdForBookingResponse();
		response.setCredentialId(credentialId);
		return response;
	}

	@Override
	public FindCredentialIdForInvoiceResponse findCredentialIdForInvoice(FindCredentialIdForInvoiceRequest request)
			throws InvoiceDoesNotExist {
		String credentialId = invoices.getProperty(request.getInvoice());
		if (credentialId == null) {
			throw new InvoiceDoesNotExist("No invoice " + request.getInvoice(),
					new com.dortanex.transit._2008a.booking.store.InvoiceDoesNotExist());
		}
		FindCredentialIdForInvoiceResponse response = new FindCredentialIdForInvoiceResponse();
		response.setCredentialId(credentialId);
		return response;
	}
}
