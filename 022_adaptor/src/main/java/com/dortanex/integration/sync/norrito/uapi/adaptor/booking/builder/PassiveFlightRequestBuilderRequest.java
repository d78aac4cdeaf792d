/*
 * Holds the inputs for the passive flight build. The booking request supplies the supplier
 * reference and invoice total, the service is what the builder casts to a flight, and the
 * universal record supplies the reservation locator. A booked quote and a depot service are
 * carried as well.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;
import com.norrito.schema.universal_v30_0.UniversalRecord;

/**
 * Mutable holder: every field except the depot service has a setter.
 */
public class PassiveFlightRequestBuilderRequest {
	private CreateBookingRequest createBookingRequest;
	private Quote bookedQuote;
	private Service service;
	private UniversalRecord universalRecord;
	private VehicleHireDepots vehicleHireDepots;

	/**
	 * Stores all five arguments as given, without null checks; the depot service can only be set
	 * here.
	 */
	public PassiveFlightRequestBuilderRequest(CreateBookingRequest createBookingRequest, Quote bookedQuote,
											  Service service, UniversalRecord universalRecord, VehicleHireDepots vehicleHireDepots) {
		this.createBookingRequest = createBookingRequest;
		this.bookedQuote = bookedQuote;
		this.service = service;
		this.universalRecord = universalRecord;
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
