/*
 * Builds the itinerary sync request for one travel arrangement event and one destination realm.
 * Trip creation is wrapped as is. The other five supported events also carry the destination's
 * trip id, and booking update and removal also carry the destination booking id, each resolved
 * through the identifier mapping service. An unresolvable trip id aborts with an exception, while
 * an unresolvable booking id is left null. QueueWorker passes the destination URI as the realm and
 * treats anything thrown here as a failed delivery.
 */
package com.dortanex.integration.core.sync.broker.engine.impl;

import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.itinerary.sync.CreateItineraryRequest;
import com.dortanex.itinerary.sync.RemoveBookingRequest;
import com.dortanex.itinerary.sync.TripFinalisedRequest;
import com.dortanex.itinerary.sync.TripRemovedRequest;
import com.dortanex.itinerary.sync.UpdateBookingRequest;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.transit._2014a.trip.events.BookingRemoved;
import com.dortanex.transit._2014a.trip.events.BookingUpdated;
import com.dortanex.transit._2014a.trip.events.TravelArrangementEvent;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.dortanex.transit._2014a.trip.events.TripFinalised;
import com.dortanex.transit._2014a.trip.events.TripRemoved;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsRequest;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsResponse;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;

import java.io.Serializable;

public class ItineraryRequestFactory {

    IdentifierMapping identifierMapping;

    public ItineraryRequestFactory(IdentifierMapping identifierMapping) {
        this.identifierMapping = identifierMapping;
    }

    /**
     *
     * Translates common model events into itinerary requests.
     *
     */
    public Serializable createRequest(TravelArrangementEvent travelArrangementEvent, String realm) throws Exception {

        // Tests the event against each type in turn and returns on the first match. Any other type
        // throws a plain checked Exception, which ItineraryFailureTypeFactory classes as
        // permanent, so QueueWorker clears that queue.
        if (travelArrangementEvent instanceof TripCreated) {

            // Creation needs no id lookup, so the realm is never checked on this path; a blank
            // realm fails only the other event types.
            CreateItineraryRequest createItineraryRequest = new CreateItineraryRequest();

            createItineraryRequest.setTripCreated((TripCreated)travelArrangementEvent);

            return createItineraryRequest;
        }
        else if (travelArrangementEvent instanceof TripFinalised) {

            // Throws when the trip has no linked id in this realm, so no request is built without
            // a destination trip id.
            RealmObjectIdentifier tripROID  = lookupRealmObjectIdentifier(travelArrangementEvent.getInternalTripId(),realm);

            TripFinalisedRequest tripFinalisedRequest = new TripFinalisedRequest();

            tripFinalisedRequest.setTripFinalised((TripFinalised)travelArrangementEvent);

            tripFinalisedRequest.setDestinationTripId(tripROID);

            return tripFinalisedRequest;
        }
        else if (travelArrangementEvent instanceof TripRemoved) {

            RealmObjectIdentifier tripROID  = lookupRealmObjectIdentifier(travelArrangementEvent.getInternalTripId(),realm);

            TripRemovedRequest tripRemovedRequest = new TripRemovedRequest();

            tripRemovedRequest.setTripRemoved((TripRemoved)travelArrangementEvent);

            tripRemovedRequest.setDestinationTripId(tripROID);

            return tripRemovedRequest;
        }
        else if (travelArrangementEvent instanceof BookingConfirmedWithSupplier ) {

            // Only the trip id is resolved for a new booking; no destination booking id is looked
            // up, unlike update and removal.
            RealmObjectIdentifier tripROID  = lookupRealmObjectIdentifier(travelArrangementEvent.getInternalTripId(),realm);

            CreateBookingRequest createBookingRequest = new CreateBookingRequest();

            createBookingRequest.setBookingConfirmedWithSupplier((BookingConfirmedWithSupplier)travelArrangementEvent);

            createBookingRequest.setDestinationTripId(tripROID );

            return createBookingRequest;
        }
        else if (travelArrangementEvent instanceof BookingUpdated ) {

            RealmObjectIdentifier tripROID  = lookupRealmObjectIdentifier(travelArrangementEvent.getInternalTripId(),realm);

            // Uses the lenient lookup, so an unmapped booking leaves the destination booking id
            // null and the request is still built, whereas an unmapped trip on the line above
            // aborts.
            RealmObjectIdentifier bookingROID  = findRealmObjectIdentifier(((BookingUpdated)travelArrangementEvent).getInternalBookingId(),realm);


            UpdateBookingRequest updateBookingRequest = new UpdateBookingRequest();

            updateBookingRequest.setBookingUpdate((BookingUpdated)travelArrangementEvent);

            updateBookingRequest.setDestinationTripId(tripROID);

            updateBookingRequest.setDestinationBookingId(bookingROID);

            return updateBookingRequest;
        }
        else if (travelArrangementEvent instanceof BookingRemoved ) {

            RealmObjectIdentifier tripROID  = lookupRealmObjectIdentifier(travelArrangementEvent.getInternalTripId(),realm);

            // Same split as for updates: the trip must resolve, and the booking id may be null.
            RealmObjectIdentifier bookingROID  = findRealmObjectIdentifier(((BookingRemoved)travelArrangementEvent).getInternalBookingId(),realm);

            RemoveBookingRequest removeBookingRequest = new RemoveBookingRequest();

            removeBookingRequest.setBookingRemove((BookingRemoved)travelArrangementEvent);

            removeBookingRequest.setDestinationTripId(tripROID);

            removeBookingRequest.setDestinationBookingId(bookingROID);

            return removeBookingRequest;
        }
        else {
            // Unknown event type
            throw new Exception("Unknown Event: " + travelArrangementEvent);
        }
    }

