/*
 * Handles itinerary sync events by calling the uAPI interface and an AutoInvoice proxy, both
 * carried in each request. Creating an itinerary first fetches a credential for the order's
 * company. It then searches for an existing universal record and retrieves it if one is found.
 * Next it builds a passive reservation around that record, adds remarks from MessageEnricher, and
 * sends it. Finalising resolves the PNR through IdentifierMapping and places it on every queue
 * RequestBuilder builds. It then runs session create, two cryptic entries and session close, using
 * a pseudo city code from a mapping loaded once in a static initializer.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.trip;

import com.dortanex.integration.supplier.utilities.map.ObjectMap;
import com.dortanex.integration.supplier.utilities.map.ObjectMapFactory;
import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.MessageEnricher;
import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.AutoInvoice;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.create.AdaptorCreateItineraryRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.create.AdaptorCreateItineraryResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.finalise.AdaptorTripFinalisedRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.finalise.AdaptorTripFinalisedResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.remove.AdaptorTripRemovedRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.remove.AdaptorTripRemovedResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.itinerary.sync.CreateItineraryResponse;
import com.dortanex.itinerary.sync.TripFinalisedResponse;
import com.dortanex.itinerary.sync.service.FailureType;
import com.dortanex.itinerary.sync.service.soap.Failure;
import com.dortanex.itinerary.sync.service.soap.InsufficientInformation;
import com.dortanex.itinerary.sync.service.soap.NoSuchTrip;
import com.dortanex.transit._2008a.suppliers.credentials.FindAllLoginCredentialsResponse;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsRequest;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsResponse;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;
import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;
import com.norrito.schema.common_v30_0.ErrorInfo;
import com.norrito.schema.common_v30_0.ResponseMessage;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceReq;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceRsp;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationReq;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationRsp;
import com.norrito.schema.universal_v30_0.UniversalRecord;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveReq;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchReq;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchRsp;
import com.norrito.service.gdsqueue_v30_0.GdsQueueFaultMessage;
import com.norrito.service.universal_v30_0.PassiveFaultMessage;
import com.dornefen.wscryptic.CrypticRQ;
import com.dornefen.wscryptic.CrypticRS;
import com.dornefen.wssessionclose.POS;
import com.dornefen.wssessionclose.Provider;
import com.dornefen.wssessionclose.RequestorID;
import com.dornefen.wssessionclose.SessionCloseRQ;
import com.dornefen.wssessionclose.SessionCloseRS;
import com.dornefen.wssessionclose.Source;
import com.dornefen.wssessionclose.TPAExtensions;
import com.dornefen.wssessioncreate.SessionCreateRQ;
import com.dornefen.wssessioncreate.SessionCreateRS;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adapts itinerary sync events to Norrito uAPI calls. Create makes or extends a passive
 * reservation. Finalise queues the PNR and runs Galileo auto-invoicing. All failures are reported
 * as PERMANENT.
 */
public class ItineraryController {

