/*
 * Wraps the payload of each message of the handler's direction in a SOAP envelope: its root
 * element is copied into the Body of a new document whose Header stays empty, and that envelope
 * becomes the payload.
 */
package com.dortanex.xml.ws.confabulation.handlers.encoding;

import javax.xml.soap.SOAPConstants;
import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.dortanex.xml.utilities.NodeUtility;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;

/**
 * Puts the XML payload into the body of a SOAP envelope with an empty header, as
 * UnwrapSoapEnvelope reverses.
 */
public class WrapInSoapEnvelope extends DirectionalHandler<LogicalMessageContext> implements LogicalHandler<LogicalMessageContext> {

	/**
	 * Namespace of Envelope, Header and Body, fixed by the version given at construction.
	 */
	private final String envelopeNamespace;

	/**
	 * @param soapVersion "1.1" or "1.2"
	 * @throws IllegalArgumentException for another version
	 */
	public WrapInSoapEnvelope(Direction direction, String soapVersion) {
		super(direction);
		if ("1.1".equals(soapVersion)) {
			envelopeNamespace = SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE;
		} else if ("1.2".equals(soapVersion)) {
			envelopeNamespace = SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE;
		} else {
			throw new IllegalArgumentException("Unknown SOAP version " + soapVersion + ": use 1.1 or 1.2");
		}
	}

	@Override
	public boolean handleMessage(LogicalMessageContext context) {
		if (directionIsRelevant(context)) {
			Document payload = Content.document(context);
			Document envelope = NodeUtility.getNewDOMParser().newDocument();
			// The "soapenv" prefix is the same for both versions; only the namespace differs.
			Element root = envelope.createElementNS(envelopeNamespace, "soapenv:Envelope");
			envelope.appendChild(root);
			root.appendChild(envelope.createElementNS(envelopeNamespace, "soapenv:Header"));
			Element body = envelope.createElementNS(envelopeNamespace, "soapenv:Body");
			root.appendChild(body);
			// A payload without a root element gives an envelope with an empty Body rather than a
			// failure.
			if (payload.getDocumentElement() != null) {
				// importNode copies the root and its descendants into the envelope's document.
				body.appendChild(envelope.importNode(payload.getDocumentElement(), true));
			}
			Content.setDocument(context, envelope);
		}
		return true;
	}
}
