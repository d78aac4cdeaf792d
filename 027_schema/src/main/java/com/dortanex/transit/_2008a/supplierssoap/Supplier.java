/*
 * Defines the SOAP operations a travel supplier exposes: quoting, booking, cancelling and paying.
 * Each operation takes one supplier request bean and returns its response bean. In bare parameter
 * style the bean itself forms the SOAP body, and none of the four operations declares a checked
 * fault.
 */
package com.dortanex.transit._2008a.supplierssoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.suppliers.SupplierBookingRequest;
import com.dortanex.transit._2008a.suppliers.SupplierBookingResponse;
import com.dortanex.transit._2008a.suppliers.SupplierCancellationRequest;
import com.dortanex.transit._2008a.suppliers.SupplierCancellationResponse;
import com.dortanex.transit._2008a.suppliers.SupplierPaymentRequest;
import com.dortanex.transit._2008a.suppliers.SupplierPaymentResponse;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteRequest;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteResponse;

/**
 * A supplier of travel services, registered as an OSGi service under its {@code service.vendor}.
 */
@WebService(name = "Supplier", targetNamespace = "http://dortanex.com/transIT/2008A/supplierssoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface Supplier {

	SupplierQuoteResponse provideQuote(SupplierQuoteRequest supplierQuoteRequest);

	SupplierBookingResponse book(SupplierBookingRequest supplierBookingRequest);

	SupplierCancellationResponse cancel(SupplierCancellationRequest supplierCancellationRequest);

	/**
	 * Replies with a SupplierPaymentResponse, whose list of payment results is never null when
	 * read.
	 */
	SupplierPaymentResponse pay(SupplierPaymentRequest supplierPaymentRequest);
}
