/*
 * Serves the ItineraryDestination operations by wrapping each incoming sync request, together with
 * the injected service clients it needs, in an adaptor request object. Each wrapper goes to one of
 * two controllers, and the public response is taken from the controller's result. Collaborators
 * arrive through the three-argument constructor or through setters. The airport directory, vehicle
 * hire depots, identifier mapping and auto-invoice can only be set by setter, so they must be
 * injected before the operations that pass them on. Before building each booking-creation request,
 * a map from IATA airport code to country code is filled once from the airport directory and then
 * reused by later bookings.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor;

import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.BookingController;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.create.AdaptorCreateBookingRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.remove.AdaptorRemoveBookingRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.update.AdaptorUpdateBookingRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.AutoInvoice;
import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.NorritoUAPIInterface;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.ItineraryController;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.create.AdaptorCreateItineraryRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.finalise.AdaptorTripFinalisedRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.trip.remove.AdaptorTripRemovedRequest;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.itinerary.sync.CreateBookingResponse;
import com.dortanex.itinerary.sync.CreateItineraryRequest;
import com.dortanex.itinerary.sync.CreateItineraryResponse;
import com.dortanex.itinerary.sync.RemoveBookingRequest;
import com.dortanex.itinerary.sync.RemoveBookingResponse;
import com.dortanex.itinerary.sync.TripFinalisedRequest;
import com.dortanex.itinerary.sync.TripFinalisedResponse;
import com.dortanex.itinerary.sync.TripRemovedRequest;
import com.dortanex.itinerary.sync.TripRemovedResponse;
import com.dortanex.itinerary.sync.UpdateBookingRequest;
import com.dortanex.itinerary.sync.UpdateBookingResponse;
import com.dortanex.itinerary.sync.service.soap.Failure;
import com.dortanex.itinerary.sync.service.soap.InsufficientInformation;
import com.dortanex.itinerary.sync.service.soap.ItineraryDestination;
import com.dortanex.itinerary.sync.service.soap.NoSuchBooking;
import com.dortanex.itinerary.sync.service.soap.NoSuchTrip;
import com.dortanex.location.airport.directory.GetAllAirportsRequest;
import com.dortanex.location.airport.directory.GetAllAirportsResponse;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.Locator;
import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.location.NamedAddress;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.jws.WebParam;

public class AdaptorImpl implements ItineraryDestination {

    /**
     * Leaves every collaborator null, so each must be injected through its setter before any
     * operation that passes it to a request wrapper.
     */
    public AdaptorImpl() {
    }

    /**
     * Sets only the UAPI interface, credentials manager and persistence; the directory, depots,
     * identifier mapping and auto-invoice stay null until their setters are called.
     */
    public AdaptorImpl(final NorritoUAPIInterface norritoUAPIInterface, final CredentialsManager credentialsManager, final Persistence persistence) {
        this.norritoUAPIInterface = norritoUAPIInterface;
        this.credentialsManager = credentialsManager;
        this.persistence = persistence;

    }

    @Override
    public CreateItineraryResponse createItinerary(@WebParam(name = "createItineraryRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "createItineraryRequest") final CreateItineraryRequest createItineraryRequest) throws Failure, InsufficientInformation {
        logger.fine("received createItinerary: " + createItineraryRequest);
        // Itinerary creation hands the wrapper only the UAPI interface and credentials manager,
        // not persistence or any directory.
        final AdaptorCreateItineraryRequest adaptorCreateItineraryRequest = new AdaptorCreateItineraryRequest(createItineraryRequest,norritoUAPIInterface,credentialsManager);
        return itineraryController.adaptorCreateItinerary(adaptorCreateItineraryRequest).getCreateItineraryResponse();
    }

    @Override
    public CreateBookingResponse createBooking(@WebParam(name = "createBookingRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "createBookingRequest") final CreateBookingRequest createBookingRequest) throws NoSuchTrip, Failure {
        logger.fine("received createBooking: " + createBookingRequest);
        // Runs before the wrapper is built so that the country code map handed over below is
        // already populated whenever an airport directory has been set.
        setupIATACountryCodes();

        final AdaptorCreateBookingRequest adaptorCreateBookingRequest = new AdaptorCreateBookingRequest(createBookingRequest, norritoUAPIInterface, credentialsManager, persistence, airportDirectory, iataCountryCodes, vehicleHireDepots);
        return bookingController.adaptorCreateBooking(adaptorCreateBookingRequest).getCreateBookingResponse();
    }

    @Override
    public UpdateBookingResponse updateBooking(@WebParam(name = "updateBookingRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "updateBookingRequest") final UpdateBookingRequest updateBookingRequest) throws NoSuchBooking, NoSuchTrip, Failure {
        logger.fine("received updateBooking: " + updateBookingRequest);
        // Takes credentials before the UAPI interface, the reverse of the create-booking wrapper's
        // argument order, and receives no country code map.
        final AdaptorUpdateBookingRequest adaptorUpdateBookingRequest = new AdaptorUpdateBookingRequest(updateBookingRequest, credentialsManager, norritoUAPIInterface, persistence, airportDirectory, vehicleHireDepots);
        return bookingController.adaptorUpdateBooking(adaptorUpdateBookingRequest).getUpdateBookingResponse();
    }

    @Override
    public RemoveBookingResponse removeBooking(@WebParam(name = "removeBookingRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "removeBookingRequest") final RemoveBookingRequest removeBookingRequest) throws NoSuchBooking, NoSuchTrip, Failure {
        logger.fine("received removeBooking: " + removeBookingRequest);
        // Removal passes only credentials and the UAPI interface, so persistence and the
        // directories play no part in it.
        final AdaptorRemoveBookingRequest adaptorRemoveBookingRequest = new AdaptorRemoveBookingRequest(removeBookingRequest, credentialsManager, norritoUAPIInterface);
        return bookingController.adaptorRemoveBooking(adaptorRemoveBookingRequest).getRemoveBookingResponse();
    }

    @Override
    public TripFinalisedResponse tripFinalised(@WebParam(name = "tripFinalisedRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "tripFinalisedRequest") final TripFinalisedRequest tripFinalisedRequest) throws NoSuchTrip, Failure {
        logger.fine("received tripFinalised: " + tripFinalisedRequest);
        // The only operation that uses identifierMapping and autoInvoice; if their setters were
        // never called, the wrapper receives nulls.
        final AdaptorTripFinalisedRequest adaptorTripFinalisedRequest = new AdaptorTripFinalisedRequest(tripFinalisedRequest, norritoUAPIInterface, credentialsManager, identifierMapping, autoInvoice);
        return itineraryController.adaptorTripFinalised(adaptorTripFinalisedRequest).getTripFinalisedResponse();
    }

    @Override
    public TripRemovedResponse tripRemoved(@WebParam(name = "tripRemovedRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "tripRemovedRequest") final TripRemovedRequest tripRemovedRequest) throws NoSuchTrip, Failure {
        logger.fine("received tripRemoved: " + tripRemovedRequest);
        final AdaptorTripRemovedRequest adaptorTripRemovedRequest = new AdaptorTripRemovedRequest();
        itineraryController.adaptorTripRemoved(adaptorTripRemovedRequest);
        return null;
    }

    public NorritoUAPIInterface getNorritoUAPIInterface() {
        return norritoUAPIInterface;
    }

    public void setNorritoUAPIInterface(final NorritoUAPIInterface norritoUAPIInterface) {
        this.norritoUAPIInterface = norritoUAPIInterface;
    }

    public CredentialsManager getCredentialsManager() {
        return credentialsManager;
    }

    public void setCredentialsManager(final CredentialsManager credentialsManager) {
        this.credentialsManager = credentialsManager;
    }

    public Persistence getPersistence() {
        return persistence;
    }

    public void setPersistence(final Persistence persistence) {
        this.persistence = persistence;
    }


    public AirportDirectory getAirportDirectory() {
        return airportDirectory;
    }

    public void setAirportDirectory(final AirportDirectory airportDirectory) {
        this.airportDirectory = airportDirectory;
    }

    /**
     * Unlike the other setter-only collaborators, identifierMapping also has a getter, but only
     * tripFinalised uses it.
     */
    public IdentifierMapping getIdentifierMapping() {
        return identifierMapping;
    }

    public void setIdentifierMapping(final IdentifierMapping identifierMapping) {
        this.identifierMapping = identifierMapping;
    }

    /**
     * Emptiness of the map is the only load guard: once filled, later bookings skip the directory
     * call. With no directory set, nothing is loaded and the empty map is passed on. If no airport
     * yields a country, the directory is queried again on the next booking.
     */
    private void setupIATACountryCodes() {
        if (airportDirectory != null && iataCountryCodes.isEmpty()) {
            final GetAllAirportsResponse getAllAirportsResponse = airportDirectory.getAllAirports(new GetAllAirportsRequest());
            // For an airport with IATA code "LHR" whose first NamedAddress locator has country
            // "GB", the map gains LHR→GB. Airports without such a locator are skipped, and a
            // repeated IATA code keeps whichever country was put last.
            for (final Airport airport : getAllAirportsResponse.getAirports()) {
                final String countryCode = findAirportCountryCode(airport);
                if (countryCode != null) {
                    iataCountryCodes.put(airport.getIataCode(), countryCode);
                }
            }
        }
    }

    /**
     * Scans the locators in list order and returns the country of the first NamedAddress, ignoring
     * any later ones. It returns null when none is present, which the caller treats as "skip this
     * airport".
     */
    private String findAirportCountryCode(final Airport airport) {
        for (final Locator locator : airport.getLocator()) {
            if (locator instanceof NamedAddress) {
                final NamedAddress namedAddress = (NamedAddress) locator;
                return namedAddress.getCountry();
            }
        }
        return null;
    }

    /**
     * Setter-only collaborator with no getter; it reaches the create- and update-booking wrappers
     * unchanged.
     */
    public void setVehicleHireDepots(final VehicleHireDepots vehicleHireDepots) {
        this.vehicleHireDepots = vehicleHireDepots;
    }

    /**
     * Setter-only collaborator with no getter; only the trip-finalised wrapper receives it.
     */
    public void setAutoInvoice(final AutoInvoice autoInvoice) {
        this.autoInvoice = autoInvoice;
    }

    /**
     * Both controllers are created once per adaptor instance and shared by every call on it.
     */
    private final ItineraryController itineraryController = new ItineraryController();
    private final BookingController bookingController = new BookingController();
    private NorritoUAPIInterface norritoUAPIInterface;
    private AutoInvoice autoInvoice;
    private CredentialsManager credentialsManager;
    private Persistence persistence;
    private AirportDirectory airportDirectory;
    private VehicleHireDepots vehicleHireDepots;
    private IdentifierMapping identifierMapping;
    /**
     * Filled lazily by setupIATACountryCodes and never cleared, so it reflects the airport
     * directory as it was at the first booking that found a country code.
     */
    private final Map<String, String> iataCountryCodes = new HashMap<String, String>();
    /**
     * Each operation logs its incoming request at FINE level before delegating.
     */
    private static final Logger logger = Logger.getLogger(AdaptorImpl.class.getName());
}
