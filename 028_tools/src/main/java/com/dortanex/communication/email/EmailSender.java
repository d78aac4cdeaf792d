package com.dortanex.communication.email;

/**
 * Sends mail; an OSGi service.
 */
public interface EmailSender {

	/**
	 * Throws InvalidEmailException when the request cannot be sent as it stands.
	 */
	void sendEmail(SendEmailRequest request) throws InvalidEmailException;
}
