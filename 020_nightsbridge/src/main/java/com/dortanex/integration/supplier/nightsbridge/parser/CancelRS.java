/*
 * Carries the result of a cancel call as a success flag with either an error or the cancellation
 * data. Each one-argument constructor sets the flag to match.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

public class CancelRS {
    private boolean success;
    private MessageError error;
    private CancelData data;
    public CancelRS(MessageError error){
        this.success = false;
        this.error = error;
    }
    public CancelRS(CancelData data) {
        this.success = true;
        this.data = data;
    }

    /**
     * success keeps the primitive default false here, unlike the other result types, so set it
     * explicitly.
     */
    public CancelRS() {
    }
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public MessageError getError() {
        return error;
    }

    public void setError(MessageError error) {
        this.error = error;
    }

    public CancelData getData() {
        return data;
    }

    public void setData(CancelData data) {
        this.data = data;
    }
}
