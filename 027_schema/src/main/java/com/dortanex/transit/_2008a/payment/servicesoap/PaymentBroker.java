/*
 * SOAP contract with one operation that turns a payment request into a response, or throws the
 * unknown-invoice fault. Because parameters are bare, the request object itself forms the SOAP
 * body.
 */
package com.dortanex.transit._2008a.payment.servicesoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.settlement.PaymentRequest;
import com.dortanex.transit._2008a.settlement.PaymentResponse;

/**
 * Pays invoices through the suppliers that issued them.
 */
@WebService(name = "PaymentBroker", targetNamespace = "http://dortanex.com/transIT/2008A/payment/servicesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface PaymentBroker {

	PaymentResponse processPayment(PaymentRequest paymentRequest) throws UnknownInvoice;
}
