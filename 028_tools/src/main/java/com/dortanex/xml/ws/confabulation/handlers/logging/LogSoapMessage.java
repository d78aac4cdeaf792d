package com.dortanex.xml.ws.confabulation.handlers.logging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.DirectionalHandler;

/**
 * Logs each whole SOAP message of its direction, with possible card numbers masked.
 */
public class LogSoapMessage extends DirectionalHandler<SOAPMessageContext> implements SOAPHandler<SOAPMessageContext> {

	private static final Logger logger = Logger.getLogger(LogSoapMessage.class.getName());

	public LogSoapMessage(Direction direction) {
		super(direction);
	}

	/**
	 * No headers are understood by logging.
	 */
	@Override
	public Set<QName> getHeaders() {
		return Collections.emptySet();
	}

	/**
	 * Logs the message if it goes in this handler's direction; always lets it go on.
	 */
	@Override
	public boolean handleMessage(SOAPMessageContext context) {
		// Checking the level first avoids writing out the whole message when INFO is off.
		if (directionIsRelevant(context) && logger.isLoggable(Level.INFO)) {
			boolean outbound = Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY));
			// A missing outbound flag, possible for a Both handler, is logged as "IN <-- ".
			logger.info((outbound ? "OUT -> " : "IN <-- ") + LogMessage.stripPossibleCardDetails(toText(context.getMessage())));
		}
		return true;
	}

	/**
	 * Logs the fault as any other message.
	 */
	@Override
	public boolean handleFault(SOAPMessageContext context) {
		return handleMessage(context);
	}

	private static String toText(SOAPMessage message) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			message.writeTo(bytes);
			Object encoding = message.getProperty(SOAPMessage.CHARACTER_SET_ENCODING);
			// The bytes are decoded with the charset the message declares, or as UTF-8 when none
			// is set.
			return bytes.toString(encoding instanceof String ? (String) encoding : "UTF-8");
		} catch (SOAPException | IOException e) {
			throw new WebServiceException("Failed to write the SOAP message for logging", e);
		}
	}
}
