/*
 * Holds one trip-finalised response in a mutable wrapper, set through the constructor or the
 * setter and returned unchanged by the getter.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.trip.finalise;

import com.dortanex.itinerary.sync.TripFinalisedResponse;

public class AdaptorTripFinalisedResponse {
    private TripFinalisedResponse tripFinalisedResponse;

    /**
     * Leaves the response null until the setter stores one.
     */
    public AdaptorTripFinalisedResponse() {
    }

    public AdaptorTripFinalisedResponse(TripFinalisedResponse tripFinalisedResponse) {
        this.tripFinalisedResponse = tripFinalisedResponse;
    }

    public TripFinalisedResponse getTripFinalisedResponse() {
        return tripFinalisedResponse;
    }

    public void setTripFinalisedResponse(TripFinalisedResponse tripFinalisedResponse) {
        this.tripFinalisedResponse = tripFinalisedResponse;
    }
}