    /**
     * Runs its steps in a fixed order: validate, fetch the credential, search for and retrieve any
     * existing record, build the request, enrich it, and send it. Every remote call uses the
     * single credential fetched here.
     */
    public AdaptorCreateItineraryResponse adaptorCreateItinerary(AdaptorCreateItineraryRequest designerCreateItineraryRequest) throws Failure, InsufficientInformation {

        // Throws InsufficientInformation rather than Failure, so callers can tell missing input
        // apart from a failed remote call.
        checkPreconditionsForAdaptorCreateItinerary(designerCreateItineraryRequest);

        ParsedCredential credential = getLoginCredential(designerCreateItineraryRequest.getCredentialsManager(), designerCreateItineraryRequest
                .getCreateItineraryRequest()
                .getTripCreated()
                .getOrder().getCompany(), designerCreateItineraryRequest.getCreateItineraryRequest().getTripCreated().getOrder().getId()
        );

        // Stays null when the search finds nothing, and the request is then built as a new
        // reservation rather than added to a record.
        UniversalRecord existingUniversalRecord = null;
        try {

            UniversalRecordSearchReq urSearchReq = RequestBuilder.buildUniversalRecordSearchReq(credential.getTargetBranch(), designerCreateItineraryRequest.getCreateItineraryRequest().getTripCreated());
            UniversalRecordSearchRsp searchRsp = designerCreateItineraryRequest.getNorritoUAPIInterface().sendUniversalRecordSearchReq(urSearchReq,
                    credential);
            // A null result here is treated as "no existing record", so the retrieve call is
            // skipped.
            CreateItineraryResponse designerResponse = ResponseBuilder.buildCreateItineraryResponse(searchRsp);

            if (designerResponse != null) {
                // Reads the first other trip id without a size check; if the list is empty, the
                // exception is caught below and reported as a permanent Failure.
                logger.log(Level.FINE, "Found Universal Record for UR: " + designerResponse.getDestinationTripId().getId() + ", PNR: "
                        + designerResponse.getOtherTripId().get(0).getId());

                UniversalRecordRetrieveReq urRetrieveRequest = new UniversalRecordRetrieveReq();
                BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();

                // The retrieve request is built inline rather than through RequestBuilder, with
                // only the locator code and origin application set.
                billingPointOfSaleInfo.setOriginApplication("UAPI");
                urRetrieveRequest.setUniversalRecordLocatorCode(designerResponse.getDestinationTripId().getId());
                urRetrieveRequest.setBillingPointOfSaleInfo(billingPointOfSaleInfo);


                UniversalRecordRetrieveRsp urRetrieveResponse = designerCreateItineraryRequest.getNorritoUAPIInterface().sendURRetrieveReq(urRetrieveRequest, credential);
                existingUniversalRecord = urRetrieveResponse.getUniversalRecord();

            }
        } catch (Exception e) {

            logger.log(Level.SEVERE, "An error occurred searching for Universal Record", e);
            throw createPermanentFailure("Cannot send request. PassiveFaultMessage: " + e.getMessage());
           
        }

        // Built only after the search, so the retrieved record, or null, can shape the reservation
        // request.
        PassiveCreateReservationReq p = RequestBuilder.buildCreateItineraryRequest(designerCreateItineraryRequest.getCreateItineraryRequest(), credential, existingUniversalRecord);


        // Enrichment is best effort: an EnrichmentException is logged at WARNING and the
        // reservation is still sent, just without the extra remarks.
        try {
            EnrichmentRequest enrichmentRequest = new EnrichmentRequest(credential.getPcc(),
                    designerCreateItineraryRequest.getCreateItineraryRequest().getTripCreated().getOrder().getCompany(),
                    designerCreateItineraryRequest.getCreateItineraryRequest().getTripCreated());
            enrichmentRequest.setUniversalRecord(existingUniversalRecord);
            MessageEnricher messageEnricher = new MessageEnricher();

            // The modify request returned by the enricher is never sent; it serves only as a
            // carrier for remarks copied into p.
            UniversalRecordModifyReq temporaryUniversalRecordModifyReq = messageEnricher.enrich(enrichmentRequest);

            // Proceeds only when a first modify command exists and is not null; any later commands
            // in the list are ignored.
            if (temporaryUniversalRecordModifyReq != null && !temporaryUniversalRecordModifyReq.getUniversalModifyCmd().isEmpty()
                    && temporaryUniversalRecordModifyReq.getUniversalModifyCmd().get(0) != null) {

                p.getAccountingRemark().addAll(temporaryUniversalRecordModifyReq.getUniversalModifyCmd().get(0).getUniversalAdd().getAccountingRemark());
                p.getGeneralRemark().addAll(temporaryUniversalRecordModifyReq.getUniversalModifyCmd().get(0).getUniversalAdd().getGeneralRemark());

            }

        } catch (EnrichmentException e1) {

            logger.log(Level.WARNING, "The http://www.norrito.com/uapi adapter could not enrich the request to create a trip with id " + designerCreateItineraryRequest.getCreateItineraryRequest().getTripCreated().getId(), e1);
            
        }

        try {
            // Only PassiveFaultMessage is converted to a Failure here; any other exception from
            // the send escapes this method unchanged.
            PassiveCreateReservationRsp response = designerCreateItineraryRequest.getNorritoUAPIInterface().sendPassiveCreateReservationReq(p, credential);
            return new AdaptorCreateItineraryResponse(ResponseBuilder.buildCreateItineraryResponse(response));
        } catch (PassiveFaultMessage e) {
            logger.log(Level.SEVERE, "error occured for UAPI sendPassiveCreateReservationReq", e);
            throw createPermanentFailure("Cannot send request. PassiveFaultMessage: " + e.getMessage());
        }
    }

