/*
 * Carries the three inputs of one create-itinerary call as plain mutable references. The full
 * constructor sets all three at once. The no-argument constructor leaves them for the setters to
 * fill one at a time. Each getter returns whatever reference was last stored.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.trip.create;

import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.NorritoUAPIInterface;
import com.dortanex.itinerary.sync.CreateItineraryRequest;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;

/**
 * Holds what a create-itinerary call needs: the incoming request, the Norrito proxy and the
 * credential lookup.
 */
public class AdaptorCreateItineraryRequest {
    /**
     * None of these fields is validated when set, so any of them can be null or replaced after
     * construction.
     */
    private NorritoUAPIInterface norritoUAPIInterface;

    private CreateItineraryRequest createItineraryRequest;

    private CredentialsManager credentialsManager;

    /**
     * The arguments come in the order request, proxy, credential lookup, which differs from the
     * field order; a null argument is stored as is.
     */
    public AdaptorCreateItineraryRequest(CreateItineraryRequest createItineraryRequest, NorritoUAPIInterface norritoUAPIInterface, CredentialsManager credentialsManager) {
        this.norritoUAPIInterface = norritoUAPIInterface;
        this.createItineraryRequest = createItineraryRequest;
        this.credentialsManager = credentialsManager;
    }

    /**
     * Leaves all three fields null, so each setter must be called before the getters return
     * anything else.
     */
    public AdaptorCreateItineraryRequest() {

    }

    public NorritoUAPIInterface getNorritoUAPIInterface() {
        return norritoUAPIInterface;
    }

    public void setNorritoUAPIInterface(NorritoUAPIInterface norritoUAPIInterface) {
        this.norritoUAPIInterface = norritoUAPIInterface;
    }

    public CreateItineraryRequest getCreateItineraryRequest() {
        return createItineraryRequest;
    }

    public void setCreateItineraryRequest(CreateItineraryRequest createItineraryRequest) {
        this.createItineraryRequest = createItineraryRequest;
    }

    public CredentialsManager getCredentialsManager() {
        return credentialsManager;
    }

    public void setCredentialsManager(CredentialsManager credentialsManager) {
        this.credentialsManager = credentialsManager;
    }

}
