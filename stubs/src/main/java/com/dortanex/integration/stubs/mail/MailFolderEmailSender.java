package com.dortanex.integration.stubs.mail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

import com.dortanex.communication.email.EmailAddress;
import com.dortanex.communication.email.EmailSender;
import com.dortanex.communication.email.InvalidEmailException;
import com.dortanex.communication.email.SendEmailRequest;

/**
 * Stand-in for the mail service, an OSGi EmailSender service of another system: writes each mail it is given
 * (from, to, subject, HTML body) as a file in the folder its configuration names ({@code mail.folder}).
 */
public class MailFolderEmailSender implements EmailSender {

	private File folder;

	public void activate(Map<String, Object> configuration) {
		folder = new File((String) configuration.get("mail.folder"));
		folder.mkdirs();
	}

	@Override
	public void sendEmail(SendEmailRequest request) throws InvalidEmailException {
		if (request.getFrom() == null || request.getToRecipients() == null || request.getToRecipients().isEmpty()) {
			throw new InvalidEmailException("A mail needs a sender and a recipient");
		}
		StringBuilder mail = new StringBuilder("From: ").append(request.getFrom().getAddress()).append("\nTo: ");
		for (EmailAddress to : request.getToRecipients()) {
			mail.append(to.getAddress()).append(' ');
		}
		mail.append("\nSubject: ").append(request.getSubject()).append("\n\n").append(request.getMessage().getHtml()).append('\n');
		try {
			Files.write(new File(folder, System.currentTimeMillis() + "-" + UUID.randomUUID() + ".mail").toPath(),
					mail.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write the mail to " + folder, e);
		}
	}
}
