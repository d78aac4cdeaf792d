/*
 * Checked exception declared by the admin subscribe operation; it carries only an optional
 * message.
 */
package com.dortanex.integration.itinerary.filter;

public class DuplicateSubscriptionException extends Exception {
	
	public DuplicateSubscriptionException() {
		super();
	}
	
	public DuplicateSubscriptionException(String message) {
		super(message);
	}

}
