package com.dortanex.communication.email;

/**
 * A mail that cannot be sent as it is, e.g. for want of a recipient.
 */
public class InvalidEmailException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so every EmailSender caller must handle a rejected mail.
	 */
	public InvalidEmailException(String message) {
		super(message);
	}
}
