/*
 * Turns itinerary booking create, update and remove calls into work on a remote universal record.
 * Each public method checks its adaptor request, gets login credentials for the client company,
 * fetches the current record by the destination trip id, and sends one or more modify requests
 * built by RequestBuilder. Whether create writes a passive entry is decided per supplier by a
 * configuration map, loaded once into a static field when the class initialises. After a create,
 * the added passive segment is found in the reply by key and optionally enriched through a second
 * modify. Remote faults mostly become RuntimeExceptions carrying their message text, and
 * ResponseBuilder shapes the create and remove results.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking;

import com.dortanex.integration.supplier.utilities.map.ObjectMap;
import com.dortanex.integration.supplier.utilities.map.ObjectMapFactory;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.create.AdaptorCreateBookingRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.create.AdaptorCreateBookingResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.remove.AdaptorRemoveBookingRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.remove.AdaptorRemoveBookingResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.update.AdaptorUpdateBookingRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.update.AdaptorUpdateBookingResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.MessageEnricher;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.itinerary.sync.CreateBookingResponse;
import com.dortanex.itinerary.sync.RemoveBookingResponse;
import com.dortanex.itinerary.sync.service.soap.NoSuchBooking;
import com.dortanex.itinerary.sync.service.soap.NoSuchTrip;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.persistence.RetreiveQuotesRequest;
import com.dortanex.transit._2008a.persistence.RetreiveQuotesResponse;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.persistencesoap.QuoteNotFound;
import com.dortanex.transit._2008a.suppliers.CredentialInfo;
import com.dortanex.transit._2008a.suppliers.credentials.FindAllLoginCredentialsResponse;
import com.norrito.schema.air_v30_0.AirSegmentError;
import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;
import com.norrito.schema.common_v30_0.ResponseMessage;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.UniversalDelete;
import com.norrito.schema.universal_v30_0.UniversalModifyCommandError;
import com.norrito.schema.universal_v30_0.UniversalModifyErrorInfo;
import com.norrito.schema.universal_v30_0.UniversalRecord;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveReq;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveRsp;
import com.norrito.service.universal_v30_0.AvailabilityFaultMessage;
import com.norrito.service.universal_v30_0.UniversalModifyFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordArchivedFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordFaultMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.ws.WebServiceException;

@SuppressWarnings("deprecation")
public class BookingController {  
    
    private final static Logger logger = Logger.getLogger(BookingController.class.getName());
    
    /**
     * Shared by every instance and read only by createPassiveEntry; it stays null when the static
     * load below fails, because that failure is only logged.
     */
    private static ObjectMap supplierSyncConfig = null;
    
    static {
        try {
            // Runs once during class initialisation, reading the supplier sync mapping as a
            // classpath resource through this class's own loader.
            supplierSyncConfig = ObjectMapFactory.getInstance().createObjectMap(BookingController.class.getClassLoader().getResourceAsStream("mappings/supplierSyncConfig.xml"), null);   
        } 
        catch (Exception e) {
            // The failure is printed and logged but not rethrown, so the class still initialises
            // without its mapping.
            e.printStackTrace();
            logger.log(Level.SEVERE, "Failed to load bookVia.xml mapping", e); 
        }
    }
    
    
    /**
     * Writes a passive segment for a supplier-confirmed booking into the remote record named by
     * the destination trip id, then optionally enriches it. A supplier configured off skips all
     * remote work, and only the internal booking id is echoed back as the destination booking id.
     */
    public AdaptorCreateBookingResponse adaptorCreateBooking(AdaptorCreateBookingRequest adaptorCreateBookingRequest) throws NoSuchTrip {
        // Must run first: the steps below read the invoice, client order, company and first booked
        // quote without further null checks.
        checkPrecondition(adaptorCreateBookingRequest);
        
        // createPassiveEntry returns false only when the supplier is listed with a false flag; see
        // its worked example.
        if (!createPassiveEntry(adaptorCreateBookingRequest)) {
            AdaptorCreateBookingResponse adaptorCreateBookingResponse = new AdaptorCreateBookingResponse();
            CreateBookingResponse createBookingResponse = new CreateBookingResponse();
            createBookingResponse.setDestinationBookingId(adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getInternalBookingId());
            adaptorCreateBookingResponse.setCreateBookingResponse(createBookingResponse);
            return adaptorCreateBookingResponse;
        }
        
        // Credentials are resolved for the client order's company, and the same parsed credential
        // is sent with every remote call below.
        ParsedCredential parsedCredential = CommonFunctions.getParsedCredential(adaptorCreateBookingRequest.getCredentialsManager(), 
                adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getClientOrder().getCompany());
        
        // The quote is loaded from persistence before any remote call, so a missing quote fails
        // before the remote record is touched.
        Quote bookedQuote = retrieveQuote(adaptorCreateBookingRequest.getCreateBookingRequest(), adaptorCreateBookingRequest.getPersistence());
        
        // Only the first service of the booking confirmation is used.
        Service bookedService = adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getService().get(0);
        try {
            // The retrieve request is keyed by the destination trip id used as the record locator
            // code, and it carries a fixed origin application value.
            UniversalRecordRetrieveReq universalRecordRetrieveReq = new UniversalRecordRetrieveReq();
            BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
            billingPointOfSaleInfo.setOriginApplication("UAPI");
            universalRecordRetrieveReq.setUniversalRecordLocatorCode(adaptorCreateBookingRequest.getCreateBookingRequest().getDestinationTripId().getId());
            universalRecordRetrieveReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);
            
            // The current record is fetched so the builder can shape a modify request against it.
            UniversalRecordRetrieveRsp universalRecordRetrieveRsp = adaptorCreateBookingRequest.getNorritoUAPIInterface().sendURRetrieveReq(universalRecordRetrieveReq, parsedCredential);
            UniversalRecord universalRecord = universalRecordRetrieveRsp.getUniversalRecord();
            
            RequestBuilder requestBuilder = new RequestBuilder();
            
            // The builder receives the booking request, quote, credential, service, current record
            // and the airport and vehicle hire lookups from the adaptor request.
            UniversalRecordModifyReq request = requestBuilder.buildCreateBookingRequest(adaptorCreateBookingRequest.getCreateBookingRequest(), bookedQuote, parsedCredential, bookedService, universalRecord, 
                    adaptorCreateBookingRequest.getAirportDirectory(), adaptorCreateBookingRequest.getVehicleHireDepots());
            
            UniversalRecordModifyRsp response = adaptorCreateBookingRequest.getNorritoUAPIInterface().sendURModifyReq(request, parsedCredential);
            
            // Throws on error messages in the reply before the reply's record is read below.
            checkResponse(response);
            
            // The key the builder gave the segment in the first passive add of the first modify
            // command is used to find the created segment in the reply.
            PassiveSegment passiveSegmentToAdd = request.getUniversalModifyCmd().get(0).getPassiveAdd().getPassiveSegment().get(0);
            
            PassiveSegment addedPassiveSegment = null;
            // Only the first passive reservation of the returned record is searched, and the first
            // segment whose key matches is taken.
            for (PassiveSegment responsePassiveSegment : response.getUniversalRecord().getPassiveReservation().get(0).getPassiveSegment()) {
                if (responsePassiveSegment.getKey().equals(passiveSegmentToAdd.getKey())) {
                    addedPassiveSegment = responsePassiveSegment;
                    break;
                }
            }
            
            // A reply without the requested key counts as a failed create, even when the modify
            // itself raised no fault.
            if (addedPassiveSegment == null) {
                throw new RuntimeException("Unable to find added passive segment from UAPI response. Passive segment key: " + passiveSegmentToAdd.getKey());
            }
            
            // Stays null when the enricher returns no request or when enrichment fails;
            // ResponseBuilder receives it either way.
            UniversalRecordModifyRsp enricherResponse = null;
            try {
                // The enrichment request reuses the modify request's trace id, the credential's
                // pcc, the company and the record returned by the first modify.
                EnrichmentRequest enrichmentRequest = new EnrichmentRequest(request.getTraceId(), parsedCredential.getPcc(), 
                        adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getClientOrder().getCompany(), 
                        bookedQuote, adaptorCreateBookingRequest.getCreateBookingRequest(), response.getUniversalRecord(), addedPassiveSegment, parsedCredential, bookedService);
                MessageEnricher messageEnricher = new MessageEnricher();
                // A null result means there is nothing to enrich, and no second modify is sent.
                UniversalRecordModifyReq enricherUniversalRecordModifyReq = messageEnricher.enrich(enrichmentRequest);
                if (enricherUniversalRecordModifyReq != null) {
                    // Asks for the record to be returned in the enrichment reply, because it is
                    // passed to the response builder.
                    enricherUniversalRecordModifyReq.setReturnRecord(true);
                    enricherResponse = adaptorCreateBookingRequest.getNorritoUAPIInterface().sendURModifyReq(enricherUniversalRecordModifyReq, parsedCredential);
                    if (enricherResponse != null && enricherResponse.getUniversalRecord() != null) {
                        // Error messages in an enrichment reply are only logged as warnings; the
                        // booking has already been written and still succeeds.
                        for (ResponseMessage responseMessage: enricherResponse.getResponseMessage()) {
                            if (responseMessage.getType().trim().toLowerCase().equals("error")) {
                                logger.log(Level.WARNING, "Enrichment process failed for booking: " + responseMessage.getValue());
                            }
                        }
                    }
                }
            }
            // A fault of the enrichment modify arrives as its declared fault, or as a
            // WebServiceException once the proxy's fault handler has turned it into one.
            catch (EnrichmentException | UniversalRecordFaultMessage | UniversalModifyFaultMessage | AvailabilityFaultMessage
                    | WebServiceException e) {
                // Enrichment failures are logged and swallowed, so the create still returns a
                // response built from the first modify.
                logger.log(Level.WARNING, "Enrichment process failed for booking", e);
            }
            
            AdaptorCreateBookingResponse adaptorCreateBookingResponse = new AdaptorCreateBookingResponse();
            // The response combines the first modify reply, the possibly null enrichment reply and
            // the matched passive segment.
            adaptorCreateBookingResponse.setCreateBookingResponse(ResponseBuilder.buildCreateBookingResponse(response, enricherResponse, addedPassiveSegment));
            return adaptorCreateBookingResponse;          
        }
        catch (UniversalRecordFaultMessage universalRecordFaultMessage) {
            // Each fault handler logs the internal booking id, or "unknown" when the confirmed
            // booking is absent, before converting the fault.
            logger.log(Level.SEVERE, "Error writing booking passive for booking with internal id " + 
                    (adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier() != null ? adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getInternalBookingId() : "unknown"), universalRecordFaultMessage);
            // The message joins the fault text with the description from its fault info.
            throw new RuntimeException("Norrito UAPI encountered the following error. UniversalRecordFaultMessage: " + universalRecordFaultMessage.getMessage() + " - " + universalRecordFaultMessage.getFaultInfo().getDescription());
        }
        catch (UniversalRecordArchivedFaultMessage universalRecordArchivedFaultMessage) {
            logger.log(Level.SEVERE, "Error writing booking passive for booking with internal id " + 
                    (adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier() != null ? adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getInternalBookingId() : "unknown"), universalRecordArchivedFaultMessage);
            throw new RuntimeException("Norrito UAPI encountered the following error. UniversalRecordArchivedFaultMessage: " + universalRecordArchivedFaultMessage.getMessage() + " - " + universalRecordArchivedFaultMessage.getFaultInfo().getDescription());
        }
        catch (UniversalModifyFaultMessage universalModifyFaultMessage) {
            logger.log(Level.SEVERE, "Error writing booking passive for booking with internal id " + 
                    (adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier() != null ? adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getInternalBookingId() : "unknown"), universalModifyFaultMessage);
            // Every air segment error and modify command error is appended on its own line; for
            // two air errors "A" and "B" and no command errors, the suffix is "\nA\nB".
            UniversalModifyErrorInfo universalModifyErrorInfo = universalModifyFaultMessage.getFaultInfo();
            String errorMessage = "";
            for (AirSegmentError airSegmentError: universalModifyErrorInfo.getAirSegmentError())
            {
                errorMessage += "\n" + airSegmentError.getErrorMessage();
            }
            for (UniversalModifyCommandError universalModifyCommandError: universalModifyErrorInfo.getUniversalModifyCommandError())
            {
                errorMessage += "\n" + universalModifyCommandError.getValue();
            }
            throw new RuntimeException("Norrito UAPI encountered the following error. UniversalModifyFaultMessage: " + universalModifyFaultMessage.getMessage() + errorMessage);
        }
        catch (AvailabilityFaultMessage availabilityFaultMessage) {
            logger.log(Level.SEVERE, "Error writing booking passive for booking with internal id " + 
                    (adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier() != null ? adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getInternalBookingId() : "unknown"), availabilityFaultMessage);
            String errorMessage = "";
            // Only air segment errors are collected for an availability fault.
            for (AirSegmentError airSegmentError: availabilityFaultMessage.getFaultInfo().getAirSegmentError())
            {
                errorMessage += "\n" + airSegmentError.getErrorMessage();
            }
            throw new RuntimeException("Norrito UAPI encountered the following error. AvailabilityFaultMessage: " + availabilityFaultMessage.getMessage() + errorMessage);
        }
        catch (Exception e) {
            // Any other exception, including the RuntimeExceptions raised above for a bad reply or
            // a missing segment, is logged with the same context.
            logger.log(Level.SEVERE, "Error writing booking passive for booking with internal id " + 
                    (adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier() != null ? adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getInternalBookingId() : "unknown"), e);
            // Rethrown unchanged after logging, so callers see the original exception and not a
            // wrapper.
            throw e;
        }
    }
    
    // Looks up the supplier sync configuration for the invoice source; unlisted suppliers get a passive entry
    private boolean createPassiveEntry(AdaptorCreateBookingRequest adaptorCreateBookingRequest) {
       // The invoice source is matched by substring against the configured keys.
       String source = adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getSource();
       String supplierListedKey = null;
       // Within each key set the first key the source contains is taken; break only leaves the
       // inner loop, so a match in a later set replaces an earlier one.
       for (Set<String> keys : supplierSyncConfig.getKeys()) {
           for (String key : keys) {
               if (source.contains(key)) {
                   supplierListedKey = key;
                   break;
               }
           }
       }
       
       // An unmatched source, such as one containing none of the keys, gets a passive entry.
       if (supplierListedKey == null) {
           return true;
       }
       
       // For a listed key, the first Boolean found for it decides; a flag of false returns false,
       // while a missing or empty result falls back to true.
       List<Boolean> list = supplierSyncConfig.getByBestEffort(java.lang.Boolean.class, new String[]{supplierListedKey});
       return (list == null || list.isEmpty() || list.iterator().next());
       
    }
    
    /**
     * Rejects requests whose collaborators or confirmation chain down to the company are null, and
     * requests with an empty booked quote list, before any lookup or remote call.
     */
    private void checkPrecondition(AdaptorCreateBookingRequest adaptorCreateBookingRequest) {
        if (adaptorCreateBookingRequest.getNorritoUAPIInterface() == null || adaptorCreateBookingRequest.getCredentialsManager() == null || adaptorCreateBookingRequest.getPersistence() == null
                || adaptorCreateBookingRequest.getCreateBookingRequest() == null || adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier() == null || 
                adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation() == null || 
                adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice() == null || 
                adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getClientOrder() == null || 
                adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getClientOrder().getCompany() == null || 
                adaptorCreateBookingRequest.getCreateBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getBookedQuote().isEmpty()) {
            throw new RuntimeException("Cannot create booking: Missing components");
        }
    }
    
    /**
     * Looks up only the first booked quote id and returns the first quote persistence gives back.
     * A null, empty or null-headed quote list and a QuoteNotFound fault both become
     * RuntimeExceptions; the fault is kept as the cause.
     */
    private Quote retrieveQuote(CreateBookingRequest createBookingRequest, Persistence persistence) {
        try {
            RetreiveQuotesRequest retreiveQuotesRequest = new RetreiveQuotesRequest();
            retreiveQuotesRequest.getId().add(createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getBookedQuote().get(0));
            RetreiveQuotesResponse retreiveQuotesResponse = persistence.retrieveQuotes(retreiveQuotesRequest);
            if (retreiveQuotesResponse.getQuote() == null || retreiveQuotesResponse.getQuote().isEmpty() || 
                    retreiveQuotesResponse.getQuote().get(0) == null) {
                throw new RuntimeException("Couldn't locate quote");
            }
            return retreiveQuotesResponse.getQuote().get(0);
        }
        catch (QuoteNotFound quoteNotFound) {
            throw new RuntimeException("CreateBooking: BookedQuote not found", quoteNotFound);
        }
    }
    
    /**
     * Fails the create on any message whose trimmed, lower-cased type is "error", or "warning"
     * when the reply has no record. For example, a " Warning " message with a returned record
     * passes, but the same message with no record throws.
     */
    private void checkResponse(UniversalRecordModifyRsp response) {
        for(ResponseMessage responseMessage : response.getResponseMessage()) {
            if(responseMessage.getType().trim().toLowerCase().equals("error") ||
                    (responseMessage.getType().trim().toLowerCase().equals("warning") && response.getUniversalRecord() == null)) {
                throw new RuntimeException("An error occurred while creating passive segment on UAPI. " + responseMessage.getValue());
            }
        }
    }
    
    /**
     * Rewrites the booking in the remote record from an update request. It checks the same
     * component chain as create, uses the first login credential of the company, and returns an
     * empty response once the modify is sent without a fault.
     */
    public AdaptorUpdateBookingResponse adaptorUpdateBooking(AdaptorUpdateBookingRequest adaptorUpdateBookingRequest) throws NoSuchBooking, NoSuchTrip {
        
        if (adaptorUpdateBookingRequest.getNorritoUAPIInterface() == null || adaptorUpdateBookingRequest.getCredentialsManager() == null || adaptorUpdateBookingRequest.getPersistence() == null ||
                adaptorUpdateBookingRequest.getUpdateBookingRequest() == null || adaptorUpdateBookingRequest.getUpdateBookingRequest().getBookingUpdate() == null || 
                adaptorUpdateBookingRequest.getUpdateBookingRequest().getBookingUpdate().getBookingConfirmation() == null || 
                adaptorUpdateBookingRequest.getUpdateBookingRequest().getBookingUpdate().getBookingConfirmation().getInvoice() == null || 
                adaptorUpdateBookingRequest.getUpdateBookingRequest().getBookingUpdate().getBookingConfirmation().getInvoice().getClientOrder() == null ||
                adaptorUpdateBookingRequest.getUpdateBookingRequest().getBookingUpdate().getBookingConfirmation().getInvoice().getClientOrder().getCompany() == null ||
                adaptorUpdateBookingRequest.getUpdateBookingRequest().getBookingUpdate().getBookingConfirmation().getBookedQuote().isEmpty()) {
            throw new RuntimeException("UpdateBooking: Missing components");
        }
        // Credentials are fetched as a list here rather than through getParsedCredential, and an
        // empty list stops the update before any quote or remote work.
        FindAllLoginCredentialsResponse findAllLoginCredentialsResponse = CommonFunctions.getAllLoginCredentials(adaptorUpdateBookingRequest.getCredentialsManager(), adaptorUpdateBookingRequest.getUpdateBookingRequest().getBookingUpdate().getBookingConfirmation().getInvoice().getClientOrder().getCompany());
        if (findAllLoginCredentialsResponse.getLoginCredentials().isEmpty()) {
            throw new RuntimeException("UpdateBooking: Missing credentials");
        }
        
        // Only the first credential is parsed and used.
        CredentialInfo credentialInfo = findAllLoginCredentialsResponse.getLoginCredentials().get(0);
        ParsedCredential parsedCredential = ParsedCredential.parseCredentialInfo(credentialInfo);
        
        RetreiveQuotesRequest retreiveQuotesRequest = new RetreiveQuotesRequest();
        retreiveQuotesRequest.getId().add(adaptorUpdateBookingRequest.getUpdateBookingRequest().getBookingUpdate().getBookingConfirmation().getBookedQuote().get(0));
        Quote bookedQuote;
        Service bookedService;
        try {
            // The booked quote and the booked service both come from the first entries returned
            // for the first booked quote id.
            bookedQuote = adaptorUpdateBookingRequest.getPersistence().retrieveQuotes(retreiveQuotesRequest).getQuote().get(0);
            if (adaptorUpdateBookingRequest.getPersistence().retrieveQuotes(retreiveQuotesRequest).getService() == null 
                    || adaptorUpdateBookingRequest.getPersistence().retrieveQuotes(retreiveQuotesRequest).getService().isEmpty()
                    || adaptorUpdateBookingRequest.getPersistence().retrieveQuotes(retreiveQuotesRequest).getService().get(0) == null) {
            
            }
            bookedService = adaptorUpdateBookingRequest.getPersistence().retrieveQuotes(retreiveQuotesRequest).getService().get(0);
        }
        catch (QuoteNotFound quoteNotFound) {
            throw new RuntimeException("UpdateBooking: BookedQuote not found");
        }
        
        UniversalRecordRetrieveReq universalRecordRetrieveReq = new UniversalRecordRetrieveReq();
        BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
        billingPointOfSaleInfo.setOriginApplication("UAPI");
        // As in create, the record is fetched by the destination trip id used as the locator code.
        universalRecordRetrieveReq.setUniversalRecordLocatorCode(adaptorUpdateBookingRequest.getUpdateBookingRequest().getDestinationTripId().getId());
        universalRecordRetrieveReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);
        
        UniversalRecordRetrieveRsp universalRecordRetrieveRsp = null;
        try {
            universalRecordRetrieveRsp = adaptorUpdateBookingRequest.getNorritoUAPIInterface().sendURRetrieveReq(universalRecordRetrieveReq, parsedCredential);
        }
        catch (UniversalRecordFaultMessage universalRecordFaultMessage) {
            throw new RuntimeException("Cannot send request. UniversalRecordFaultMessage:" + universalRecordFaultMessage.getMessage());
        }
        catch (UniversalRecordArchivedFaultMessage universalRecordArchivedFaultMessage) {
            throw new RuntimeException("Cannot send request. UniversalRecordArchivedFaultMessage:" + universalRecordArchivedFaultMessage.getMessage());
        }
        UniversalRecord universalRecord = universalRecordRetrieveRsp.getUniversalRecord();
        
        // Uses the static update builder with the same inputs the create builder takes.
        UniversalRecordModifyReq request = RequestBuilder.buildUpdateBookingRequest(adaptorUpdateBookingRequest.getUpdateBookingRequest(), bookedQuote, parsedCredential, bookedService, 
                universalRecord, adaptorUpdateBookingRequest.getAirportDirectory(), adaptorUpdateBookingRequest.getVehicleHireDepots());
        
        try {
            // The modify reply is not read; only faults stop the update.
            adaptorUpdateBookingRequest.getNorritoUAPIInterface().sendURModifyReq(request, parsedCredential);
        }
        catch (UniversalRecordFaultMessage universalRecordFaultMessage) {
            throw new RuntimeException("Couldn't send request. UniversalRecordFaultMessage: " + universalRecordFaultMessage.getMessage());
        }
        catch (UniversalModifyFaultMessage universalModifyFaultMessage) {
            throw new RuntimeException("Couldn't send request. UniversalModifyFaultMessage: " + universalModifyFaultMessage.getMessage());
        }
        catch (AvailabilityFaultMessage availabilityFaultMessage) {
            throw new RuntimeException("Couldn't send request. AvailabilityFaultMessage: " + availabilityFaultMessage.getMessage());
        }
        
        AdaptorUpdateBookingResponse adaptorUpdateBookingResponse = new AdaptorUpdateBookingResponse();
        // The response is returned empty; the caller gets no booking details back.
        return adaptorUpdateBookingResponse;
    }
   
    /**
     * Removes the passive segment tied to the destination booking id, then deletes its associated
     * remarks. It raises NoSuchTrip when the record has no passive reservation and NoSuchBooking
     * when no segment carries the booking's passive segment key.
     */
    public AdaptorRemoveBookingResponse adaptorRemoveBooking(AdaptorRemoveBookingRequest adaptorRemoveBookingRequest) throws NoSuchBooking, NoSuchTrip {
        // Bookings whose invoice source is UAPI itself need no removal
        if("http://www.norrito.com/uapi".equals(adaptorRemoveBookingRequest.getRemoveBookingRequest().getBookingRemove().getBookingConfirmation().getInvoice().getSource())) {
            AdaptorRemoveBookingResponse adaptorRemoveBookingResponse = new AdaptorRemoveBookingResponse();
            adaptorRemoveBookingResponse.setRemoveBookingResponse(new RemoveBookingResponse());
            return adaptorRemoveBookingResponse;
        }
        
        // Runs after the source check, so the early return above needs no credentials manager or
        // trip id.
        checkPreconditionForRemoveBooking(adaptorRemoveBookingRequest);
        
        FindAllLoginCredentialsResponse findAllLoginCredentialsResponse = CommonFunctions.getAllLoginCredentials(adaptorRemoveBookingRequest.getCredentialsManager(), 
                adaptorRemoveBookingRequest.getRemoveBookingRequest().getBookingRemove().getBookingConfirmation().getInvoice().getClientOrder().getCompany());
        // An empty credential list stops removal before any remote call.
        if (findAllLoginCredentialsResponse.getLoginCredentials().isEmpty()) {
            throw new RuntimeException("RemoveBooking: Missing credentials");
        }
        
        // Only the first credential is parsed and used.
        CredentialInfo credentialInfo = findAllLoginCredentialsResponse.getLoginCredentials().get(0);
        ParsedCredential parsedCredential = ParsedCredential.parseCredentialInfo(credentialInfo);
        
        UniversalRecordRetrieveReq universalRecordRetrieveReq = new UniversalRecordRetrieveReq();
        BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
        billingPointOfSaleInfo.setOriginApplication("UAPI");
        universalRecordRetrieveReq.setUniversalRecordLocatorCode(adaptorRemoveBookingRequest.getRemoveBookingRequest().getDestinationTripId().getId());
        universalRecordRetrieveReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);
       
        
        UniversalRecordRetrieveRsp universalRecordRetrieveRsp = null;
        try {
            universalRecordRetrieveRsp = adaptorRemoveBookingRequest.getNorritoUAPIInterface().sendURRetrieveReq(universalRecordRetrieveReq, parsedCredential);
            
            UniversalRecord universalRecord = universalRecordRetrieveRsp.getUniversalRecord();
            
            // A missing record or passive reservation means the trip is unknown here; this
            // NoSuchTrip is not caught below and reaches the caller as declared.
            if (universalRecord == null || universalRecord.getPassiveReservation() == null || universalRecord.getPassiveReservation().isEmpty()) {
                throw new NoSuchTrip("RemoveBooking: Unable to locate trip", new com.dortanex.itinerary.sync.service.NoSuchTrip());
            }
            
            // With no destination booking id the trip is still checked, but nothing is removed and
            // an empty response is returned.
            if (adaptorRemoveBookingRequest.getRemoveBookingRequest().getDestinationBookingId() == null) {
                return new AdaptorRemoveBookingResponse();
            }
            
            CommonFunctions commonFunctions = new CommonFunctions();
            // The keys tied to the destination booking id are grouped by key type; the first
            // passive segment key identifies the segment to remove.
            HashMap<CommonFunctions.BookingKeyType, ArrayList<String>> allKeys = commonFunctions.getAssociatedKeys(adaptorRemoveBookingRequest.getRemoveBookingRequest().getDestinationBookingId().getId());
            boolean found = false;

            // Only the first passive reservation is scanned, and found becomes true if any of its
            // segment keys matches.
            for (PassiveSegment ps: universalRecord.getPassiveReservation().get(0).getPassiveSegment()){
                if(allKeys.get(CommonFunctions.BookingKeyType.PASSIVE_SEGMENT).get(0).equals(ps.getKey())) {
                    found=true;
                }
            }

            if (found == false){
                throw new NoSuchBooking("RemoveBooking: Booking not found", new com.dortanex.itinerary.sync.service.NoSuchBooking());
            }
            else {
                // The segment is removed first; the record returned by that modify is the base for
                // the remark deletions.
                UniversalRecordModifyReq removePassiveSegmentRequest = RequestBuilder.buildRemoveBookingRequest(parsedCredential, universalRecord, allKeys.get(CommonFunctions.BookingKeyType.PASSIVE_SEGMENT).get(0));
                UniversalRecordModifyRsp removePassiveSegmentResponse = adaptorRemoveBookingRequest.getNorritoUAPIInterface().sendURModifyReq(removePassiveSegmentRequest, parsedCredential);
                universalRecord = removePassiveSegmentResponse.getUniversalRecord();

                // One delete element is built from the associated keys for each remark removal.
                ArrayList<UniversalDelete> removeAssociatedRemarksRequests = RequestBuilder.buildUniversalDeleteElements(allKeys);
                for (UniversalDelete universalDelete: removeAssociatedRemarksRequests) {
                    // Each remark removal is built from the record returned by the previous
                    // modify, so every request targets the record as the last change left it.
                    UniversalRecordModifyReq universalRecordModifyReq = RequestBuilder.buildRemoveRemarkRequest(universalRecord, universalDelete, parsedCredential);
                    UniversalRecordModifyRsp universalRecordModifyRsp = adaptorRemoveBookingRequest.getNorritoUAPIInterface().sendURModifyReq(universalRecordModifyReq, parsedCredential);
                    universalRecord = universalRecordModifyRsp.getUniversalRecord();
                }
                
                AdaptorRemoveBookingResponse adaptorRemoveBookingResponse = new AdaptorRemoveBookingResponse();
                // The response is built from the passive segment removal reply, not from the
                // remark deletion replies.
                adaptorRemoveBookingResponse.setRemoveBookingResponse(ResponseBuilder.buildRemoveBookingResponse(removePassiveSegmentResponse));
                return adaptorRemoveBookingResponse;
            }
        }
        catch (UniversalRecordFaultMessage universalRecordFaultMessage) {
            // Only the remote fault types are converted here; NoSuchTrip and NoSuchBooking thrown
            // in the try block pass through unchanged.
            throw new RuntimeException("Cannot send request. UniversalRecordFaultMessage:" + universalRecordFaultMessage.getMessage());
        }
        catch (UniversalRecordArchivedFaultMessage universalRecordArchivedFaultMessage) {
            throw new RuntimeException("Cannot send request. UniversalRecordArchivedFaultMessage:" + universalRecordArchivedFaultMessage.getMessage());
        }
        catch (UniversalModifyFaultMessage universalModifyFaultMessage) {
            throw new RuntimeException("Couldn't send request. UniversalModifyFaultMessage: " + universalModifyFaultMessage.getMessage());
        }
        catch (AvailabilityFaultMessage availabilityFaultMessage) {
            throw new RuntimeException("Couldn't send request. AvailabilityFaultMessage: " + availabilityFaultMessage.getMessage());
        }
    }
    
    /**
     * Checks the collaborators and the confirmation chain down to the company for removal;
     * persistence is not required, since removal never loads a quote.
     */
    private void checkPreconditionForRemoveBooking(AdaptorRemoveBookingRequest adaptorRemoveBookingRequest) {
        if (adaptorRemoveBookingRequest.getNorritoUAPIInterface() == null || adaptorRemoveBookingRequest.getCredentialsManager() == null || 
                adaptorRemoveBookingRequest.getRemoveBookingRequest() == null || adaptorRemoveBookingRequest.getRemoveBookingRequest().getDestinationTripId() == null ||
                adaptorRemoveBookingRequest.getRemoveBookingRequest().getBookingRemove() == null || 
                adaptorRemoveBookingRequest.getRemoveBookingRequest().getBookingRemove().getBookingConfirmation() == null || 
                adaptorRemoveBookingRequest.getRemoveBookingRequest().getBookingRemove().getBookingConfirmation().getInvoice() == null || 
                adaptorRemoveBookingRequest.getRemoveBookingRequest().getBookingRemove().getBookingConfirmation().getInvoice().getClientOrder() == null || 
                adaptorRemoveBookingRequest.getRemoveBookingRequest().getBookingRemove().getBookingConfirmation().getInvoice().getClientOrder().getCompany() == null) {
            throw new RuntimeException("RemoveBooking: Missing components");
        }
    }
}
