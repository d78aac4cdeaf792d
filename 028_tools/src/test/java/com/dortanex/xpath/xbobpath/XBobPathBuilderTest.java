/*
 * Checks that expressions from XBobPathBuilder written with *: match names in any namespace or in
 * none. It also checks that they evaluate against XML text or a namespace-aware DOM document, that
 * a missing element or null input gives an empty string, that quoted text is left as written, and
 * that input which is not XML raises XPathExpressionException.
 */
package com.dortanex.xpath.xbobpath;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathExpressionException;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XBobPathBuilderTest {

	/**
	 * The outer element has a prefixed namespace and the inner ones a different default namespace,
	 * so each *: step must match across both.
	 */
	private static final String CREDENTIAL = "<c:credentials xmlns:c='urn:c'><credential xmlns='urn:other'>"
			+ "<username>agent</username><pcc>65CK</pcc></credential></c:credentials>";

	private final XBobPathBuilder builder = XBobPathBuilder.newInstance();

	@Test
	public void anyNamespaceNamesFindElementsInWhateverNamespace() throws Exception {
		assertEquals("65CK", builder.parse("//*:credential/*:pcc").evaluate(CREDENTIAL));
		assertEquals("agent", builder.parse("/*:credentials/*:credential/*:username").evaluate(CREDENTIAL));
		assertEquals("65CK", builder.parse("//*:credential/*:pcc").evaluate("<credential><pcc>65CK</pcc></credential>"));
	}

	@Test
	public void worksOnDomNodes() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(CREDENTIAL)));
		assertEquals("agent", builder.parse("//*:credential/*:username").evaluate(document));
	}

	@Test
	public void missingElementOrItemGivesEmptyString() throws Exception {
		assertEquals("", builder.parse("//*:credential/*:targetBranch").evaluate(CREDENTIAL));
		assertEquals("", builder.parse("//*:credential/*:pcc").evaluate(null));
	}

	@Test
	public void stringLiteralsAreNotRewritten() throws Exception {
		// concat builds '*:x' at evaluation time, so the comparison is true only if the '*:'
		// inside the quotes reaches the evaluator unchanged.
		assertEquals("true", builder.parse("string(concat('*:', 'x') = '*:x')").evaluate(CREDENTIAL));
	}

	@Test(expected = XPathExpressionException.class)
	public void textThatIsNotXmlIsRejected() throws Exception {
		builder.parse("//*:pcc").evaluate("not xml");
	}
}
