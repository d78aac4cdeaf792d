/*
 * Carries the result of an allocation call as a success flag with either an error or the response
 * data. Each of the two one-argument constructors sets the flag to match.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

public class AllocRS {
    public AllocRS(){}
    /**
     * The data field keeps its initializer value here, so getData does not return null after this
     * constructor.
     */
    public AllocRS(MessageError error){
        this.success = false;
        this.error = error;
    }
    public AllocRS(AllocResponseData data){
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

    public AllocResponseData getData() {
        return data;
    }

    public void setData(AllocResponseData data) {
        this.data = data;
    }

    private boolean success = true;
    private MessageError error;
    private AllocResponseData data = new AllocResponseData();
}
