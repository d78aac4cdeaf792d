/*
 * Registers the two root elements of the cancellation namespace, so JAXB can read and write whole
 * request and response documents.
 */
package com.dortanex.transit._2008a.cancellation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The elements of the schema.
 */
@XmlRegistry
public class ObjectFactory {

	private static final String NAMESPACE = "http://dortanex.com/transIT/2008A/cancellation";
	/**
	 * These local names must match the names in the XmlElementDecl annotations below; otherwise an
	 * element built here is not the one JAXB declared.
	 */
	private static final QName CANCELLATION_REQUEST = new QName(NAMESPACE, "cancellationRequest");
	private static final QName CANCELLATION_RESPONSE = new QName(NAMESPACE, "cancellationResponse");

	@XmlElementDecl(namespace = NAMESPACE, name = "cancellationRequest")
	public JAXBElement<CancellationRequest> createCancellationRequest(CancellationRequest value) {
		// The null scope makes this a global element rather than one local to a containing type.
		return new JAXBElement<CancellationRequest>(CANCELLATION_REQUEST, CancellationRequest.class, null, value);
	}

	@XmlElementDecl(namespace = NAMESPACE, name = "cancellationResponse")
	public JAXBElement<CancellationResponse> createCancellationResponse(CancellationResponse value) {
		return new JAXBElement<CancellationResponse>(CANCELLATION_RESPONSE, CancellationResponse.class, null, value);
	}
}
