/*
 * Carries the result of an availability call as a success flag plus either an error or the
 * response data. toString prints all three fields in readable form.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

public class AvailRS {
    @Override
    public String toString() {
        return "AvailRS{" +
                "success=" + success +
                ", error=" + error +
                ", data=" + data +
                '}';
    }

    public AvailRS() {
    }

    /**
     * data stays null here; a no-arg instance also has null data, while its success is true.
     */
    public AvailRS(MessageError error) {
        this.success = false;
        this.error = error;
    }

    public AvailRS(AvailResponseData data) {
        this.success = true;
        this.data = data;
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

    public AvailResponseData getData() {
        return data;
    }

    public void setData(AvailResponseData data) {
        this.data = data;
    }

    private boolean success = true;
    private MessageError error;
    private AvailResponseData data;
}
