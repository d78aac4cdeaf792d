/*
 * Mutable bean in which all four properties start null and each setter stores the reference it is
 * given. Nothing here checks for a sender, recipients or a message; any such check belongs to the
 * EmailSender that receives the request.
 */
package com.dortanex.communication.email;

import java.util.Collection;

/**
 * A mail to send: who it is from, to whom, its subject and its message.
 */
public class SendEmailRequest {

	private EmailAddress from;
	/**
	 * The caller's collection itself is stored, so later changes to it show through this request.
	 */
	private Collection<EmailAddress> toRecipients;
	private String subject;
	private HTMLMessage message;

	public EmailAddress getFrom() {
		return from;
	}

	public void setFrom(EmailAddress from) {
		this.from = from;
	}

	public Collection<EmailAddress> getToRecipients() {
		return toRecipients;
	}

	public void setToRecipients(Collection<EmailAddress> toRecipients) {
		this.toRecipients = toRecipients;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public HTMLMessage getMessage() {
		return message;
	}

	public void setMessage(HTMLMessage message) {
		this.message = message;
	}
}
