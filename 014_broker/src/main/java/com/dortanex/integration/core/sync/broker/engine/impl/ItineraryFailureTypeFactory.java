/*
 * Maps a delivery exception to a failure type. A Failure fault uses the type in its fault info.
 * NoSuchTrip, NoSuchBooking and any other RuntimeException count as temporary, and every other
 * exception is permanent.
 */
package com.dortanex.integration.core.sync.broker.engine.impl;

import com.dortanex.itinerary.sync.service.FailureType;
import com.dortanex.itinerary.sync.service.soap.Failure;
import com.dortanex.itinerary.sync.service.soap.NoSuchBooking;
import com.dortanex.itinerary.sync.service.soap.NoSuchTrip;

public class ItineraryFailureTypeFactory {
    public static FailureType classifyFailure(Exception exception) {
        if (exception instanceof Failure) {
            Failure failureException = (Failure)exception;
            return classifyFailure(failureException.getFaultInfo());
        }
        if (exception instanceof NoSuchTrip) {
            return FailureType.TEMPORARY;
        }
        if (exception instanceof NoSuchBooking) {
            return FailureType.TEMPORARY;
        }
        if (exception instanceof RuntimeException){
            return FailureType.TEMPORARY;
        }
        return FailureType.PERMANENT;
    }

    /**
     * Falls back to permanent when the fault carries no info, so a Failure without details stops
     * its queue rather than being retried.
     */
    private static FailureType classifyFailure(com.dortanex.itinerary.sync.service.Failure faultInfo) {
        if (faultInfo != null) {
            return faultInfo.getType();
        }
        else {
            return FailureType.PERMANENT;
        }
    }
}
