package com.dortanex.xml.ws.confabulation.handlers.manipulation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;
import javax.xml.ws.handler.MessageContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dortanex.xml.utilities.NodeUtility;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;

/**
 * Appends a copy of the given XML content to each element the path selects in the payload.
 */
public class InsertContent extends DirectionalHandler<LogicalMessageContext> implements LogicalHandler<LogicalMessageContext> {

	private static final Pattern PATH_WITH_BINDINGS = Pattern.compile("(?s)(.*)\\{([^{}]*)\\}\\s*");

	private static final Pattern BINDING = Pattern.compile("xmlns:([\\w.\\-]+)\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\")");

	private final Node content;

	private final XPathExpression path;

	/**
	 * @param content the node to insert (of a document: its root element)
	 * @param path selects the elements to insert into; prefix bindings may follow in braces, e.g.
	 *        "/s:Envelope/s:Header{xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'}"
	 * @throws IllegalArgumentException for no content or an invalid path
	 */
	public InsertContent(Direction direction, Node content, String path) {
		super(direction);
		if (content instanceof Document) {
			content = ((Document) content).getDocumentElement();
		}
		if (content == null) {
			throw new IllegalArgumentException("Content to insert is required");
		}
		if (path == null) {
			throw new IllegalArgumentException("A path is required");
		}
		this.content = content.cloneNode(true);
		this.path = compile(path);
	}

	@Override
	public boolean handleMessage(LogicalMessageContext context) {
		if (directionIsRelevant(context)) {
			Document document = document(context.getMessage().getPayload());
			NodeList targets;
			try {
				synchronized (path) {
					targets = (NodeList) path.evaluate(document, XPathConstants.NODESET);
				}
			} catch (XPathExpressionException e) {
				throw new WebServiceException("Failed to select where to insert", e);
			}
			for (int i = 0; i < targets.getLength(); i++) {
				if (targets.item(i) instanceof Element) {
					targets.item(i).appendChild(document.importNode(content, true));
				}
			}
			context.getMessage().setPayload(new DOMSource(document));
		}
		return true;
	}

	/**
	 * Faults pass unchanged.
	 */
	@Override
	public boolean handleFault(LogicalMessageContext context) {
		return true;
	}

	@Override
	public void close(MessageContext context) {
	}

	private static Document document(Source payload) {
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

	private static XPathExpression compile(String path) {
		String xpath = path;
		final Map<String, String> bindings = new HashMap<String, String>();
		Matcher withBindings = PATH_WITH_BINDINGS.matcher(path);
		if (withBindings.matches()) {
			xpath = withBindings.group(1);
			Matcher binding = BINDING.matcher(withBindings.group(2));
			while (binding.find()) {
				bindings.put(binding.group(1), binding.group(2) != null ? binding.group(2) : binding.group(3));
			}
		}
		XPath compiler = XPathFactory.newInstance().newXPath();
		compiler.setNamespaceContext(new NamespaceContext() {
			@Override
			public String getNamespaceURI(String prefix) {
				if (XMLConstants.XML_NS_PREFIX.equals(prefix)) {
					return XMLConstants.XML_NS_URI;
				}
				String uri = bindings.get(prefix);
				return uri != null ? uri : XMLConstants.NULL_NS_URI;
			}

			@Override
			public String getPrefix(String namespaceURI) {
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
}
