package com.dortanex.integration.core.booking.grouping;

/**
 * 
 * Exception thrown if a quote for which a booking instruction
 * is to be created cannot be found.
 */
public class MissingQuoteException extends Exception {

	/**
	 * The message is the URI of the quote that could not be found, which may be null.
	 */
	public MissingQuoteException(String quoteURI) {
		super(quoteURI);
	}
}
