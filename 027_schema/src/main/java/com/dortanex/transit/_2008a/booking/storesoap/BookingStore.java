/*
 * Declares the SOAP port that maps a booking string or an invoice string to a credential id, each
 * through a request bean and a response bean in the store namespace. Unlike the broker ports, each
 * parameter is named explicitly with WebParam, so the body element names and part names are fixed
 * here rather than derived.
 */
package com.dortanex.transit._2008a.booking.storesoap;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.booking.store.FindCredentialIdForBookingRequest;
import com.dortanex.transit._2008a.booking.store.FindCredentialIdForBookingResponse;
import com.dortanex.transit._2008a.booking.store.FindCredentialIdForInvoiceRequest;
import com.dortanex.transit._2008a.booking.store.FindCredentialIdForInvoiceResponse;

/**
 * Finds the credential under which a booking, or the booking an invoice belongs to, was made.
 */
@WebService(name = "BookingStore", targetNamespace = "http://dortanex.com/transIT/2008A/booking/storesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface BookingStore {

	/**
	 * The body element is findCredentialIdForBookingRequest in the store namespace, and an unknown
	 * booking is reported as the BookingDoesNotExist fault, not as an empty response.
	 */
	FindCredentialIdForBookingResponse findCredentialIdForBooking(
			@WebParam(name = "findCredentialIdForBookingRequest", targetNamespace = "http://dortanex.com/transIT/2008A/booking/store", partName = "findCredentialIdForBookingRequest") FindCredentialIdForBookingRequest findCredentialIdForBookingRequest)
			throws BookingDoesNotExist;

	/**
	 * Follows the same pattern for invoices, with the InvoiceDoesNotExist fault when the invoice
	 * is not found.
	 */
	FindCredentialIdForInvoiceResponse findCredentialIdForInvoice(
			@WebParam(name = "findCredentialIdForInvoiceRequest", targetNamespace = "http://dortanex.com/transIT/2008A/booking/store", partName = "findCredentialIdForInvoiceRequest") FindCredentialIdForInvoiceRequest findCredentialIdForInvoiceRequest)
			throws InvoiceDoesNotExist;
}
