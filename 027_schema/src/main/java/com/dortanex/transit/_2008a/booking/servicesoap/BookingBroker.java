/*
 * Declares the SOAP port for booking, with bookTravelArrangement and getAvailableSuppliers. Under
 * the bare style, each operation takes one bean as the whole message body.
 */
package com.dortanex.transit._2008a.booking.servicesoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.booking.BookingRequest;
import com.dortanex.transit._2008a.booking.BookingResponse;
import com.dortanex.transit._2008a.booking.GetAvailableSuppliersRequest;
import com.dortanex.transit._2008a.booking.GetAvailableSuppliersResponse;

/**
 * Books the quotes a traveller chose, through the suppliers that quoted them.
 */
@WebService(name = "BookingBroker", targetNamespace = "http://dortanex.com/transIT/2008A/booking/servicesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface BookingBroker {

	/**
	 * All six declared faults are wrappers from this package whose details sit in the booking
	 * service namespace; any undeclared exception reaches the client as a generic SOAP fault.
	 */
	BookingResponse bookTravelArrangement(BookingRequest bookingRequest) throws InsufficientInformation, PolicyViolation,
			TermsAndConditionsNotAccepted, QuoteHasExpired, SupplierMustBeAvailable, SupplierMustBeProvided;

	GetAvailableSuppliersResponse getAvailableSuppliers(GetAvailableSuppliersRequest getAvailableSuppliersRequest);
}
