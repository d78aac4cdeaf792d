package com.dortanex.integration.core.payment.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception that is used to return exceptions that occur within a payment mechanism.  A payment mechanism, peculiar to the payment
 * method being used, may need to return error conditions that can be meaningfully returned as a message to the client.
 *
 */
public class PaymentMechanismException extends Exception {

    /**
     * Construct exception without notes for the client application
     * @param msg           Internal server logs message
     */
    public PaymentMechanismException(String msg) {
        super(msg);
    }

    /**
     * Construct exception with additional notes for the client application
     * @param msg           Internal server logs message
     * @param notesToClient One or more notes that can be sent to the client as part of an error response
     */
    public PaymentMechanismException(String msg, String... notesToClient) {
        // Each note is copied into this exception's own list, in the order given.
        super(msg);
        for (String note : notesToClient) {
            this.notesToClient.add(note);
        }
    }

    /**
     * List of client notes
     *
     * @return the notesToClient
     */
    public List<String> getNotesToClient() {
        // The live list is returned, so callers that add to it change the notes of this exception.
        return notesToClient;
    }

    /** List of notes for the user (optional) */
    private List<String> notesToClient = new ArrayList<String>();

}
