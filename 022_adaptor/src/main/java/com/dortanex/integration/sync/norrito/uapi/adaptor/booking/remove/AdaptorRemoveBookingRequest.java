/*
 * Bundles what a booking removal needs into one mutable object: the RemoveBookingRequest, a
 * CredentialsManager and the NorritoUAPIInterface proxy, each held by reference behind a getter
 * and setter. Nothing here checks the three values or links them, so callers must fill in all of
 * them before passing the object on.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.remove;

import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.NorritoUAPIInterface;
import com.dortanex.itinerary.sync.RemoveBookingRequest;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;

public class AdaptorRemoveBookingRequest {

    private RemoveBookingRequest    removeBookingRequest;

    private CredentialsManager      credentialsManager;

    private NorritoUAPIInterface norritoUAPIInterface;

    /**
     * With this constructor all three fields start null, and each must be set on its own.
     */
    public AdaptorRemoveBookingRequest() {}

    /**
     * Stores the arguments as given, including null, without copying them.
     */
    public AdaptorRemoveBookingRequest(RemoveBookingRequest removeBookingRequest, CredentialsManager credentialsManager, NorritoUAPIInterface norritoUAPIInterface) {
        this.removeBookingRequest   = removeBookingRequest;
        this.credentialsManager     = credentialsManager;
        this.norritoUAPIInterface = norritoUAPIInterface;
    }

    public RemoveBookingRequest getRemoveBookingRequest() {
        return removeBookingRequest;
    }

    public void setRemoveBookingRequest(RemoveBookingRequest removeBookingRequest) {
        this.removeBookingRequest = removeBookingRequest;
    }

    public CredentialsManager getCredentialsManager() {
        return credentialsManager;
    }

    public void setCredentialsManager(CredentialsManager credentialsManager) {
        this.credentialsManager = credentialsManager;
    }

    public NorritoUAPIInterface getNorritoUAPIInterface() {
        return norritoUAPIInterface;
    }

    public void setNorritoUAPIInterface(NorritoUAPIInterface norritoUAPIInterface) {
        this.norritoUAPIInterface = norritoUAPIInterface;
    }
}
