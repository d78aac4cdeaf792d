/*
 * Carries one RemoveBookingResponse in a mutable wrapper, the reply-side match to the removal
 * request bundle, with no check on the value.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.remove;

import com.dortanex.itinerary.sync.RemoveBookingResponse;

public class AdaptorRemoveBookingResponse {

    private RemoveBookingResponse removeBookingResponse;

    /**
     * Starts with no response, so the getter returns null until the setter or the other
     * constructor supplies one.
     */
    public AdaptorRemoveBookingResponse() {}

    public AdaptorRemoveBookingResponse(RemoveBookingResponse removeBookingResponse) {
        this.removeBookingResponse = removeBookingResponse;
    }

    public RemoveBookingResponse getRemoveBookingResponse() {
        return removeBookingResponse;
    }

    public void setRemoveBookingResponse(RemoveBookingResponse removeBookingResponse) {
        this.removeBookingResponse = removeBookingResponse;
    }
}
