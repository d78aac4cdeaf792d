/*
 * Runs lists of JAX-WS LogicalHandlers over XML, through HandlerChainOutputStream when writing and
 * HandlerChainInputStream when reading. Each test checks the bytes produced on write and what
 * reading them back yields. The tests expect Outbound handlers to act on write and Inbound ones on
 * read, with the inbound ones running in reverse list order. The handlers tested compress and
 * decompress content, wrap a payload in a SOAP 1.1 envelope and unwrap it, and insert a fixed
 * element at a path. Round trips are compared with assertSameXml, which ignores prefixes,
 * namespace declarations and attribute order.
 */
package com.dortanex.xml.ws.confabulation.chains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import javax.xml.XMLConstants;
import javax.xml.ws.handler.LogicalHandler;

import org.junit.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.dortanex.xml.utilities.NodeUtility;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.encoding.CompressContent;
import com.dortanex.xml.ws.confabulation.handlers.encoding.DecompressContent;
import com.dortanex.xml.ws.confabulation.handlers.encoding.UnwrapSoapEnvelope;
import com.dortanex.xml.ws.confabulation.handlers.encoding.WrapInSoapEnvelope;
import com.dortanex.xml.ws.confabulation.handlers.manipulation.InsertContent;

public class HandlerChainTest {

	/**
	 * The SOAP 1.1 envelope namespace URI. It is used to check the wrapped envelope and to bind
	 * the soap11 prefix in InsertContent's path.
	 */
	private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

	/**
	 * The payload has two namespaces, an attribute in the second namespace, element text, loose
	 * text between children and an empty element, so a round trip must keep all of these.
	 */
	private static final String REQUEST = "<w:WmCryptic xmlns:w='urn:cryptic' xmlns:x='urn:extra'>"
			+ "<w:CrypticRQ x:mode='1'><w:Entry>RT ABC123</w:Entry></w:CrypticRQ>text<w:Other/></w:WmCryptic>";

	@Test
	public void compressedContentDecompressesToTheSame() throws Exception {
		@SuppressWarnings("rawtypes")
		List<LogicalHandler> chain = Arrays.<LogicalHandler> asList(new CompressContent(Direction.Outbound, "/*"),
				new DecompressContent(Direction.Inbound, "/*"));

		// After compression the root element keeps its local name, but its content becomes one
		// text node. That text is base64 of gzip-compressed XML, which still contains the original
		// entry.
		Element compressed = parse(write(REQUEST, chain));
		assertEquals("WmCryptic", compressed.getLocalName());
		assertNull(compressed.getFirstChild().getNextSibling());
		String xml = gunzip(Base64.getDecoder().decode(compressed.getTextContent()));
		assertTrue(xml, xml.contains("RT ABC123</w:Entry>"));

		// Writing and then reading through the same chain must give back the original. Only the
		// compressor acts on write and only the decompressor acts on read.
		assertSameXml(parse(REQUEST), parse(read(write(REQUEST, chain), chain)));
	}

	@Test
	public void wrappedPayloadUnwrapsToTheSame() throws Exception {
		@SuppressWarnings("rawtypes")
		List<LogicalHandler> chain = Arrays.<LogicalHandler> asList(new WrapInSoapEnvelope(Direction.Outbound, "1.1"),
				new UnwrapSoapEnvelope(Direction.Inbound));

		Element envelope = parse(write(REQUEST, chain));
		// Expects an envelope in the SOAP 1.1 namespace, with Header first and Body second, and
		// the payload as Body's first child.
		assertEquals(SOAP11, envelope.getNamespaceURI());
		assertEquals("Envelope", envelope.getLocalName());
		// The casts assume the serialized envelope has no whitespace text between its elements.
		Element header = (Element) envelope.getFirstChild();
		assertEquals("Header", header.getLocalName());
		Element body = (Element) header.getNextSibling();
		assertEquals("Body", body.getLocalName());
		assertSameXml(parse(REQUEST), body.getFirstChild());

		assertSameXml(parse(REQUEST), parse(read(write(REQUEST, chain), chain)));
	}

	@Test
	public void unwrappedPayloadKeepsPrefixesDeclaredOnTheEnvelope() throws Exception {
		String response = "<s:Envelope xmlns:s='" + SOAP11 + "' xmlns:t='urn:t'><s:Body>"
				+ "<rsp xmlns='urn:r' kind='t:Special'/></s:Body></s:Envelope>";
		@SuppressWarnings("rawtypes")
		List<LogicalHandler> chain = Arrays.<LogicalHandler> asList(new UnwrapSoapEnvelope(Direction.Inbound));
		// The payload uses the prefix t only inside an attribute value, and t is declared on the
		// envelope. Unwrapping must carry that declaration over to the payload, or t would no
		// longer resolve.
		Element payload = parse(read(response.getBytes(StandardCharsets.UTF_8), chain));
		assertEquals("urn:r", payload.getNamespaceURI());
		assertEquals("urn:t", payload.lookupNamespaceURI("t"));
	}

