/*
 * Holds one CreateBookingResponse in a mutable wrapper, with no checks, so the adaptor layer can
 * hand it back as a single object.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.create;

import com.dortanex.itinerary.sync.CreateBookingResponse;

public class AdaptorCreateBookingResponse {

    private CreateBookingResponse createBookingResponse;

    /**
     * Leaves the response null until the setter runs, so the getter can return null.
     */
    public AdaptorCreateBookingResponse() {}

    public AdaptorCreateBookingResponse(CreateBookingResponse createBookingResponse) {
        this.createBookingResponse = createBookingResponse;
    }

    public CreateBookingResponse getCreateBookingResponse() {
        return createBookingResponse;
    }

    public void setCreateBookingResponse(CreateBookingResponse createBookingResponse) {
        this.createBookingResponse = createBookingResponse;
    }
}
