/*
 * Carries the inputs of one enrichment call, for either a new trip or a new booking.
 * MessageEnricher reads only agency and corporate to choose an action class by name, then passes
 * the whole request to that action's apply method. The two constructors with arguments fix
 * requestType and fill only the fields their case uses. Every other field stays null until a
 * setter fills it.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher;

import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.UniversalRecord;

public class EnrichmentRequest {
    /**
     * The constructor used decides this. The three-argument constructor sets CREATE_TRIP and the
     * nine-argument one sets CREATE_BOOKING. The no-argument constructor leaves it null until
     * setRequestType is called.
     */
    public enum RequestType {
        CREATE_TRIP, CREATE_BOOKING
    }

    private RequestType requestType;
    /**
     * No constructor sets shortName, so it stays null unless setShortName is called.
     */
    private String shortName;
    private String svhCode;
    private String agency;
    private String corporate;
    private Quote bookedQuote;
    private CreateBookingRequest bookingRequest;
    private UniversalRecord universalRecord;
    private PassiveSegment passiveSegment;
    private ParsedCredential parsedCredential;
    private TripCreated tripCreated;

    /**
     * Trip case: only agency, corporate and tripCreated are kept, so every booking getter returns
     * null until a setter fills it.
     */
    public EnrichmentRequest(String agency, String corporate, TripCreated tripCreated) {
        this.requestType = RequestType.CREATE_TRIP;
        this.agency = agency;
        this.corporate = corporate;
        this.tripCreated = tripCreated;
    }

    /**
     * Booking case: each argument is stored as the reference given, without null checks, so later
     * changes to the passed objects show through the getters.
     */
    public EnrichmentRequest(String svhCode, String agency, String corporate, Quote bookedQuote,
                             CreateBookingRequest bookingRequest, UniversalRecord universalRecord,
                             PassiveSegment passiveSegment, ParsedCredential parsedCredential, Service service) {
        this.svhCode = svhCode;
        this.requestType = RequestType.CREATE_BOOKING;
        this.agency = agency;
        this.corporate = corporate;
        this.bookedQuote = bookedQuote;
        this.bookingRequest = bookingRequest;
        this.universalRecord = universalRecord;
        this.passiveSegment = passiveSegment;
        this.parsedCredential = parsedCredential;
        this.service = service;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * This field has a getter but no setter. Only the booking constructor sets it, so trip and
     * no-argument instances always return null from getService.
     */
    private Service service;

    /**
     * Leaves every field null, requestType included.
     */
    public EnrichmentRequest() {
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public ParsedCredential getParsedCredential() {

        return parsedCredential;
    }

    public void setParsedCredential(ParsedCredential parsedCredential) {
        this.parsedCredential = parsedCredential;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getCorporate() {
        return corporate;
    }

    public void setCorporate(String corporate) {
        this.corporate = corporate;
    }

    public Quote getBookedQuote() {
        return bookedQuote;
    }

    public void setBookedQuote(Quote bookedQuote) {
        this.bookedQuote = bookedQuote;
    }

    public CreateBookingRequest getBookingRequest() {
        return bookingRequest;
    }

    public void setBookingRequest(CreateBookingRequest bookingRequest) {
        this.bookingRequest = bookingRequest;
    }

    public UniversalRecord getUniversalRecord() {
        return universalRecord;
    }

    public void setUniversalRecord(UniversalRecord universalRecord) {
        this.universalRecord = universalRecord;
    }

    public PassiveSegment getPassiveSegment() {
        return passiveSegment;
    }

    public void setPassiveSegment(PassiveSegment passiveSegment) {
        this.passiveSegment = passiveSegment;
    }

    public TripCreated getTripCreated() {
        return tripCreated;
    }

    public void setTripCreated(TripCreated tripCreated) {
        this.tripCreated = tripCreated;
    }

    public String getSvhCode() {
        return svhCode;
    }

    public void setSvhCode(String svhCode) {
        this.svhCode = svhCode;
    }

    public Service getService() {
        return service;
    }
}
