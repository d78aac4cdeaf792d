/*
 * Signals that a supplier URI has no entry in the broker's suppliers map.
 */
package com.dortanex.integration.core.booking.impl;

public class NoSuchSupplierException extends Exception {
	public NoSuchSupplierException(String supplierURI) {
		super(supplierURI);
	}
}
