package com.dortanex.xml.ws.confabulation.handlers.encoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.dortanex.xml.utilities.NodeUtility;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;

/**
 * Replaces the Base64 text of gzipped XML (UTF-8) that each element the path selects holds by that
 * XML, as CompressContent made it. Elements without text are left as they are.
 */
public class DecompressContent extends DirectionalHandler<LogicalMessageContext> implements LogicalHandler<LogicalMessageContext> {

	private final XPathExpression path;

	/**
	 * @param path selects the elements whose content to decompress, e.g. "/*" for that of the root;
	 *        prefix bindings may follow in braces: "/p:a{xmlns:p='urn:p'}"
	 * @throws IllegalArgumentException for an invalid path
	 */
	public DecompressContent(Direction direction, String path) {
		super(direction);
		this.path = Content.compile(path);
	}

	@Override
	public boolean handleMessage(LogicalMessageContext context) {
		if (directionIsRelevant(context)) {
			Document document = Content.document(context);
			for (Element element : Content.select(path, document)) {
				// getTextContent joins the text of all descendants. Whitespace only counts as
				// empty; any other text is taken as the encoded content.
				String text = element.getTextContent().trim();
				if (!text.isEmpty()) {
					// The prefixes in scope at the target are declared on the holder, so prefixed
					// names in the fragment resolve as they did where it was compressed.
					Element content = parse(decompress(text), Content.prefixesInScope(element));
					Content.clear(element);
					// Each child is removed from the holder after import, so getFirstChild moves
					// on; without the removal the loop would never end.
					while (content.getFirstChild() != null) {
						element.appendChild(document.importNode(content.getFirstChild(), true));
						content.removeChild(content.getFirstChild());
					}
				}
			}
			Content.setDocument(context, document);
		}
		return true;
	}

	private static String decompress(String base64) {
		try {
			// The MIME decoder skips line breaks and other non-Base64 characters, so wrapped text
			// decodes. Malformed Base64 throws IllegalArgumentException, caught below.
			InputStream unzipped = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int read; (read = unzipped.read(buffer)) != -1;) {
				xml.write(buffer, 0, read);
			}
			return new String(xml.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException | IllegalArgumentException e) {
			throw new WebServiceException("Content is not Base64 gzipped data", e);
		}
	}

	/**
	 * The XML (a fragment, or a document whose declaration is dropped) as the children of a holder
	 * element declaring the given prefixes.
	 */
	private static Element parse(String xml, Map<String, String> prefixes) {
		String fragment = xml.trim();
		// A declaration cannot stand inside the holder element, so a leading one is cut.
		if (fragment.startsWith("<?xml") && fragment.indexOf("?>") > 0) {
			fragment = fragment.substring(fragment.indexOf("?>") + 2);
		}
		StringBuilder holder = new StringBuilder("<content");
		for (Map.Entry<String, String> prefix : prefixes.entrySet()) {
			holder.append(" xmlns:").append(prefix.getKey()).append("=\"")
					.append(prefix.getValue().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"');
		}
		// The holder lets content with several top-level nodes, or only text, parse as one
		// document.
		holder.append('>').append(fragment).append("</content>");
		try {
			return NodeUtility.getNewDOMParser().parse(new InputSource(new StringReader(holder.toString()))).getDocumentElement();
		} catch (SAXException | IOException e) {
			throw new WebServiceException("Decompressed content is not XML", e);
		}
	}
}