    /**
     * Returns the Failure instead of throwing it, so call sites write "throw
     * createPermanentFailure(...)" and the compiler sees the branch end. The same text becomes
     * both the exception message and the reasonForFailure.
     */
    private Failure createPermanentFailure(String errMsg) throws Failure{
    	 com.dortanex.itinerary.sync.service.Failure failure = new com.dortanex.itinerary.sync.service.Failure();
         failure.setReasonForFailure(errMsg);
         failure.setType(FailureType.PERMANENT);
         return new Failure(errMsg, failure);
    }
    
    /**
     * Order matters: the PNR must be resolved before queueing, and auto-invoicing runs only after
     * every queue placement has succeeded. A failure at any step leaves the earlier steps in
     * effect, because nothing is rolled back.
     */
    public AdaptorTripFinalisedResponse adaptorTripFinalised(AdaptorTripFinalisedRequest tripFinalisedRequest) throws NoSuchTrip, Failure {

        checkPreconditionsForAdaptorTripFinalised(tripFinalisedRequest);

        ParsedCredential credential = getLoginCredential(tripFinalisedRequest.getCredentialsManager(), tripFinalisedRequest
                .getTripFinalisedRequest().getTripFinalised().getOrder().getCompany(), tripFinalisedRequest.getTripFinalisedRequest().getTripFinalised().getOrder().getId());

        // A PNR is needed both for the queue requests and for the cryptic lookup inside
        // autoInvoice.
        String pnr = findPNR(tripFinalisedRequest.getTripFinalisedRequest().getDestinationTripId(), tripFinalisedRequest.getIdentifierMapping());

        if (pnr == null) {

            throw createPermanentFailure("Failed to get ProviderLocatorCode from LinkedIdsResponse.OtherId of Type: http://www.trips.example/trip and  Realm: http://www.norrito.com/galileo");

        }

        List<GdsQueuePlaceReq> p = RequestBuilder.buildGDSQueuePlaceRequests(tripFinalisedRequest.getTripFinalisedRequest(), credential, pnr);

        // Requests are sent one by one; the first failure stops the loop, so later queues are
        // never tried.
        for (GdsQueuePlaceReq request : p) {
            try {
                GdsQueuePlaceRsp response = tripFinalisedRequest.getNorritoUAPIInterface().sendGdsQueuePlaceReq(request, credential);
                // Errors reported inside the response body are raised as GdsQueueFaultMessage
                // here, so both SOAP faults and in-band errors reach the same catch.
                checkForErrorsInGdsQueuePlaceRsp(response);
            } catch (GdsQueueFaultMessage e) {
                // Names the first queue selector's queue in the message, or an empty string when
                // the request has no selectors.
                throw createPermanentFailure("The http://www.norrito.com/uapi adapter could not enrich finalise the trip with id " + tripFinalisedRequest.getTripFinalisedRequest().getTripFinalised().getOrder().getId()
                        + ". Could not place PNR " + pnr + " on the queue "
                        + (!request.getQueueSelector().isEmpty() ? request.getQueueSelector().get(0).getQueue() : "")
                        + " due to the following reason " + e.getMessage());
            }
        }

        logger.fine("Stepping to auto invoicing");
        // A RuntimeException from getPseudoCityCode is not caught here, so it leaves this method
        // as is rather than as a Failure.
        autoInvoice(credential, pnr, tripFinalisedRequest.getTripFinalisedRequest().getTripFinalised().getOrder().getCompany(), tripFinalisedRequest.getAutoInvoice());

        return new AdaptorTripFinalisedResponse(new TripFinalisedResponse());
    }

