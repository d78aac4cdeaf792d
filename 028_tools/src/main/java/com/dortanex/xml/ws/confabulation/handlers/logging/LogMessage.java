package com.dortanex.xml.ws.confabulation.handlers.logging;

import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import com.dortanex.xml.ws.confabulation.Direction;

/**
 * Logs messages as XML.
 */
public class LogMessage {

	private static final Logger logger = Logger.getLogger(LogMessage.class.getName());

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
			xml.write("(not marshalled: " + e + ")");
		}
		logger.info(direction + " message" + (label != null ? " (" + label + ")" : "") + ":\n" + xml);
	}
}
