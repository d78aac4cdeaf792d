/*
 * Immutable holder of the address string; the constructor stores it as given, without any
 * validation.
 */
package com.dortanex.communication.email;

/**
 * An e-mail address.
 */
public class EmailAddress {

	private final String address;

	public EmailAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
