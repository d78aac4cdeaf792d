/*
 * Carries the inputs for building a passive car request. The booking request supplies the supplier
 * reference, invoice total and voucher metadata, and the service is what the builder casts to a
 * vehicle hire. The universal record supplies the reservation locator, and the depot service is
 * used to turn pickup and return locations into supplier codes. A quote, a parsed credential and
 * an airport directory travel along as well.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;
import com.norrito.schema.universal_v30_0.UniversalRecord;

/**
 * Mutable holder: every field except the depot service has a setter, so values can be swapped
 * after construction.
 */
public class PassiveCarRequestBuilderRequest {
	private CreateBookingRequest createBookingRequest;
	private Quote bookedQuote;
	private Service service;
	private UniversalRecord universalRecord;
	private VehicleHireDepots vehicleHireDepots;
	private ParsedCredential parsedCredential;
	private AirportDirectory airportDirectory;

	public ParsedCredential getParsedCredential() {
		return parsedCredential;
	}

	public void setParsedCredential(ParsedCredential parsedCredential) {
		this.parsedCredential = parsedCredential;
	}

	public AirportDirectory getAirportDirectory() {
		return airportDirectory;
	}

	public void setAirportDirectory(AirportDirectory airportDirectory) {
		this.airportDirectory = airportDirectory;
	}

	/**
	 * Stores all seven arguments as given, without null checks. The depot service has no setter,
	 * so this constructor is the only place it is set.
	 */
	public PassiveCarRequestBuilderRequest(CreateBookingRequest createBookingRequest, Quote bookedQuote, Service service,
										   UniversalRecord universalRecord, AirportDirectory airportDirectory, ParsedCredential parsedCredential,
										   VehicleHireDepots vehicleHireDepots) {
		this.createBookingRequest = createBookingRequest;
		this.bookedQuote = bookedQuote;
		this.service = service;
		this.universalRecord = universalRecord;
		this.airportDirectory = airportDirectory;
		this.parsedCredential = parsedCredential;
		this.vehicleHireDepots = vehicleHireDepots;
	}

	public VehicleHireDepots getVehicleHireDepots() {
		return vehicleHireDepots;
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
}
