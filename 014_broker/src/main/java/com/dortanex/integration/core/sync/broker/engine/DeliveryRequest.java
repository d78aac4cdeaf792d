/*
 * Pairs one destination queue with the travel arrangement event to deliver there; it has no
 * setters, and equality covers both fields. QueueWorker takes the destination URI from the queue
 * and builds its request from the event.
 */
package com.dortanex.integration.core.sync.broker.engine;

import com.dortanex.transit._2014a.trip.events.TravelArrangementEvent;

import java.io.Serializable;
import java.util.Objects;

public class DeliveryRequest implements Serializable {
    private QueueRef deliveryQueue;
    private static final long serialVersionUID = 8369448807253666124L;
    private TravelArrangementEvent travelArrangementEvent;

    public DeliveryRequest(QueueRef deliveryQueue, TravelArrangementEvent travelArrangementEvent){
        this.deliveryQueue = deliveryQueue;
        this.travelArrangementEvent = travelArrangementEvent;
    }

    /**
     * Leaves both fields null; equals, hashCode and toString still work because they go through
     * Objects and string concatenation.
     */
    public DeliveryRequest(){}

    public QueueRef getDeliveryQueue() {
        return deliveryQueue;
    }

    public TravelArrangementEvent getTravelArrangementEvent() {
        return travelArrangementEvent;
    }

    @Override
    public String toString() {
        return "DeliveryRequest{" +
                "deliveryQueue=" + deliveryQueue +
                ", travelArrangementEvent=" + travelArrangementEvent +
                '}';
    }

    /**
     * Two requests are equal only when both queue and event are equal, and equal requests hash
     * alike, so they behave as map keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeliveryRequest that = (DeliveryRequest) o;
        return Objects.equals(deliveryQueue, that.deliveryQueue) &&
                Objects.equals(travelArrangementEvent, that.travelArrangementEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deliveryQueue, travelArrangementEvent);
    }
}
