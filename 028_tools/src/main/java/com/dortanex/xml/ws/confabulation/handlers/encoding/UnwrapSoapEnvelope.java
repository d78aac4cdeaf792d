package com.dortanex.xml.ws.confabulation.handlers.encoding;

import javax.xml.soap.SOAPConstants;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dortanex.xml.utilities.NodeUtility;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;

/**
 * Makes the first element in the body of a SOAP 1.1 or 1.2 envelope the payload, keeping the
 * prefixes declared around it.
 */
public class UnwrapSoapEnvelope extends DirectionalHandler<LogicalMessageContext> implements LogicalHandler<LogicalMessageContext> {

	public UnwrapSoapEnvelope(Direction direction) {
		super(direction);
	}

	/**
	 * @throws WebServiceException if the payload is not a SOAP envelope with an element in its body
	 */
	@Override
	public boolean handleMessage(LogicalMessageContext context) {
		if (directionIsRelevant(context)) {
			Element envelope = Content.document(context).getDocumentElement();
			if (envelope == null || !"Envelope".equals(envelope.getLocalName())
					|| !(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE.equals(envelope.getNamespaceURI())
							|| SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE.equals(envelope.getNamespaceURI()))) {
				throw new WebServiceException("The message is not a SOAP envelope");
			}
			// The Body must be in the envelope's own namespace. A SOAP 1.1 envelope with a 1.2
			// Body fails as having no content.
			Element body = child(envelope, envelope.getNamespaceURI(), "Body");
			// The Header is ignored. Only the first element child of the Body, of any name, is
			// kept; any others after it are dropped.
			Element content = body != null ? child(body, null, null) : null;
			if (content == null) {
				throw new WebServiceException("The SOAP envelope has no body content");
			}
			Document payload = NodeUtility.getNewDOMParser().newDocument();
			// The content is copied into a new document; the envelope is not changed.
			Element root = (Element) payload.importNode(content, true);
			// Prefixes declared on the Body or Envelope, such as one declared only on Envelope,
			// are copied onto the new root so its names keep their bindings once detached.
			Content.declarePrefixes(root, Content.prefixesInScope(body));
			payload.appendChild(root);
			Content.setDocument(context, payload);
		}
		return true;
	}

	/**
	 * The first child element of the parent with the namespace and local name, or with any if null.
	 */
	private static Element child(Element parent, String namespace, String localName) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && (localName == null
					|| localName.equals(child.getLocalName()) && namespace.equals(child.getNamespaceURI()))) {
				return (Element) child;
			}
		}
		return null;
	}
}
