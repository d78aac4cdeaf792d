package com.dortanex.integration.sync.norrito.uapi.adaptor.proxy;

import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceReq;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceRsp;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationReq;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveReq;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchReq;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchRsp;
import com.norrito.service.gdsqueue_v30_0.GdsQueueFaultMessage;
import com.norrito.service.universal_v30_0.AvailabilityFaultMessage;
import com.norrito.service.universal_v30_0.PassiveFaultMessage;
import com.norrito.service.universal_v30_0.UniversalModifyFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordArchivedFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordFaultMessage;

/**
 * Norrito UAPI interface definition.
 */
public interface NorritoUAPIInterface {

    /**
     * Sends the UR Retrieve request to the supplier
     *
     * @param urRetrieveReq UR Retrieve request
     * @param parsedCredential Norrito credential to sent with every request
     * @return UR Retrieve response
     * @throws UniversalRecordFaultMessage Fault message
     * @throws UniversalRecordArchivedFaultMessage Fault message
     */
    UniversalRecordRetrieveRsp sendURRetrieveReq(UniversalRecordRetrieveReq urRetrieveReq,  ParsedCredential parsedCredential) throws UniversalRecordFaultMessage, UniversalRecordArchivedFaultMessage;

    /**
     * Sends the UR modify request, used to create a reservation in the supplier
     *
     * @param urModifyReq the UR Modify request
     * @param parsedCredential Norrito credential to sent with every request
     * @return UR Response
     * @throws UniversalModifyFaultMessage Fault message
     * @throws AvailabilityFaultMessage Fault message
     * @throws UniversalRecordFaultMessage Fault message
     */
    UniversalRecordModifyRsp sendURModifyReq(UniversalRecordModifyReq urModifyReq, ParsedCredential parsedCredential) throws UniversalModifyFaultMessage, AvailabilityFaultMessage, UniversalRecordFaultMessage;

    /**
     * Sends a passive request to the supplier
     *
     * @param passiveReq the passive request to send
     * @param parsedCredential Norrito credential to sent with every request
     * @return A Passive request response
     * @throws PassiveFaultMessage Fault message
     */
    PassiveCreateReservationRsp sendPassiveCreateReservationReq(PassiveCreateReservationReq passiveReq, ParsedCredential parsedCredential) throws PassiveFaultMessage;

    /**
     * Sends a GDS place request to the supplier
     *
     * @param gdsPlaceRequest the request to send
     * @param parsedCredential Norrito credential to sent with every request
     * @return A GDS place response
     * @throws GdsQueueFaultMessage Fault message
     */
    GdsQueuePlaceRsp sendGdsQueuePlaceReq(GdsQueuePlaceReq gdsPlaceRequest, ParsedCredential parsedCredential) throws GdsQueueFaultMessage;

    /**
     * Sends a ur search request
     *
     * @param universalSearchReq The ur seach request
     * @param parsedCredential Norrito credential to sent with every request
     * @return The response from supplier
     * @throws UniversalRecordFaultMessage Fault message
     */
    UniversalRecordSearchRsp sendUniversalRecordSearchReq(UniversalRecordSearchReq universalSearchReq, ParsedCredential parsedCredential) throws UniversalRecordFaultMessage;

}
