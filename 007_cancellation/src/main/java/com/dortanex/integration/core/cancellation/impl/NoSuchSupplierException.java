/*
 * Checked exception raised by the broker when no supplier is registered for a URI; the URI is the
 * message.
 */
package com.dortanex.integration.core.cancellation.impl;

public class NoSuchSupplierException extends Exception {
    public NoSuchSupplierException(String supplierURI) {
        super(supplierURI);
    }
}