	@Test
	public void chainRunsForwardOutAndBackwardIn() throws Exception {
		// xmlns='' keeps TripXML in no namespace.
		Element header = parse("<TripXML xmlns=''><userName>agent</userName></TripXML>".getBytes(StandardCharsets.UTF_8));
		@SuppressWarnings("rawtypes")
		List<LogicalHandler> chain = new ArrayList<LogicalHandler>();
		chain.add(new CompressContent(Direction.Outbound, "/*"));
		chain.add(new WrapInSoapEnvelope(Direction.Outbound, "1.1"));
		chain.add(new InsertContent(Direction.Outbound, header,
				"/soap11:Envelope/soap11:Header{xmlns:soap11='" + SOAP11 + "'}"));
		chain.add(new DecompressContent(Direction.Inbound, "/*"));
		chain.add(new UnwrapSoapEnvelope(Direction.Inbound));

		byte[] sent = write(REQUEST, chain);
		Element envelope = parse(sent);
		// The envelope's first child is the Header, and the Header's first child is the inserted
		// element.
		Element inserted = (Element) envelope.getFirstChild().getFirstChild();
		assertEquals("TripXML", inserted.getLocalName());
		assertEquals("agent", inserted.getTextContent());

		// On read, unwrapping must run before decompression, even though it is listed after it.
		// The header is dropped together with the envelope, and the original request comes back.
		assertSameXml(parse(REQUEST), parse(read(sent, chain)));
	}

	@SuppressWarnings("rawtypes")
	private static byte[] write(String xml, List<LogicalHandler> chain) throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		OutputStream out = new HandlerChainOutputStream(sent, chain);
		out.write(xml.getBytes(StandardCharsets.UTF_8));
		// Closed before the bytes are taken, so any output written on close is included.
		out.close();
		return sent.toByteArray();
	}

	@SuppressWarnings("rawtypes")
	private static byte[] read(byte[] received, List<LogicalHandler> chain) throws Exception {
		InputStream in = new HandlerChainInputStream(new ByteArrayInputStream(received), chain);
		ByteArrayOutputStream read = new ByteArrayOutputStream();
		// Reads one byte at a time until read() returns -1 at end of stream.
		for (int b; (b = in.read()) != -1;) {
			read.write(b);
		}
		in.close();
		return read.toByteArray();
	}

	private static Element parse(String xml) throws Exception {
		return parse(xml.getBytes(StandardCharsets.UTF_8));
	}

	private static Element parse(byte[] xml) throws Exception {
		return NodeUtility.getNewDOMParser().parse(new ByteArrayInputStream(xml)).getDocumentElement();
	}

	private static String gunzip(byte[] zipped) throws Exception {
		// The delimiter \A matches only at the start of input, so next() returns the whole stream
		// as one token. Empty input has no token, hence the "" fallback.
		Scanner scanner = new Scanner(new GZIPInputStream(new ByteArrayInputStream(zipped)), "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	/**
	 * Same names, namespaces, attributes (namespace declarations aside), text and children.
	 */
	private static void assertSameXml(Node expected, Node actual) {
		// Compares node type, namespace URI and local name but not the prefix, so the same XML
		// written with other prefixes still passes.
		assertEquals(expected.getNodeType(), actual.getNodeType());
		assertEquals(expected.getNamespaceURI(), actual.getNamespaceURI());
		assertEquals(expected.getLocalName(), actual.getLocalName());
		// Non-element nodes, here text, are compared only by their value.
		if (expected.getNodeType() != Node.ELEMENT_NODE) {
			assertEquals(expected.getNodeValue(), actual.getNodeValue());
			return;
		}
		assertEquals(attributes(expected), attributes(actual));
		Node expectedChild = expected.getFirstChild();
		Node actualChild = actual.getFirstChild();
		// Walks both child lists in step. After the loop both must be null, so an extra or missing
		// child on either side fails.
		for (; expectedChild != null && actualChild != null; expectedChild = expectedChild.getNextSibling(), actualChild = actualChild
				.getNextSibling()) {
			assertSameXml(expectedChild, actualChild);
		}
		assertNull(expectedChild);
		assertNull(actualChild);
	}

	private static List<String> attributes(Node element) {
		List<String> attributes = new ArrayList<String>();
		NamedNodeMap map = element.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			Attr attribute = (Attr) map.item(i);
			// Namespace declarations are skipped, because unwrapping can add declarations to the
			// payload, as the prefix test shows.
			if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())) {
				// Each attribute becomes {uri}local=value, and the list is sorted, so attribute
				// order does not matter. A missing URI prints as "null".
				attributes.add("{" + attribute.getNamespaceURI() + "}" + attribute.getLocalName() + "=" + attribute.getValue());
			}
		}
		java.util.Collections.sort(attributes);
		return attributes;
	}
}
