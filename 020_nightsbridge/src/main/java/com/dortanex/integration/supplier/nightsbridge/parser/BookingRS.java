/*
 * Carries the result of a booking call: a success flag, an error and booking data, each set on its
 * own through the full constructor or setters.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

public class BookingRS {
    /**
     * Stores the flag as given; nothing here checks that an error comes with false or that data
     * comes with true.
     */
    public BookingRS(boolean success, MessageError messageError, BookingData data) {
        this.success = success;
        this.messageError = messageError;
        this.data = data;
    }

    public BookingRS() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public MessageError getMessageError() {
        return messageError;
    }

    public void setMessageError(MessageError messageError) {
        this.messageError = messageError;
    }

    public BookingData getData() {
        return data;
    }

    public void setData(BookingData data) {
        this.data = data;
    }

    private boolean success = true;
    private MessageError messageError;
    private BookingData data;

}