    /**
     * A null response, or a null message list, counts as no error.
     */
    private void checkForErrorsInGdsQueuePlaceRsp(GdsQueuePlaceRsp response) throws GdsQueueFaultMessage {

        if (response != null && response.getResponseMessage() != null) {

            for (Iterator<ResponseMessage> iter = response.getResponseMessage().iterator(); iter
                    .hasNext() ; ) {
                ResponseMessage responeMessage = iter.next();

                // Matching trims and lowercases the type, so " Error " and "ERROR" both count. For
                // example, code 12 with value "Queue full" throws with message "12: Queue full",
                // and only the first error message is reported.
                if (responeMessage.getType() != null && responeMessage.getType().trim().toLowerCase().equals("error")) {
                    throw new GdsQueueFaultMessage(responeMessage.getCode() + ": " + responeMessage.getValue(), new ErrorInfo());
                }
            }

        }
    }

    /**
     * Asks IdentifierMapping which ids are linked to the destination trip in the fixed realm, and
     * uses the first linked id as the PNR.
     */
    private String findPNR(RealmObjectIdentifier destinationTripId, IdentifierMapping identifierMapping) throws Failure {
        GetLinkedIdsRequest getLinkedIdsRequest = new GetLinkedIdsRequest();
        getLinkedIdsRequest.setId(destinationTripId);
        getLinkedIdsRequest.setRealm("http://www.norrito.com/galileo");

        GetLinkedIdsResponse resp = identifierMapping.getLinkedIds(getLinkedIdsRequest);
        // An empty result becomes null, which the caller turns into a permanent Failure with a
        // descriptive message.
        if (resp.getOtherId().isEmpty()) {
            return null;
        }
        return resp.getOtherId().get(0).getId();
    }

    /**
     * Runs two checks in order: the request fields first, then the AutoInvoice proxy. Each check
     * gives its own reason text, so a caller can tell which one failed.
     */
    private void checkPreconditionsForAdaptorTripFinalised(AdaptorTripFinalisedRequest request) throws Failure {

        // Each accessor in the chain is null-checked before the next one is used, so a missing
        // link fails with a Failure rather than a NullPointerException.
        if (request.getCredentialsManager() == null || request.getNorritoUAPIInterface() == null || request.getTripFinalisedRequest() == null || request.getTripFinalisedRequest().getTripFinalised() == null || request.getTripFinalisedRequest().getTripFinalised().getOrder() == null || request.getTripFinalisedRequest().getTripFinalised().getOrder().getCompany() == null
                || request.getTripFinalisedRequest().getDestinationTripId() == null || request.getTripFinalisedRequest().getDestinationTripId().getType() == null
                || request.getTripFinalisedRequest().getDestinationTripId().getId() == null || request.getTripFinalisedRequest().getDestinationTripId().getRealm() == null) {

            String errMsg = "The http://www.norrito.com/uapi adapter could not process a tripFinilased event";
            com.dortanex.itinerary.sync.service.Failure failure = new com.dortanex.itinerary.sync.service.Failure();
            failure.setReasonForFailure(errMsg);
            failure.setType(FailureType.PERMANENT);

            throw new Failure(errMsg, failure);
        }
    
        // Checked up front so that a missing proxy fails before any queue is changed, instead of
        // after the PNR has already been queued.
        if (request.getAutoInvoice() == null) {
        	 com.dortanex.itinerary.sync.service.Failure failure = new com.dortanex.itinerary.sync.service.Failure();
             failure.setReasonForFailure("Required AutoInvoice proxy not available");
             failure.setType(FailureType.PERMANENT);     
             throw new Failure(failure.getReasonForFailure(), failure);
  
        }
    }

    /**
     * Only the trip data the create path reads is checked; the intended start and end dates are
     * required along with the company.
     */
    private void checkPreconditionsForAdaptorCreateItinerary(AdaptorCreateItineraryRequest request) throws Failure, InsufficientInformation {

        if (request.getCreateItineraryRequest() == null || request.getCreateItineraryRequest().getTripCreated() == null || request.getCreateItineraryRequest().getTripCreated().getOrder() == null
                || request.getCreateItineraryRequest().getTripCreated().getOrder().getCompany() == null || request.getCreateItineraryRequest().getTripCreated().getIntendedStartDate() == null
                || request.getCreateItineraryRequest().getTripCreated().getIntendedEndDate() == null) {

            String errMsg = "Missing information required to complete the transaction";

            throw new InsufficientInformation(errMsg, new com.dortanex.itinerary.sync.service.InsufficientInformation());
        }

    }

