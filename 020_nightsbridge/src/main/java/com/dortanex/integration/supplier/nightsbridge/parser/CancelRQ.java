/*
 * Builds the cancellation request for one booking id and turns it into a JSON object in toString,
 * with the message name fixed at CancelRQ.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

public class CancelRQ {
    public CancelRQ() {
    }

    public CancelRQ(Credentials credentials, Integer bookingid) {
        this.credentials = credentials;
        this.bookingid = bookingid;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public Integer getBookingid() {
        return bookingid;
    }

    public void setBookingid(Integer bookingid) {
        this.bookingid = bookingid;
    }

    @Override
    public String toString() {
        // For bookingid 42 the text ends with "bookingid" : 42}, and the credentials text sits
        // between "{ " and "}". A null id prints as the JSON literal null.
        return "{" +
                "\"messagename\" : \"" + messagename + "\", " +
                "\"credentials\" : { " + credentials + "}, " +
                "\"bookingid\" : " + bookingid +
                '}';
    }

    private String messagename = "CancelRQ";
    private Credentials credentials;
    private Integer bookingid;
}
