/*
 * SOAP endpoint contract that takes a whole cancellation request and returns a response; because
 * parameters are bare, the request object is itself the SOAP body element.
 */
package com.dortanex.transit._2008a.cancellation.servicesoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.cancellation.CancellationRequest;
import com.dortanex.transit._2008a.cancellation.CancellationResponse;

/**
 * Cancels bookings through the suppliers that made them.
 */
@WebService(name = "CancellationBroker", targetNamespace = "http://dortanex.com/transIT/2008A/cancellation/servicesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface CancellationBroker {

	/**
	 * The response carries outcomes as result subtypes instead of a fault, so one call can report
	 * several bookings.
	 */
	CancellationResponse cancelBookings(CancellationRequest cancellationRequest);
}