    /**
     * Takes the first credential returned for the company, and any others are ignored. An empty
     * list is a permanent Failure, so no Norrito call is ever made without a credential.
     */
    private ParsedCredential getLoginCredential(CredentialsManager credentialsManager, String targetCompany, String destination) throws Failure {

        // Looks up every login credential stored for the order's company through CommonFunctions.
        FindAllLoginCredentialsResponse loginCredentialsResponse = CommonFunctions.getAllLoginCredentials(credentialsManager, targetCompany);

        if (loginCredentialsResponse.getLoginCredentials().isEmpty()) {
            com.dortanex.itinerary.sync.service.Failure failure = new com.dortanex.itinerary.sync.service.Failure();
            failure.setReasonForFailure("Missing credentials for company: " + targetCompany + " and itinerary destination " + "http://www.norrito.com/uapi");
            failure.setType(FailureType.PERMANENT);

            throw new Failure("Missing credentials for company: " + targetCompany + " and itinerary destination " + "http://www.norrito.com/uapi", failure);
        }

        // Everything the later calls need, such as the target branch, PCC and username, comes from
        // this parsed form.
        return ParsedCredential.parseCredentialInfo(loginCredentialsResponse.getLoginCredentials().get(0));
    }

    /**
     * Steps run in a fixed order: create session, load the PNR, request the MIR, close the
     * session. The two cryptic entries reuse the conversation id from session create, so they must
     * follow it. An error at any step throws immediately and skips the later steps; a session
     * that was opened is closed first.
     */
    private void autoInvoice(ParsedCredential credential, String pnr, String targetCompany, AutoInvoice autoInvoice) throws Failure {
        logger.fine("Preparing to call Galileo");
        // Throws a RuntimeException when the mapping is missing or has no entry for the company,
        // so the null test below skips auto-invoicing only when the mapped value is itself null.
        String pseudoCityCd = getPseudoCityCode(targetCompany);

        if (pseudoCityCd != null) {
            logger.fine("Creating session with pseudoCityCd: " + pseudoCityCd);
            SessionCreateRS sessionCreateRS = autoInvoice.wmSessionCreate(createSessionCreateRQ(credential, pnr, pseudoCityCd));
            // A successful reply carries no errors element. Unlike the later checks, a null
            // response is not guarded against and throws a NullPointerException rather than a Failure.
            if (sessionCreateRS.getErrors() != null && !sessionCreateRS.getErrors().getError().isEmpty()) {
                handleErrors(sessionCreateRS);
            }
            // The conversation id ties every later cryptic entry and the close to this session.
            String conversationID = sessionCreateRS.getConversationID();

            logger.fine("Requesting PNR lookup");
            // Sends the PNR itself as the cryptic entry.
            CrypticRS crypticRS = autoInvoice.wmCryptic(createCrypticRQ(credential, conversationID, pseudoCityCd, pnr));
            if (crypticRS != null && crypticRS.getErrors() != null && !crypticRS.getErrors().getError().isEmpty()) {
                // Closes the session before handleErrors throws, because nothing after that call
                // runs; the close reply is not checked on this path.
                autoInvoice.wmSessionClose(createCloseSession(credential, conversationID));
                handleErrors(crypticRS);
            }

            logger.fine("Requesting MIR");
            // Sends a fixed command on the same conversation, after the PNR entry.
            crypticRS = autoInvoice.wmCryptic(createCrypticRQ(credential, conversationID, pseudoCityCd, "TKPDAD"));
            if (crypticRS != null && crypticRS.getErrors() != null && !crypticRS.getErrors().getError().isEmpty()) {
                autoInvoice.wmSessionClose(createCloseSession(credential, conversationID));
                handleErrors(crypticRS);
            }

            // Errors in this close reply still fail the whole finalise, even though queueing and
            // both cryptic entries have succeeded.
            SessionCloseRS sessionCloseRS = autoInvoice.wmSessionClose(createCloseSession(credential, conversationID));

            if (sessionCloseRS != null && sessionCloseRS.getErrors() != null && !sessionCloseRS.getErrors().getError().isEmpty()) {
                handleErrors(sessionCloseRS);
            }
        }
    }

