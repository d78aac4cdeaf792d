/*
 * Mutable holder that bundles six inputs: a booking request, a booked quote, a service, a
 * universal record, an airport directory and a parsed credential. These are passed together as one
 * object, and each field can be read or replaced afterwards through its getter and setter. The
 * holder does no validation, so any field left unset stays null.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.norrito.schema.universal_v30_0.UniversalRecord;

public class PassiveHotelRequestBuilderRequest {

	private CreateBookingRequest createBookingRequest;
	private Quote bookedQuote;
	private Service service;
	private UniversalRecord universalRecord;
	private AirportDirectory airportDirectory;
	private ParsedCredential parsedCredential;

	/**
	 * Returns null when the object came from the four-argument or no-argument constructor and the
	 * setter was never called.
	 */
	public ParsedCredential getParsedCredential() {
		return parsedCredential;
	}

	public void setParsedCredential(ParsedCredential parsedCredential) {
		this.parsedCredential = parsedCredential;
	}

	/**
	 * Stores all six references as given, without null checks.
	 */
	public PassiveHotelRequestBuilderRequest(CreateBookingRequest createBookingRequest,
											 Quote bookedQuote, Service service, UniversalRecord universalRecord,
											 AirportDirectory airportDirectory, ParsedCredential parsedCredential) {
		this.createBookingRequest = createBookingRequest;
		this.bookedQuote = bookedQuote;
		this.service = service;
		this.universalRecord = universalRecord;
		this.airportDirectory = airportDirectory;
		this.parsedCredential = parsedCredential;
	}
	/**
	 * Leaves airportDirectory and parsedCredential null, so callers that later read them must fill
	 * them in through the setters first.
	 */
	public PassiveHotelRequestBuilderRequest(CreateBookingRequest createBookingRequest,
											Quote bookedQuote, Service service, UniversalRecord universalRecord) {
		this.createBookingRequest = createBookingRequest;
		this.bookedQuote = bookedQuote;
		this.service = service;
		this.universalRecord = universalRecord;
	}

	/**
	 * Every field starts null and must be filled through the setters before use.
	 */
	public PassiveHotelRequestBuilderRequest() {
	}

	public CreateBookingRequest getCreateBookingRequest() {
		return createBookingRequest;
	}

	public void setCreateBookingRequest(CreateBookingRequest createBookingRequest) {
		this.createBookingRequest = createBookingRequest;
	}

	public Quote getBookedQuote() {
		return bookedQuote;
	}

	public void setBookedQuote(Quote bookedQuote) {
		this.bookedQuote = bookedQuote;
	}

	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	public UniversalRecord getUniversalRecord() {
		return universalRecord;
	}

	public void setUniversalRecord(UniversalRecord universalRecord) {
		this.universalRecord = universalRecord;
	}

	/**
	 * Returns null unless the six-argument constructor or the setter supplied a directory.
	 */
	public AirportDirectory getAirportDirectory() {
		return airportDirectory;
	}

	public void setAirportDirectory(AirportDirectory airportDirectory) {
		this.airportDirectory = airportDirectory;
	}
}
