/*
 * Passes each delivery notification to every registered observer in registration order. Any
 * Exception one observer throws is caught and logged, so the rest still run and the caller never
 * sees it. Observers sit in a copy-on-write list, so adding or removing one during a broadcast
 * does not disturb a loop already walking its snapshot.
 */
package com.dortanex.integration.core.sync.broker.engine.impl;

import com.dortanex.integration.core.sync.broker.engine.DeliveryObserver;
import com.dortanex.itinerary.sync.service.FailureType;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BroadcastingObserver implements DeliveryObserver {
    public void deliveryStart(String destination, Serializable request) {
        for(DeliveryObserver observer: observers) {
            try {
                observer.deliveryStart(destination, request);
            }
            catch(Exception e) {
                logger.log(Level.WARNING, "DeliveryObserver " + observer + " failed", e);
            }
        }
    }

    /**
     * Declares no checked exception although the interface method does, because each observer's
     * failure is caught inside the loop.
     */
    public void deliverySuccess(String destination, Serializable request, Serializable reply) {
        for(DeliveryObserver observer: observers) {
            try {
                observer.deliverySuccess(destination, request, reply);
            }
            catch(Exception e) {
                logger.log(Level.WARNING, "DeliveryObserver " + observer + " failed", e);
            }
        }
    }

    public void deliveryFailed(String destination, Serializable request, Throwable exception, FailureType classification) {
        for(DeliveryObserver observer: observers) {
            try {
                observer.deliveryFailed(destination, request, exception, classification);
            }
            catch(Exception e) {
                logger.log(Level.WARNING, "DeliveryObserver " + observer + " failed", e);
            }
        }
    }

    public void addObserver(DeliveryObserver observer) {
        logger.finer("Registering observer: " + observer);
        observers.add(observer);
    }

    /**
     * Removes only one matching occurrence, and logs only when something was removed. Adding is
     * not deduplicated, so an observer added twice is notified twice until it is removed twice.
     */
    public void removeObserver(DeliveryObserver observer) {
        if (observers.remove(observer))
            logger.finer("Unregistered observer: " + observer);
    }

    private List<DeliveryObserver> observers = new CopyOnWriteArrayList<DeliveryObserver>();

    private static final Logger logger = Logger.getLogger(BroadcastingObserver.class.getName());
}
