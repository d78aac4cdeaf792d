package com.dortanex.xpath.xbobpath;

import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.dortanex.xml.utilities.NodeUtility;

/**
 * Parses XBob paths: XPath 1.0 in which a name test "*:name" matches that local name in any
 * namespace (or none), e.g. "//*:credential/*:pcc".
 */
public final class XBobPathBuilder {

	/** "*:name" not inside a string literal; literals are matched first and kept. */
	private static final Pattern ANY_NAMESPACE = Pattern.compile("('[^']*'|\"[^\"]*\")|\\*:(\\*|[\\p{L}_][\\p{L}\\p{N}_.\\-]*)");

	private XBobPathBuilder() {
	}

	public static XBobPathBuilder newInstance() {
		return new XBobPathBuilder();
	}

	/**
	 * @throws XPathExpressionException if the path is not valid
	 */
	public XBobPathExpression parse(String path) throws XPathExpressionException {
		if (path == null) {
			throw new XPathExpressionException("A path is required");
		}
		// The XBob path is rewritten to plain XPath 1.0 and compiled once here, so a path that is
		// not valid fails at parse time, not at evaluation.
		final XPathExpression expression = XPathFactory.newInstance().newXPath().compile(toXPath(path));
		return new XBobPathExpression() {
			@Override
			public String evaluate(Object item) throws XPathExpressionException {
				Node node = toNode(item);
				// A javax.xml.xpath expression is not thread-safe, and the returned object may be
				// shared, so each evaluation holds its lock.
				synchronized (expression) {
					return expression.evaluate(node);
				}
			}
		};
	}

	/**
	 * The XPath 1.0 for the XBob path: each "*:name" becomes "*[local-name()='name']", "*:*" becomes "*".
	 */
	private static String toXPath(String path) {
		Matcher matcher = ANY_NAMESPACE.matcher(path);
		StringBuffer xpath = new StringBuffer();
		while (matcher.find()) {
			String replacement;
			if (matcher.group(1) != null) {
				replacement = matcher.group(1);
			} else if ("*".equals(matcher.group(2))) {
				replacement = "*";
			} else {
				replacement = "*[local-name()='" + matcher.group(2) + "']";
			}
			// The replacement is quoted because a literal may hold '$' or '\', which
			// appendReplacement would read as group references.
			matcher.appendReplacement(xpath, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(xpath);
		return xpath.toString();
	}

	private static Node toNode(Object item) throws XPathExpressionException {
		if (item == null) {
			// Null becomes an empty document, so any path finds nothing and evaluates to an empty
			// string.
			return NodeUtility.getNewDOMParser().newDocument();
		}
		if (item instanceof Node) {
			return (Node) item;
		}
		InputSource source;
		if (item instanceof String) {
			source = new InputSource(new StringReader((String) item));
		} else if (item instanceof InputSource) {
			source = (InputSource) item;
		} else {
			throw new XPathExpressionException("Cannot evaluate a path on a " + item.getClass().getName());
		}
		try {
			return NodeUtility.getNewDOMParser().parse(source);
		} catch (SAXException | IOException e) {
			// Parse and read failures surface as the one checked exception evaluate declares.
			throw new XPathExpressionException(e);
		}
	}
}
