package com.dortanex.xml.ws.confabulation.handlers.encoding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.LogicalMessageContext;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dortanex.xml.utilities.NodeUtility;

/**
 * The payload of a logical message as a DOM document, and the parts of it a path selects. A path is
 * an XPath, optionally followed by its prefix bindings in braces, e.g.
 * "/s:Envelope{xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'}".
 */
public final class Content {

	/**
	 * The greedy first group takes everything before the last brace pair that ends the path, with
	 * only whitespace after it. The bindings inside contain no braces. "/p:a{xmlns:p='urn:p'}"
	 * gives the XPath "/p:a" and the bindings "xmlns:p='urn:p'". A path with no trailing braces is
	 * compiled whole.
	 */
	private static final Pattern PATH_WITH_BINDINGS = Pattern.compile("(?s)(.*)\\{([^{}]*)\\}\\s*");

	/**
	 * The prefix is word characters, dots and hyphens, and the value is in single or double
	 * quotes. Text between bindings that does not match is skipped.
	 */
	private static final Pattern BINDING = Pattern.compile("xmlns:([\\w.\\-]+)\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\")");

	private Content() {
	}

	/**
	 * The compiled path.
	 *
	 * @throws IllegalArgumentException for a path that is not a valid XPath with bindings
	 */
	public static XPathExpression compile(String path) {
		if (path == null) {
			throw new IllegalArgumentException("A path is required");
		}
		String xpath = path;
		final Map<String, String> bindings = new HashMap<String, String>();
		Matcher withBindings = PATH_WITH_BINDINGS.matcher(path);
		if (withBindings.matches()) {
			xpath = withBindings.group(1);
			Matcher binding = BINDING.matcher(withBindings.group(2));
			while (binding.find()) {
				// A prefix bound twice keeps its last value.
				bindings.put(binding.group(1), binding.group(2) != null ? binding.group(2) : binding.group(3));
			}
		}
		javax.xml.xpath.XPath compiler = XPathFactory.newInstance().newXPath();
		compiler.setNamespaceContext(new NamespaceContext() {
			@Override
			public String getNamespaceURI(String prefix) {
				// "xml" is always bound. An unbound prefix resolves to no namespace rather than
				// failing.
				if (XMLConstants.XML_NS_PREFIX.equals(prefix)) {
					return XMLConstants.XML_NS_URI;
				}
				String uri = bindings.get(prefix);
				return uri != null ? uri : XMLConstants.NULL_NS_URI;
			}

			@Override
			public String getPrefix(String namespaceURI) {
				// When two prefixes share a URI, which one is returned depends on HashMap order.
				for (Map.Entry<String, String> binding : bindings.entrySet()) {
					if (binding.getValue().equals(namespaceURI)) {
						return binding.getKey();
					}
				}
				return null;
			}

			@Override
			public Iterator<String> getPrefixes(String namespaceURI) {
				String prefix = getPrefix(namespaceURI);
				return prefix != null ? Collections.singletonList(prefix).iterator() : Collections.<String> emptyList().iterator();
			}
		});
		try {
			return compiler.compile(xpath);
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException("Not a valid path: " + path, e);
		}
	}

	/**
	 * The elements the path selects in the document; a selected document stands for its root.
	 */
	public static List<Element> select(XPathExpression path, Document document) {
		NodeList nodes;
		try {
			// XPathExpression objects are not thread-safe. One handler, and so one expression, may
			// serve concurrent messages.
			synchronized (path) {
				nodes = (NodeList) path.evaluate(document, XPathConstants.NODESET);
			}
		} catch (XPathExpressionException e) {
			throw new WebServiceException("Failed to select content", e);
		}
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// A match of the document node, as "/" gives, counts as its root element.
			if (node instanceof Document) {
				node = ((Document) node).getDocumentElement();
			}
			// Attributes, text and other non-element matches are dropped.
			if (node instanceof Element) {
				elements.add((Element) node);
			}
		}
		return elements;
	}

	/**
	 * The payload of the message as a document; changes to it take effect through setDocument.
	 */
	public static Document document(LogicalMessageContext context) {
		Source payload = context.getMessage().getPayload();
		// A DOM document payload is edited in place. Any other source is copied into a new
		// document, which is why changes need setDocument.
		if (payload instanceof DOMSource && ((DOMSource) payload).getNode() instanceof Document) {
			return (Document) ((DOMSource) payload).getNode();
		}
		try {
			DOMResult result = new DOMResult(NodeUtility.getNewDOMParser().newDocument());
			TransformerFactory.newInstance().newTransformer().transform(payload, result);
			return (Document) result.getNode();
		} catch (TransformerException e) {
			throw new WebServiceException("Failed to read the payload", e);
		}
	}

	public static void setDocument(LogicalMessageContext context, Document document) {
		context.getMessage().setPayload(new DOMSource(document));
	}

	/**
	 * The prefixed namespace declarations in scope at the node, by prefix (the nearest declaration
	 * of a prefix wins).
	 */
	static Map<String, String> prefixesInScope(Node node) {
		Map<String, String> prefixes = new LinkedHashMap<String, String>();
		// The walk goes from the node outward and stops above the root element. Keeping the first
		// declaration of each prefix makes the nearest one win.
		for (Node scope = node; scope instanceof Element; scope = scope.getParentNode()) {
			NamedNodeMap attributes = scope.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Attr attribute = (Attr) attributes.item(i);
				// Only prefixed "xmlns:p" declarations count; a default "xmlns" declaration is not
				// collected.
				if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())
						&& XMLConstants.XMLNS_ATTRIBUTE.equals(attribute.getPrefix())
						&& !prefixes.containsKey(attribute.getLocalName())) {
					prefixes.put(attribute.getLocalName(), attribute.getValue());
				}
			}
		}
		return prefixes;
	}

	/**
	 * Declares on the element, which is to stand on its own, the prefixes in scope at the given
	 * node that it does not itself declare or use for its own name.
	 */
	static void declarePrefixes(Element element, Map<String, String> prefixes) {
		for (Map.Entry<String, String> prefix : prefixes.entrySet()) {
			// The element's own prefix and the prefixes it already declares are left as they are,
			// so its own bindings are not overridden by outer ones.
			if (!prefix.getKey().equals(element.getPrefix())
					&& !element.hasAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, prefix.getKey())) {
				element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE + ":" + prefix.getKey(),
						prefix.getValue());
			}
		}
	}

	/**
	 * Removes all children of the element.
	 */
	static void clear(Element element) {
		// Text, comments and every other kind of child are removed too.
		while (element.getFirstChild() != null) {
			element.removeChild(element.getFirstChild());
		}
	}
}
