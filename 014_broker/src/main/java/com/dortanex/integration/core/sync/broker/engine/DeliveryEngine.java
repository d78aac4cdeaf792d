package com.dortanex.integration.core.sync.broker.engine;

import java.util.concurrent.TimeUnit;

/**
 * Contract for delivering queued trip events; start is expected before deliver and stop ends
 * intake while letting inflight deliveries finish.
 */
public interface DeliveryEngine {
    public void start();

    /**
     * Delivers a Trip
     * @param request
     */
    public void deliver(DeliveryRequest request);


    /**
     * Stops the DeliverEngine from taking any more messages and waits for the inflight messages to finish delivering.
     *
     * @param timeout Maximum time to wait for messages to finish delivering
     * @param units Format of timeout
     */
    public void stop(long timeout, TimeUnit units);
}
