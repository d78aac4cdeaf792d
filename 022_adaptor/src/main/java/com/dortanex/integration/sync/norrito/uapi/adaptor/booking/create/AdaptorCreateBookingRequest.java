/*
 * Holds the booking request to be created together with the service clients and lookup data needed
 * to process it, as one value passed between adaptor steps. Every field is filled by the full
 * constructor or by setters, except the hire-depot client, which only the constructor can set.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.create;

import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.NorritoUAPIInterface;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;

import java.util.HashMap;
import java.util.Map;

public class AdaptorCreateBookingRequest {
	private CreateBookingRequest createBookingRequest;
	private CredentialsManager credentialsManager;
	private NorritoUAPIInterface norritoUAPIInterface;
	private Persistence persistence;
	private AirportDirectory airportDirectory;	
	/**
	 * Starts as an empty map so a no-argument instance returns a non-null map, but the full
	 * constructor and the setter replace it with whatever is passed, null included.
	 */
	private Map<String, String> iataCountryCodes = new HashMap<String,String>();
	private VehicleHireDepots vehicleHireDepots;

	/**
	 * The interface comes before the credentials manager here, the reverse of the update request's
	 * constructor; since the types differ, swapping them fails to compile rather than mixing them
	 * up.
	 */
	public AdaptorCreateBookingRequest(
			CreateBookingRequest createBookingRequest,
			NorritoUAPIInterface norritoUAPIInterface,
			CredentialsManager credentialsManager,
			Persistence persistence,
			AirportDirectory airportDirectory,
			Map<String, String> iataCountryCodes,
			VehicleHireDepots vehicleHireDepots) {
		super();
		this.createBookingRequest = createBookingRequest;
		this.credentialsManager = credentialsManager;
		this.norritoUAPIInterface = norritoUAPIInterface;
		this.persistence = persistence;
		this.airportDirectory = airportDirectory;
		this.iataCountryCodes = iataCountryCodes;
		this.vehicleHireDepots = vehicleHireDepots;
	}
	/**
	 * Leaves every field null except the country-code map; the hire-depot client stays null for
	 * good because it has no setter.
	 */
	public AdaptorCreateBookingRequest() {}
	public VehicleHireDepots getVehicleHireDepots() {
		return vehicleHireDepots;
	}
	public CreateBookingRequest getCreateBookingRequest() {
		return createBookingRequest;
	}
	public void setCreateBookingRequest(
			CreateBookingRequest createBookingRequest) {
		this.createBookingRequest = createBookingRequest;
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
	/**
	 * Returns the held map itself, so changes a caller makes to it are seen by every later reader
	 * of this object.
	 */
	public Map<String, String> getIataCountryCodes() {
		return iataCountryCodes;
	}
	public void setIataCountryCodes(Map<String, String> iataCountryCodes) {
		this.iataCountryCodes = iataCountryCodes;
	}

}
