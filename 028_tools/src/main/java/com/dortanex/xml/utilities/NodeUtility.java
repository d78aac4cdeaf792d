package com.dortanex.xml.utilities;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Helpers for org.w3c.dom nodes.
 */
public final class NodeUtility {

	/** Reports errors by throwing them only, rather than also printing them. */
	private static final ErrorHandler THROWING = new ErrorHandler() {
		// Warnings are dropped, neither printed nor thrown.
		@Override
		public void warning(SAXParseException exception) {
		}

		@Override
		public void error(SAXParseException exception) throws SAXException {
			// Recoverable errors also stop the parse, not only fatal ones.
			throw exception;
		}

		@Override
		public void fatalError(SAXParseException exception) throws SAXException {
			throw exception;
		}
	};

	private NodeUtility() {
	}

	/**
	 * A new namespace-aware DOM parser with secure processing on. Parsers are not thread-safe, so
	 * each caller gets its own. Parse errors are thrown, not printed.
	 */
	public static DocumentBuilder getNewDOMParser() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			// Set before newDocumentBuilder, which takes the factory's settings at that moment.
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			DocumentBuilder parser = factory.newDocumentBuilder();
			parser.setErrorHandler(THROWING);
			return parser;
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException("No namespace-aware DOM parser available", e);
		}
	}
}
