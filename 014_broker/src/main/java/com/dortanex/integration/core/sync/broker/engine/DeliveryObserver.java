package com.dortanex.integration.core.sync.broker.engine;

import com.dortanex.itinerary.sync.service.FailureType;

import java.io.Serializable;

/**
 * DeliveryObserver receives notification from the delivery system when an outgoing event is successfully delivered to
 * the destination, or when the outgoing delivery fails.
 */
public interface DeliveryObserver {

    /**
     * Called before the event is delivered to the destination
     * @param destinationUri Unique identifier of the destination system
     * @param request Request that will be sent to the destination
     */
    public void deliveryStart(String destinationUri, Serializable request);

    /**
     * Called after the event is successfully delivered to the destination
     * @param destinationUri Unique identifier of the destination system
     * @param request Request that was sent to the destination
     * @param reply Reply that was received from the destination
     */
    public void deliverySuccess(String destinationUri, Serializable request, Serializable reply) throws Exception;


    /**
     * Called when a delivery failure occurs.
     *
     * @param destinationUri Unique identifier of the destination system
     * @param request Request that was to be sent to destination (not sent). Null on exceptions that occured prior to constructing the request.
     * @param exception Exception of cause of the failure, or null if no exception (i.e. null return code)
     * @param failureType Type of the failure error
     */
    public void deliveryFailed(String destinationUri, Serializable request, Throwable exception, FailureType failureType);
}
