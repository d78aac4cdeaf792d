/*
 * Bundles a booking update request with the service clients needed to carry it out, to be passed
 * between adaptor steps as one value. Each field can be set through the full constructor and,
 * except the hire-depot client, through setters. The no-argument constructor leaves every field
 * null.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.update;

import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.NorritoUAPIInterface;
import com.dortanex.itinerary.sync.UpdateBookingRequest;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;

public class AdaptorUpdateBookingRequest {

	private UpdateBookingRequest updateBookingRequest;
	private CredentialsManager credentialsManager;
	private NorritoUAPIInterface norritoUAPIInterface;
	private Persistence persistence;
	private AirportDirectory airportDirectory;	
	private VehicleHireDepots vehicleHireDepots;

	public AdaptorUpdateBookingRequest() {
	}

	/**
	 * The credentials manager precedes the interface here, the opposite order from the create
	 * request's constructor; the distinct types make a swap a compile error.
	 */
	public AdaptorUpdateBookingRequest(
			UpdateBookingRequest updateBookingRequest,
			CredentialsManager credentialsManager,
			NorritoUAPIInterface norritoUAPIInterface,
			Persistence persistence,
			AirportDirectory airportDirectory, 
			VehicleHireDepots vehicleHireDepots) {
		super();
		this.updateBookingRequest = updateBookingRequest;
		this.credentialsManager = credentialsManager;
		this.norritoUAPIInterface = norritoUAPIInterface;
		this.persistence = persistence;
		this.airportDirectory = airportDirectory;
		this.vehicleHireDepots = vehicleHireDepots;
	}

	public UpdateBookingRequest getUpdateBookingRequest() {
		return updateBookingRequest;
	}

	public void setUpdateBookingRequest(
			UpdateBookingRequest updateBookingRequest) {
		this.updateBookingRequest = updateBookingRequest;
	}

	public CredentialsManager getCredentialsManager() {
		return credentialsManager;
	}

	public void setCredentialsManager(CredentialsManager credentialsManager) {
		this.credentialsManager = credentialsManager;
	}

	public NorritoUAPIInterface getNorritoUAPIInterface() {
		return norritoUAPIInterface;
	}

	public void setNorritoUAPIInterface(
			NorritoUAPIInterface norritoUAPIInterface) {
		this.norritoUAPIInterface = norritoUAPIInterface;
	}

	/**
	 * No setter exists for this field, so only the full constructor can give it a value; instances
	 * built with the no-argument constructor always return null.
	 */
	public VehicleHireDepots getVehicleHireDepots() {
		return vehicleHireDepots;
	}

	public Persistence getPersistence() {
		return persistence;
	}

	public void setPersistence(Persistence persistence) {
		this.persistence = persistence;
	}

	public AirportDirectory getAirportDirectory() {
		return airportDirectory;
	}

	public void setAirportDirectory(AirportDirectory airportDirectory) {
		this.airportDirectory = airportDirectory;
	}		
}
