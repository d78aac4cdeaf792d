/*
 * Turns Norrito Universal API modify results into the sync service's booking responses. Only the
 * create builder reads API data: it wraps a composed booking id in a realm identifier with fixed
 * URIs. The update and remove builders return newly constructed responses with no fields set. The
 * class holds no state, so the static methods can be called in any order.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking;

import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.itinerary.sync.CreateBookingResponse;
import com.dortanex.itinerary.sync.RemoveBookingResponse;
import com.dortanex.itinerary.sync.UpdateBookingResponse;
import com.dortanex.itinerary.sync.service.soap.NoSuchBooking;
import com.dortanex.itinerary.sync.service.soap.NoSuchTrip;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyRsp;

public class ResponseBuilder {

    /**
     * The passed segment must be non-null, since its key is read first to start the id.
     */
    public static CreateBookingResponse buildCreateBookingResponse (UniversalRecordModifyRsp passiveAddResponse, UniversalRecordModifyRsp enricherResponse, PassiveSegment ps) throws NoSuchTrip
    {

        RealmObjectIdentifier realmObjectIdentifier = new RealmObjectIdentifier();
        // The returned booking id is the new segment's key followed by the other keys from both
        // responses. The update and remove paths later read the segment key back from this id.
        realmObjectIdentifier.setId(ps.getKey()+CommonFunctions.appendOtherKeys(passiveAddResponse, enricherResponse));
        // Realm and type are fixed strings, so every created booking id carries the same pair
        // whatever the responses contain.
        realmObjectIdentifier.setRealm("http://www.norrito.com/uapi");
        realmObjectIdentifier.setType("http://www.dortanex.com/booking");

        CreateBookingResponse createBookingResponse = new CreateBookingResponse();
        // The destination booking id is the only field this builder sets on the response.
        createBookingResponse.setDestinationBookingId(realmObjectIdentifier);

        return createBookingResponse;
    }

    /**
     * Returns a new response with nothing set.
     */
    public static UpdateBookingResponse buildUpdateBookingResponse (Object response) throws NoSuchBooking, NoSuchTrip{

        UpdateBookingResponse updateBookingResponse = new UpdateBookingResponse();

        return updateBookingResponse;

    }

    /**
     * Returns a new response with nothing set, like the update builder.
     */
    public static RemoveBookingResponse buildRemoveBookingResponse (Object response) throws NoSuchBooking, NoSuchTrip{

        RemoveBookingResponse removeBookingResponse = new RemoveBookingResponse();

        return removeBookingResponse;

    }

}
