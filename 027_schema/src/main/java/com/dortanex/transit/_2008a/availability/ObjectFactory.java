/*
 * Registers the availability schema's global elements with JAXB and builds the JAXBElement
 * wrappers for them, plus one element that is local to Quote. The QName constants are built once
 * and shared by every call.
 */
package com.dortanex.transit._2008a.availability;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The elements of the availability schema.
 */
@XmlRegistry
public class ObjectFactory {

	private static final String NAMESPACE = "http://dortanex.com/transIT/2008A/availability";
	private static final QName QUOTE_REQUEST = new QName(NAMESPACE, "quoteRequest");
	private static final QName QUOTE_RESPONSE = new QName(NAMESPACE, "quoteResponse");
	private static final QName QUOTE_SERVICE = new QName(NAMESPACE, "service");

	@XmlElementDecl(namespace = NAMESPACE, name = "quoteRequest")
	public JAXBElement<QuoteRequest> createQuoteRequest(QuoteRequest value) {
		// A null scope makes the element global, so it can be the root of a document.
		return new JAXBElement<QuoteRequest>(QUOTE_REQUEST, QuoteRequest.class, null, value);
	}

	@XmlElementDecl(namespace = NAMESPACE, name = "quoteResponse")
	public JAXBElement<QuoteResponse> createQuoteResponse(QuoteResponse value) {
		return new JAXBElement<QuoteResponse>(QUOTE_RESPONSE, QuoteResponse.class, null, value);
	}

	/** A quote's reference to one of the services it prices, written as that service's XML id. */
	@XmlElementDecl(namespace = NAMESPACE, name = "service", scope = Quote.class)
	@XmlIDREF
	public JAXBElement<Object> createQuoteService(Object value) {
		// Using Quote.class as the scope limits this element to the inside of a Quote. The Object
		// type lets any object with an XmlID field be referenced.
		return new JAXBElement<Object>(QUOTE_SERVICE, Object.class, Quote.class, value);
	}
}
