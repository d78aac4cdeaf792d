/*
 * Registers the two global elements of the booking namespace, so that JAXB can read and write
 * BookingRequest and BookingResponse as root elements.
 */
package com.dortanex.transit._2008a.booking;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The elements of the schema.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * This must equal the package's schema namespace, because the QNames and the XmlElementDecl
	 * annotations below both take it.
	 */
	private static final String NAMESPACE = "http://dortanex.com/transIT/2008A/booking";
	private static final QName BOOKING_REQUEST = new QName(NAMESPACE, "bookingRequest");
	private static final QName BOOKING_RESPONSE = new QName(NAMESPACE, "bookingResponse");

	@XmlElementDecl(namespace = NAMESPACE, name = "bookingRequest")
	public JAXBElement<BookingRequest> createBookingRequest(BookingRequest value) {
		// A null scope marks this as a global element, and the value is wrapped exactly as given.
		return new JAXBElement<BookingRequest>(BOOKING_REQUEST, BookingRequest.class, null, value);
	}

	@XmlElementDecl(namespace = NAMESPACE, name = "bookingResponse")
	public JAXBElement<BookingResponse> createBookingResponse(BookingResponse value) {
		return new JAXBElement<BookingResponse>(BOOKING_RESPONSE, BookingResponse.class, null, value);
	}
}
