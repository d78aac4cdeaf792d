package com.dortanex.integration.supplier.utilities.settlement;

/**
 * Exception thrown when a settlement option & criteria calculation cannot be
 * determined
 * 
 */
@SuppressWarnings("serial")
public class IncalculableException extends Exception {
    /**
     * Only a message is carried, so callers fold any cause into the message text.
     */
    public IncalculableException(String msg) {
        super(msg);
    }
}
