/*
 * Checks that the handler turns an inbound SOAP fault with a UniversalModifyErrorInfo detail into
 * a RuntimeException whose message joins the fault string with the detail's fields.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.junit.Test;

import com.dortanex.xml.ws.confabulation.Direction;

public class UapiSoapFaultHandlerTest {

	@Test
	public void aModifyFaultIsReportedWithTheCodesAndDescriptionsOfItsDetail() throws Exception {
		// A SOAP 1.1 fault whose detail names command C1 as the one that failed, with the same
		// text as the fault string.
		SOAPMessage fault = MessageFactory.newInstance().createMessage(null, new ByteArrayInputStream(("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<S:Body><S:Fault><faultcode>S:Server</faultcode><faultstring>No ACCOUNTING_REMARK with key K1</faultstring><detail>"
				+ "<u:UniversalModifyErrorInfo xmlns=\"http://www.norrito.com/schema/common_v30_0\" xmlns:u=\"http://www.norrito.com/schema/universal_v30_0\">"
				+ "<code>3001</code><service>UniversalRecordService</service><type>Data</type><description>The modify command failed</description>"
				+ "<transactionId>T1</transactionId><u:universalModifyCommandError UniversalModifyCmdKey=\"C1\">No ACCOUNTING_REMARK with key K1"
				+ "</u:universalModifyCommandError></u:UniversalModifyErrorInfo></detail></S:Fault></S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8)));
		// A context that answers getMessage with the fault and every other call with
		// Boolean.FALSE.
		SOAPMessageContext inbound = (SOAPMessageContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SOAPMessageContext.class },
				(context, method, args) -> method.getName().equals("getMessage") ? fault : Boolean.FALSE);
		try {
			// handleFault must throw rather than return, so reaching the next line fails the test.
			new UapiSoapFaultHandler(Direction.Inbound).handleFault(inbound);
			fail();
		} catch (RuntimeException e) {
			// The fault string, then each detail field as label and value in the order code,
			// description, type, service and transaction id, then the command error with its key.
			assertEquals("No ACCOUNTING_REMARK with key K1. More detail:Code: 3001, Description: The modify command failed, Type: Data, Service: UniversalRecordService,"
					+ " TransactionId: T1, UniversalModifyCommandError[ UniversalModifyCmdKey: C1, Error: No ACCOUNTING_REMARK with key K1]. ", e.getMessage());
		}
	}
}
