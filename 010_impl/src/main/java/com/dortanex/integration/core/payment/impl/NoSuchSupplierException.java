package com.dortanex.integration.core.payment.impl;

/**
 * Thrown when a supplier cannot be resolved; sends the supplier URI as the fault message
 *
 */
public class NoSuchSupplierException extends Exception {

    /**
     * The supplier URI is carried only inside the exception message, prefixed with "Unknown
     * supplier: ".
     */
    public NoSuchSupplierException(String supplierURI) {
        super("Unknown supplier: " + supplierURI);
    }

}
