/*
 * JAXB registry that declares the settlement schema's two global elements and wraps request and
 * response beans in JAXBElements carrying those element names.
 */
package com.dortanex.transit._2008a.settlement;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The elements of the schema.
 */
@XmlRegistry
public class ObjectFactory {

	private static final String NAMESPACE = "http://dortanex.com/transIT/2008A/settlement";
	private static final QName PAYMENT_REQUEST = new QName(NAMESPACE, "paymentRequest");
	private static final QName PAYMENT_RESPONSE = new QName(NAMESPACE, "paymentResponse");

	@XmlElementDecl(namespace = NAMESPACE, name = "paymentRequest")
	public JAXBElement<PaymentRequest> createPaymentRequest(PaymentRequest value) {
		// A null scope makes this a global element; passing a null value gives an element with no
		// content.
		return new JAXBElement<PaymentRequest>(PAYMENT_REQUEST, PaymentRequest.class, null, value);
	}

	@XmlElementDecl(namespace = NAMESPACE, name = "paymentResponse")
	public JAXBElement<PaymentResponse> createPaymentResponse(PaymentResponse value) {
		return new JAXBElement<PaymentResponse>(PAYMENT_RESPONSE, PaymentResponse.class, null, value);
	}
}
