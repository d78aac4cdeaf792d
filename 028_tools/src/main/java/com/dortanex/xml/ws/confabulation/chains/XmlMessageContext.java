/*
 * Carries one XML message through a chain of JAX-WS logical handlers without a web service
 * runtime. process parses the bytes into a DOM document held in payload, which the inner
 * LogicalMessage reads and replaces for the handlers; it then runs the handlers in JAX-WS order
 * and writes payload back out as UTF-8 bytes. Properties live in the map this class extends, with
 * their scopes in a separate map; the only property set here is the outbound flag, of application
 * scope.
 */
package com.dortanex.xml.ws.confabulation.chains;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.LogicalMessage;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import com.dortanex.xml.utilities.NodeUtility;

/**
 * The context of one plain XML message going through a chain of logical handlers, its payload held
 * as a DOM document.
 */
class XmlMessageContext extends HashMap<String, Object> implements LogicalMessageContext {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds only the names given a scope by setScope; getScope treats the rest as handler scope.
	 */
	private final Map<String, Scope> scopes = new HashMap<String, Scope>();

	/**
	 * Read and replaced through message during the chain and written out by process afterwards, so
	 * whatever document the handlers leave here is the result.
	 */
	private Document payload;

	private final LogicalMessage message = new LogicalMessage() {

		@Override
		public Source getPayload() {
			// Wraps the live document, not a copy, so a handler that edits its nodes changes the
			// result in place.
			return new DOMSource(payload);
		}

		@Override
		public void setPayload(Source source) {
			payload = toDocument(source);
		}

		@Override
		public Object getPayload(JAXBContext context) {
			try {
				return context.createUnmarshaller().unmarshal(payload);
			} catch (JAXBException e) {
				throw new WebServiceException("Failed to unmarshal the payload", e);
			}
		}

		@Override
		public void setPayload(Object object, JAXBContext context) {
			try {
				DOMResult result = new DOMResult();
				context.createMarshaller().marshal(object, result);
				// A DOMResult given no node creates its own Document, which becomes the new
				// payload.
				payload = (Document) result.getNode();
			} catch (JAXBException e) {
				throw new WebServiceException("Failed to marshal the payload", e);
			}
		}
	};

	private XmlMessageContext(Document payload, boolean outbound) {
		this.payload = payload;
		// The property goes in first because setScope rejects names not already in the map.
		put(MESSAGE_OUTBOUND_PROPERTY, Boolean.valueOf(outbound));
		setScope(MESSAGE_OUTBOUND_PROPERTY, Scope.APPLICATION);
	}

	/**
	 * Runs the handlers over the XML message, as JAX-WS does: in their order for an outbound
	 * message, in reverse order for an inbound one, stopping at the first that returns false; then
	 * closes the handlers that were run, last first.
	 *
	 * @return the resulting message, in UTF-8
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static byte[] process(byte[] xml, List<? extends LogicalHandler> handlers, boolean outbound) throws IOException {
		try {
			XmlMessageContext context = new XmlMessageContext(NodeUtility.getNewDOMParser().parse(new ByteArrayInputStream(xml)),
					outbound);
			List<LogicalHandler> order = new ArrayList<LogicalHandler>(handlers);
			// Example: handlers A, B, C run as A, B, C outbound and as C, B, A inbound.
			if (!outbound) {
				Collections.reverse(order);
			}
			List<LogicalHandler> run = new ArrayList<LogicalHandler>();
			try {
				for (LogicalHandler handler : order) {
					// Added before handleMessage is called, so a handler that returns false or
					// throws is still closed.
					run.add(handler);
					if (!handler.handleMessage(context)) {
						break;
					}
				}
			} finally {
				// Runs in finally, so the handlers are closed even when one throws; with C, B, A
				// inbound and B returning false, run holds C, B, and B is closed before C.
				for (ListIterator<LogicalHandler> closing = run.listIterator(run.size()); closing.hasPrevious();) {
					closing.previous().close(context);
				}
			}
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			context.payload.setXmlStandalone(true);
			// payload is read after the chain, so a replacement made by any handler is what gets
			// written.
			transformer.transform(new DOMSource(context.payload), new StreamResult(result));
			return result.toByteArray();
		} catch (SAXException | TransformerException | RuntimeException e) {
			// Parse, transform and handler failures, WebServiceException among them, reach the
			// caller as one IOException naming the direction.
			throw new IOException("Handler chain failed on the " + (outbound ? "outbound" : "inbound") + " message: " + e, e);
		}
	}

	@Override
	public LogicalMessage getMessage() {
		return message;
	}

	/**
	 * @throws IllegalArgumentException for a property not in the context
	 */
	@Override
	public void setScope(String name, Scope scope) {
		if (!containsKey(name)) {
			throw new IllegalArgumentException("No property " + name);
		}
		scopes.put(name, scope);
	}

	/**
	 * Properties whose scope was not set are of handler scope.
	 *
	 * @throws IllegalArgumentException for a property not in the context
	 */
	@Override
	public Scope getScope(String name) {
		if (!containsKey(name)) {
			throw new IllegalArgumentException("No property " + name);
		}
		Scope scope = scopes.get(name);
		// A property put by a handler without a setScope call is reported as handler scope.
		return scope != null ? scope : Scope.HANDLER;
	}

	private static Document toDocument(Source source) {
		// A Document in a DOMSource is used without copying.
		if (source instanceof DOMSource && ((DOMSource) source).getNode() instanceof Document) {
			return (Document) ((DOMSource) source).getNode();
		}
		try {
			if (source instanceof DOMSource && ((DOMSource) source).getNode() != null) {
				Document document = NodeUtility.getNewDOMParser().newDocument();
				// Any other DOM node is deep-copied into a new document as its root.
				document.appendChild(document.importNode(((DOMSource) source).getNode(), true));
				return document;
			}
			DOMResult result = new DOMResult(NodeUtility.getNewDOMParser().newDocument());
			// Any other source, such as a stream or SAX source, is copied into a new document by
			// an identity transform.
			TransformerFactory.newInstance().newTransformer().transform(source, result);
			return (Document) result.getNode();
		} catch (TransformerException e) {
			throw new WebServiceException("Failed to read the payload", e);
		}
	}
}
