/*
 * Carries the inputs for building a passive entry: the booking request, the booked service, the
 * universal record, and the airport-directory and vehicle-hire-depot clients. They are filled
 * either through the five-argument constructor or through the setters.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.Service;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;
import com.norrito.schema.universal_v30_0.UniversalRecord;

public class PassiveTFRRequestBuilderRequest {
	
	private CreateBookingRequest createBookingRequest;
	private Service service;
	
	private UniversalRecord universalRecord;
	private AirportDirectory airportDirectory;
	private VehicleHireDepots vehicleHireDepots;
	
	
	

	/**
	 * The vehicle-hire client can only be set through the full constructor, so it stays null after
	 * the no-argument constructor.
	 */
	public VehicleHireDepots getVehicleHireDepots() {
		return vehicleHireDepots;
	}

	/**
	 * Leaves every field null, so the setters must be called before the object is handed to a
	 * builder.
	 */
	public PassiveTFRRequestBuilderRequest() {
		super();
	}

	/**
	 * Stores the given references as they are, with no null checks.
	 */
	public PassiveTFRRequestBuilderRequest(
			CreateBookingRequest createBookingRequest, Service service,
			UniversalRecord universalRecord, AirportDirectory airportDirectory,VehicleHireDepots vehicleHireDepots) {
		super();
		this.createBookingRequest = createBookingRequest;
		this.service = service;
		this.universalRecord = universalRecord;
		this.airportDirectory = airportDirectory;
		this.vehicleHireDepots=vehicleHireDepots;
	}

	public CreateBookingRequest getCreateBookingRequest() {
		return createBookingRequest;
	}

	public void setCreateBookingRequest(CreateBookingRequest createBookingRequest) {
		this.createBookingRequest = createBookingRequest;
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

	public AirportDirectory getAirportDirectory() {
		return airportDirectory;
	}

	public void setAirportDirectory(AirportDirectory airportDirectory) {
		this.airportDirectory = airportDirectory;
	}
	
	

}
