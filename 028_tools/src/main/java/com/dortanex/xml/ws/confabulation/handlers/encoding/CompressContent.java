package com.dortanex.xml.ws.confabulation.handlers.encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;

/**
 * Replaces the content of each element the path selects by the Base64 text of its gzipped XML (in
 * UTF-8, each child element declaring the prefixes in scope), as DecompressContent reverses.
 */
public class CompressContent extends DirectionalHandler<LogicalMessageContext> implements LogicalHandler<LogicalMessageContext> {

	private final XPathExpression path;

	/**
	 * @param path selects the elements whose content to compress, e.g. "/*" for that of the root;
	 *        prefix bindings may follow in braces: "/p:a{xmlns:p='urn:p'}"
	 * @throws IllegalArgumentException for an invalid path
	 */
	public CompressContent(Direction direction, String path) {
		super(direction);
		this.path = Content.compile(path);
	}

	@Override
	public boolean handleMessage(LogicalMessageContext context) {
		if (directionIsRelevant(context)) {
			Document document = Content.document(context);
			for (Element element : Content.select(path, document)) {
				String compressed = compress(element);
				// Clearing must follow compress, which reads the children being removed.
				Content.clear(element);
				element.appendChild(document.createTextNode(compressed));
			}
			// The document may be a copy of the payload, so it is always set back, even when
			// nothing was selected.
			Content.setDocument(context, document);
		}
		return true;
	}

	private static String compress(Element element) {
		Map<String, String> prefixes = Content.prefixesInScope(element);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Each child is written separately into one stream, so a declaration would land before
			// every element child. DecompressContent strips only a leading one, so the rest would
			// break its parse.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			Writer xml = new OutputStreamWriter(new GZIPOutputStream(bytes), StandardCharsets.UTF_8);
			for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
				Node part = child;
				if (child instanceof Element) {
					// Declarations go on a copy so the message's element is not changed. They let
					// each serialized child element parse on its own.
					part = child.cloneNode(true);
					Content.declarePrefixes((Element) part, prefixes);
				}
				// Text, comments and other non-element children are written as they are.
				transformer.transform(new DOMSource(part), new StreamResult(xml));
			}
			// Closing finishes the gzip stream and writes its trailer. Reading the bytes before
			// this would give truncated data.
			xml.close();
		} catch (IOException | TransformerException e) {
			throw new WebServiceException("Failed to compress content", e);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}
}
