package com.dortanex.xpath.xbobpath;

import javax.xml.xpath.XPathExpressionException;

/**
 * A parsed XBob path, ready to evaluate.
 */
public interface XBobPathExpression {

	/**
	 * The string value of the path evaluated on the item: a DOM node, an XML text (String), an
	 * org.xml.sax.InputSource, or null for an empty document. An element the path does not find
	 * gives an empty string.
	 *
	 * @throws XPathExpressionException if the item is of another kind or not XML, or evaluation fails
	 */
	String evaluate(Object item) throws XPathExpressionException;
}
