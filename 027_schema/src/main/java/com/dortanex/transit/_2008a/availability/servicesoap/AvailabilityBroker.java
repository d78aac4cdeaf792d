/*
 * Declares the SOAP port for pricing, with getQuote and getAvailableSuppliers. Under the bare
 * style, each operation takes one bean as the whole message body and returns one bean.
 */
package com.dortanex.transit._2008a.availability.servicesoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.availability.GetAvailableSuppliersRequest;
import com.dortanex.transit._2008a.availability.GetAvailableSuppliersResponse;
import com.dortanex.transit._2008a.availability.QuoteRequest;
import com.dortanex.transit._2008a.availability.QuoteResponse;

/**
 * Quotes for the services a traveller requires, from every available supplier.
 */
@WebService(name = "AvailabilityBroker", targetNamespace = "http://dortanex.com/transIT/2008A/availability/servicesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AvailabilityBroker {

	/**
	 * The three exceptions are the servicesoap fault wrappers in this package, not the empty
	 * service beans that share their names.
	 */
	QuoteResponse getQuote(QuoteRequest quoteRequest) throws InsufficientInformation, MalformedAvailabilityRequest, PolicyViolation;

	GetAvailableSuppliersResponse getAvailableSuppliers(GetAvailableSuppliersRequest getAvailableSuppliersRequest);
}
