/*
 * Polls an HTTP URL until it answers 200 OK, a time limit passes, or shutdown stops the wait.
 * waitUntilAvailable records the start time, the active flag and the waiting thread, then
 * alternates isServiceAvailable and sleeps of retryTime milliseconds. shutdown clears active and
 * interrupts that thread, and is also registered as a JVM shutdown hook on each wait. With the
 * defaults of 3000 ms between tries and a 120000 ms limit, a service that never answers is tried
 * about 40 times before TimeoutException.
 */
package com.dortanex.integration.supplier.utilities;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

public class ServiceAvailability {


    URL serviceUrl;

    public ServiceAvailability(URL serviceUrl) {

        this.serviceUrl = serviceUrl;
    }

    private boolean isServiceAvailable() {

        HttpURLConnection connection = null;
        try {
            logger.fine("attempting to connect to: " + serviceUrl);
            connection = (HttpURLConnection)serviceUrl.openConnection();
            // Asks the server not to keep the connection alive after this check.
            connection.setRequestProperty("Connection","close");
            connection.setConnectTimeout(500);
            connection.connect();
            // Only 200 counts as available, so a 503 or 404 is treated like a refused connection.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                logger.fine("successfully connected to: " + serviceUrl);
                return true;
            }
        } catch (IOException e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        logger.fine("unsuccessfully connected to: " + serviceUrl);
        return false;
    }


    public void waitUntilAvailable() throws TimeoutException {

        Runtime.getRuntime().addShutdownHook(new Thread() {

            @Override
            public void run() {
                logger.fine("shuttingdown: " + serviceUrl);
                shutdown();
            }
        });

        attempt = System.currentTimeMillis();
        active = true;
        waiter = Thread.currentThread();

        boolean hasTimedOut = false;
        // Availability is tested first, so a service that is already up returns at once and
        // hasTimedOut stays false.
        while (!isServiceAvailable() && !(hasTimedOut = hasTimedOut()) && active) {

            logger.fine("waiting before attempting to connect to: " + serviceUrl);
            try {
                Thread.sleep(retryTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends waiting as shutdown does: no longer active, the interrupt kept.
                active = false;
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Cleared so that a later shutdown no longer interrupts this thread once it has left the
        // loop.
        waiter = null;
        // A wait ended by shutdown or interrupt returns normally; isActive then reads false, and
        // after a successful connection it stays true.
        if (hasTimedOut && active) {
            throw new TimeoutException();
        }
    }

    public void shutdown() {

        logger.fine("stopping: " + serviceUrl);
        active = false;
        // Interrupts the thread sleeping in waitUntilAvailable, if one is waiting.
        final Thread waiting = waiter;
        if (waiting != null) {
            waiting.interrupt();
        }
    }

    private boolean hasTimedOut() {
        // Strictly greater: with the 120000 ms default, 120000 ms elapsed is not yet a timeout.
        return System.currentTimeMillis() - attempt > timeout;
    }

    public void setRetryTime(long retryTime) {

        this.retryTime = retryTime;
    }

    public void setTimeout(long timeout) {

        this.timeout = timeout;
    }

    public boolean isActive() {

        return active;
    }

    long retryTime = 3000;
    long timeout = 120000;
    long attempt = 0;
    /**
     * Volatile because shutdown may run on another thread, including the shutdown-hook thread.
     */
    volatile boolean active = false;
    volatile Thread waiter;

    private static final Logger logger = Logger.getLogger(ServiceAvailability.class.getName());

}