    /**
     * Each of the three overloads flattens one response type's errors into "code - value" strings
     * and passes a label for the step that failed.
     */
    private void handleErrors(SessionCloseRS sessionCloseRS) throws Failure {
        List<String> errors = new ArrayList<String>();
        for (com.dornefen.wssessionclose.Error error : sessionCloseRS.getErrors().getError()) {
            errors.add(error.getCode() + " - " + error.getValue());
        }

        handleErrors(errors, "close session");
    }

    private void handleErrors(SessionCreateRS sessionCreateRS) throws Failure {
        List<String> errors = new ArrayList<String>();
        for (com.dornefen.wssessioncreate.Error error : sessionCreateRS.getErrors().getError()) {
            errors.add(error.getCode() + " - " + error.getValue());
        }

        handleErrors(errors, "create session");
    }

    private void handleErrors(CrypticRS arrayOfError) throws Failure {
        List<String> errors = new ArrayList<String>();
        for (com.dornefen.wscryptic.Error error : arrayOfError.getErrors().getError()) {
            errors.add(error.getCode() + " - " + error.getValue());
        }

        handleErrors(errors, "cryptic entry");
    }

    /**
     * For example, errors "E1 - bad" and "E2 - late" with the label "cryptic entry" give "Received
     * errors during autoinvoice cryptic entry: E1 - bad, E2 - late, ", with a trailing separator
     * after the last item. An empty list returns without throwing.
     */
    private void handleErrors(List<String> errors, String failedCommand) throws Failure {
        if (!errors.isEmpty()) {

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Received errors during autoinvoice " + failedCommand + ": ");
            for (String error : errors) {
                stringBuilder.append(error);
                stringBuilder.append(", ");
            }

            com.dortanex.itinerary.sync.service.Failure failure = new com.dortanex.itinerary.sync.service.Failure();
            failure.setReasonForFailure(stringBuilder.toString());
            failure.setType(FailureType.PERMANENT);
            throw new Failure(failure.getReasonForFailure(), failure);
        }
    }

    /**
     * Sets the conversation id returned by session create, so this request closes the session
     * opened earlier in autoInvoice. The provider details match those sent on create and on each
     * cryptic entry.
     */
    public SessionCloseRQ createCloseSession(ParsedCredential credential, String conversationID) {
        SessionCloseRQ sessionCloseRQ = new SessionCloseRQ();
        POS pos = new POS();
        Source source = new Source();
        RequestorID requestorID = new RequestorID();
        Provider provider = new Provider();
        TPAExtensions tpaExtensions = new TPAExtensions();

        logger.log(Level.FINE, "Credential - userName: " + credential.getUsername());

        requestorID.setType("21");
        requestorID.setID("REQUESTOR_ID_PLACEHOLDER");
        provider.setName("Galileo");
        provider.setSystem("Production");
        provider.setUserid("USERID_PLACEHOLDER");
        provider.setPassword("PASSWORD_PLACEHOLDER");

        tpaExtensions.setProvider(provider);
        tpaExtensions.setConversationID(conversationID);

        // populate SessionCloseRQ object
        pos.setTPAExtensions(tpaExtensions);
        sessionCloseRQ.setPOS(pos);

        return sessionCloseRQ;
    }

    /**
     * Builds the same point of sale as session create, with the conversation id added, and
     * pnrOrCommand becomes the entry text. That one builder therefore serves both the PNR lookup
     * and the fixed command.
     */
    private CrypticRQ createCrypticRQ(ParsedCredential credential, String conversationID, String pseudoCityCd, String pnrOrCommand) {
        CrypticRQ crypticRQ = new CrypticRQ();
        com.dornefen.wscryptic.Source source = new com.dornefen.wscryptic.Source();
        com.dornefen.wscryptic.POS pos = new com.dornefen.wscryptic.POS();
        com.dornefen.wscryptic.RequestorID requestorID = new com.dornefen.wscryptic.RequestorID();
        requestorID.setType("21");
        requestorID.setID("REQUESTOR_ID_PLACEHOLDER");

        com.dornefen.wscryptic.Provider provider = new com.dornefen.wscryptic.Provider();
        provider.setName("Galileo");
        provider.setSystem("Production");
        provider.setUserid("USERID_PLACEHOLDER");
        provider.setPassword("PASSWORD_PLACEHOLDER");

        source.setPseudoCityCode(pseudoCityCd);
        source.setRequestorID(requestorID);
        pos.getSource().add(source);

        com.dornefen.wscryptic.TPAExtensions tpaExtensions = new com.dornefen.wscryptic.TPAExtensions();
        tpaExtensions.setProvider(provider);
        tpaExtensions.setConversationID(conversationID);
        pos.setTPAExtensions(tpaExtensions);
        crypticRQ.setPOS(pos);
        crypticRQ.setEntry(pnrOrCommand);

        return crypticRQ;
    }