    /**
     * Maps an internal id to its first linked id in the realm, throwing when none is linked; used
     * for trip ids.
     */
    private RealmObjectIdentifier lookupRealmObjectIdentifier(RealmObjectIdentifier realmObjectIdentifier, String realm) throws Exception {

        // A null, empty or whitespace-only realm such as "  " is rejected before any remote call
        // is made.
        if (realm == null || realm.trim().length() == 0) throw new Exception("Realm cannot be empty");

        GetLinkedIdsRequest getLinkedIdsRequest = new GetLinkedIdsRequest();
        getLinkedIdsRequest.setRealm(realm);
        getLinkedIdsRequest.setId(realmObjectIdentifier);


        // Exceptions from the mapping service propagate unchanged, so their own type decides
        // whether the delivery failure counts as temporary or permanent.
        GetLinkedIdsResponse getLinkedIdsResponse = identifierMapping.getLinkedIds(getLinkedIdsRequest);

        if (getLinkedIdsResponse.getOtherId().isEmpty()) {
            // no identity mappings
            throw new Exception("Unable to resolve Realm: "+ realm + ", ROID: " + realmObjectIdentifier.getId());
        }

        // When several ids are linked, only the first in the returned order is used.
        return getLinkedIdsResponse.getOtherId().get(0);
    }

    /**
     * Same lookup as lookupRealmObjectIdentifier, but returns null instead of throwing when
     * nothing is linked; used for booking ids.
     */
    private RealmObjectIdentifier findRealmObjectIdentifier(RealmObjectIdentifier realmObjectIdentifier, String realm) throws Exception {

        if (realm == null || realm.trim().length() == 0) throw new Exception("Realm cannot be empty");

        GetLinkedIdsRequest getLinkedIdsRequest = new GetLinkedIdsRequest();
        getLinkedIdsRequest.setRealm(realm);
        getLinkedIdsRequest.setId(realmObjectIdentifier);


        GetLinkedIdsResponse getLinkedIdsResponse = identifierMapping.getLinkedIds(getLinkedIdsRequest);

        if (getLinkedIdsResponse.getOtherId().isEmpty()) {
            // no identity mappings
            return null;
        }

        return getLinkedIdsResponse.getOtherId().get(0);
    }
}
