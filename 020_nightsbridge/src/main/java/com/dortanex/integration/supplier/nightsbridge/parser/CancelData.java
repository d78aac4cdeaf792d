/*
 * Holds the body of a cancellation result: a cancel id, the booking id it refers to, and status
 * and cancellation policy texts. It is filled through the full constructor or setters.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

public class CancelData {
    private Integer cancelid;
    private Integer bookingid;
    private String status;
    private String cancellationpolicy;

    public CancelData() {
    }

    /**
     * Takes cancelid before bookingid; both are Integer, so swapping them still compiles. Any
     * field may be null.
     */
    public CancelData(Integer cancelid, Integer bookingid, String status, String cancellationpolicy) {
        this.cancelid = cancelid;
        this.bookingid = bookingid;
        this.status = status;
        this.cancellationpolicy = cancellationpolicy;
    }

    public Integer getCancelid() {
        return cancelid;
    }

    public void setCancelid(Integer cancelid) {
        this.cancelid = cancelid;
    }

    public Integer getBookingid() {
        return bookingid;
    }

    public void setBookingid(Integer bookingid) {
        this.bookingid = bookingid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCancellationpolicy() {
        return cancellationpolicy;
    }

    public void setCancellationpolicy(String cancellationpolicy) {
        this.cancellationpolicy = cancellationpolicy;
    }
}
