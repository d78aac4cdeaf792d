package com.dortanex.xml.ws.confabulation.handlers.manipulation;

import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;
import com.dortanex.xml.ws.confabulation.handlers.encoding.Content;

/**
 * Appends a copy of the given XML content to each element the path selects in the payload.
 */
public class InsertContent extends DirectionalHandler<LogicalMessageContext> implements LogicalHandler<LogicalMessageContext> {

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
		// A document stands for its root element; a document without one fails the check below.
		if (content instanceof Document) {
			content = ((Document) content).getDocumentElement();
		}
		if (content == null) {
			throw new IllegalArgumentException("Content to insert is required");
		}
		// The content is copied at construction, so later changes to the caller's node do not
		// alter what gets inserted.
		this.content = content.cloneNode(true);
		this.path = Content.compile(path);
	}

	@Override
	public boolean handleMessage(LogicalMessageContext context) {
		if (directionIsRelevant(context)) {
			Document document = Content.document(context);
			// When nothing is selected, the payload is set back unchanged.
			for (Element target : Content.select(path, document)) {
				// Importing gives each target its own copy and leaves the stored content
				// unattached for the next message.
				target.appendChild(document.importNode(content, true));
			}
			Content.setDocument(context, document);
		}
		return true;
	}
}
