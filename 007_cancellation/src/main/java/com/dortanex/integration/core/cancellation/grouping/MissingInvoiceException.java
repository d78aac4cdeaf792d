/*
 * Checked exception whose message is the invoice URI it is given.
 */
package com.dortanex.integration.core.cancellation.grouping;

public class MissingInvoiceException extends Exception {
	public MissingInvoiceException(String invoiceURI) {
		super(invoiceURI);
	}
}
