package com.dortanex.communication.email;

/**
 * The body of a mail, as HTML.
 */
public class HTMLMessage {

	private final String html;

	/**
	 * The markup is stored as given, with no escaping or validation here.
	 */
	public HTMLMessage(String html) {
		this.html = html;
	}

	public String getHtml() {
		return html;
	}
}
