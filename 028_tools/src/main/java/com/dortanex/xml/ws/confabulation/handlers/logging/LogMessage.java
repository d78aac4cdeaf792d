package com.dortanex.xml.ws.confabulation.handlers.logging;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.LogicalHandler;
import javax.xml.ws.handler.LogicalMessageContext;
import javax.xml.ws.handler.MessageContext;

import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;

/**
 * Logs messages as XML: as a handler, the payload of each message of its direction, with possible
 * card numbers masked.
 */
public class LogMessage extends DirectionalHandler<LogicalMessageContext> implements LogicalHandler<LogicalMessageContext> {

	private static final Logger logger = Logger.getLogger(LogMessage.class.getName());

	/** A run of 13 to 19 digits, not part of a longer run. */
	private static final Pattern CARD_NUMBER = Pattern.compile("(?<!\\d)\\d{13,19}(?!\\d)");

	private final String label;

	/**
	 * @param label tells the log lines of this handler apart; may be null
	 */
	public LogMessage(Direction direction, String label) {
		super(direction);
		this.label = label;
	}

	/**
	 * Logs the payload of a message of this handler's direction; always lets the message go on.
	 */
	@Override
	public boolean handleMessage(LogicalMessageContext context) {
		// Checking the level first avoids serializing the payload when INFO is off.
		if (directionIsRelevant(context) && logger.isLoggable(Level.INFO)) {
			// A missing outbound flag, possible for a Both handler, is logged as inbound.
			boolean outbound = Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY));
			logger.info((outbound ? Direction.Outbound : Direction.Inbound) + " message" + (label != null ? " (" + label + ")" : "")
					+ ":\n" + stripPossibleCardDetails(toXml(context.getMessage().getPayload())));
		}
		return true;
	}

	/**
	 * Logs the fault as any other message.
	 */
	@Override
	public boolean handleFault(LogicalMessageContext context) {
		// Faults are logged the same way and always go on.
		return handleMessage(context);
	}

	/**
	 * The text with each run of 13 to 19 digits (a possible card number) masked with '*' but for
	 * its last 4 digits; null for null.
	 */
	public static String stripPossibleCardDetails(String text) {
		if (text == null) {
			return null;
		}
		Matcher matcher = CARD_NUMBER.matcher(text);
		// Matcher.appendReplacement takes a StringBuffer.
		StringBuffer stripped = new StringBuffer(text.length());
		while (matcher.find()) {
			String digits = matcher.group();
			// A match has at least 13 digits, so the mask is 9 to 15 stars.
			char[] mask = new char[digits.length() - 4];
			Arrays.fill(mask, '*');
			// The replacement holds only '*' and digits, so it needs no escaping of '$' or '\'.
			matcher.appendReplacement(stripped, new String(mask) + digits.substring(digits.length() - 4));
		}
		matcher.appendTail(stripped);
		return stripped.toString();
	}

	/**
	 * Logs the message (a JAXB element or root object) marshalled by the context, with its direction and, if
	 * given, a label. A message that cannot be marshalled is logged as such.
	 */
	public static void log(Direction direction, Object message, JAXBContext context, String label) {
		if (!logger.isLoggable(Level.INFO)) {
			return;
		}
		StringWriter xml = new StringWriter();
		try {
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(message, xml);
		} catch (JAXBException e) {
			// A marshalling failure is logged in place of the XML, not thrown.
			xml.write("(not marshalled: " + e + ")");
		}
		logger.info(direction + " message" + (label != null ? " (" + label + ")" : "") + ":\n" + xml);
	}

	private static String toXml(Source payload) {
		if (payload == null) {
			return "(no payload)";
		}
		try {
			StringWriter xml = new StringWriter();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(payload, new StreamResult(xml));
			return xml.toString();
		} catch (TransformerException e) {
			throw new WebServiceException("Failed to write the message for logging", e);
		}
	}
}