    /**
     * Carries no conversation id, because none exists until this request's reply returns one.
     */
    private SessionCreateRQ createSessionCreateRQ(ParsedCredential credential, String pnr, String pseudoCityCd) {
        SessionCreateRQ sessionCreateRQ = new SessionCreateRQ();
        com.dornefen.wssessioncreate.POS pos = new com.dornefen.wssessioncreate.POS();
        com.dornefen.wssessioncreate.Source source = new com.dornefen.wssessioncreate.Source();
        com.dornefen.wssessioncreate.RequestorID requestorID1 = new com.dornefen.wssessioncreate.RequestorID();
        requestorID1.setType("21");
        requestorID1.setID("REQUESTOR_ID_PLACEHOLDER");

        com.dornefen.wssessioncreate.Provider provider = new com.dornefen.wssessioncreate.Provider();
        provider.setName("Galileo");
        provider.setSystem("Production");
        provider.setUserid("USERID_PLACEHOLDER");
        provider.setPassword("PASSWORD_PLACEHOLDER");

        source.setPseudoCityCode(pseudoCityCd);
        source.setRequestorID(requestorID1);

        pos.getSource().add(source);
        com.dornefen.wssessioncreate.TPAExtensions tpaExtensions = new com.dornefen.wssessioncreate.TPAExtensions();
        tpaExtensions.setProvider(provider);
        pos.setTPAExtensions(tpaExtensions);
        sessionCreateRQ.setPOS(pos);

        return sessionCreateRQ;
    }

    /**
     * Every call throws a PERMANENT Failure and makes no remote call.
     */
    public AdaptorTripRemovedResponse adaptorTripRemoved(AdaptorTripRemovedRequest adaptorTripRemovedRequest) throws NoSuchTrip, Failure {

    	com.dortanex.itinerary.sync.service.Failure failure = new com.dortanex.itinerary.sync.service.Failure();
    	failure.setReasonForFailure("Not implemented");
    	failure.setType(FailureType.PERMANENT);
        throw new Failure("Not imlemented",failure);
    }

    private static final Logger logger = Logger.getLogger(ItineraryController.class.getName());
    /**
     * Loaded once in the static block below; it stays null if loading fails, and getPseudoCityCode
     * then throws on every call.
     */
    private static ObjectMap autoInvMap = null;

    static {

        try {

            // Reads the mapping from a classpath resource through the class's own class loader. A
            // missing or unreadable resource lands in the catch below, so class loading itself
            // never fails.
            autoInvMap = ObjectMapFactory.getInstance().createObjectMap(ItineraryController.class.getClassLoader().getResourceAsStream("mappings/MIRConfiguration.xml"), null);

        } catch (Exception e) {

            e.printStackTrace();

            logger.log(Level.SEVERE, "Failed to load bookVia.xml mapping", e);

        }
    }

    /**
     * Get the MIR supplier mapping
     */
    public static String getPseudoCityCode(String companyUri) {
        // Looks up values keyed by the company URI and returns the first one. More than one match
        // is logged at WARNING but otherwise tolerated; no match throws a RuntimeException.
        if (autoInvMap != null) {
            List<String> values = autoInvMap.get(String.class, new String[]{companyUri});

            if (values.isEmpty()) {
                throw new RuntimeException("Failed to find any supplier URI for company URI: " + companyUri);
            }  // end if
            else {
                if (values.size() > 1) {
                    logger.log(Level.WARNING, "Found multiple Supplier URIs for company URI: " + companyUri);
                }  // end if

                logger.log(Level.INFO, "****************\n\n Pseudo city: " + values.get(0) + "\n\n***********************");

                return values.get(0);
            }  // end else
        }  // end if
        else {
            // Reached when the static mapping failed to load, so every company fails here alike.
            throw new RuntimeException("Cannot find supplier URI for company URI: " + companyUri);
        }
    }
}
