package com.dortanex.xml.ws.confabulation.handlers.fault;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;

/**
 * Turns a SOAP fault of its direction into a RuntimeException whose message gives the fault
 * string and the text of each detail entry. Other messages pass unchanged.
 */
public class SoapFaultHandler extends DirectionalHandler<SOAPMessageContext> implements SOAPHandler<SOAPMessageContext> {

	public SoapFaultHandler(Direction direction) {
		super(direction);
	}

	@Override
	public Set<QName> getHeaders() {
		return Collections.emptySet();
	}

	@Override
	public boolean handleMessage(SOAPMessageContext context) {
		// Normal messages are never inspected and always go on.
		return true;
	}

	/**
	 * Throws a RuntimeException for a fault of this handler's direction, such as
	 * "Invalid PNR. More detail: 1234 unknown record. "; lets anything else go on.
	 */
	@Override
	public boolean handleFault(SOAPMessageContext context) {
		if (directionIsRelevant(context)) {
			SOAPFault fault;
			try {
				fault = context.getMessage().getSOAPBody().getFault();
			} catch (SOAPException e) {
				throw new RuntimeException("Failed to extract SOAP body", e);
			}
			if (fault != null) {
				// A missing fault string shows as "null".
				StringBuilder message = new StringBuilder(String.valueOf(fault.getFaultString())).append('.');
				Detail detail = fault.getDetail();
				if (detail != null) {
					message.append(" More detail:");
					for (Iterator<?> entries = detail.getDetailEntries(); entries.hasNext();) {
						Object entry = entries.next();
						// Entries that are not DOM nodes contribute their toString.
						String text = entry instanceof org.w3c.dom.Node ? ((org.w3c.dom.Node) entry).getTextContent() : String.valueOf(entry);
						message.append(' ').append(text == null ? "" : text.trim()).append(". ");
					}
				}
				// Throwing ends fault processing, and the exception reaches the caller in place of
				// the fault.
				throw new RuntimeException(message.toString());
			}
		}
		return true;
	}
}
