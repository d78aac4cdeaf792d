/*
 * Holds one create-itinerary response in a mutable wrapper, set through the constructor or the
 * setter and read back unchanged through the getter.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.trip.create;

import com.dortanex.itinerary.sync.CreateItineraryResponse;

public class AdaptorCreateItineraryResponse {

    private CreateItineraryResponse createItineraryResponse;

    /**
     * Leaves the response null until setCreateItineraryResponse is called.
     */
    public AdaptorCreateItineraryResponse() {
    }

    public AdaptorCreateItineraryResponse(CreateItineraryResponse createItineraryResponse) {
        this.createItineraryResponse = createItineraryResponse;
    }

    public CreateItineraryResponse getCreateItineraryResponse() {
        return createItineraryResponse;
    }

    public void setCreateItineraryResponse(CreateItineraryResponse createItineraryResponse) {
        this.createItineraryResponse = createItineraryResponse;
    }
}
