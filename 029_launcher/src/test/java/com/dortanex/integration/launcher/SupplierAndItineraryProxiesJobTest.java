/*
 * Drives the accommodation, airport, border, car rental voucher, identifier mapping, itinerary
 * event filter, vehicle hire depot and voucher manager proxies, all against one back end held by
 * the class. Each test gets its proxy from backEnd.wired and passes a first call through it. Two
 * tests depend on that call having taken effect: the association and the subscription made there
 * are never repeated. Request objects are reused and altered between calls to walk from a
 * successful answer to each declared fault, so statements within a test must keep their order. The
 * gps and id helpers build the locators and identifiers the requests need.
 */
package com.dortanex.integration.launcher;

import static com.dortanex.integration.launcher.BackEnd.expectFault;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.border.classification.CrossBorderRequest;
import com.dortanex.border.classification.service.soap.BorderClassification;
import com.dortanex.border.classification.service.soap.InsufficientInformation;
import com.dortanex.carrental.vouchers.CarRentalVouchers;
import com.dortanex.carrental.vouchers.CheckOutNextAvailableVoucherRequest;
import com.dortanex.carrental.vouchers.NoAvailableVoucherException;
import com.dortanex.carrental.vouchers.VoucherDoesNotExistException_Exception;
import com.dortanex.carrental.vouchers.VoucherNotCheckedOutException_Exception;
import com.dortanex.integration.itinerary.filter.DuplicateSubscriptionException;
import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsRequest;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilterAdmin;
import com.dortanex.integration.itinerary.filter.SubscribeTripToItineraryDestinationRequest;
import com.dortanex.integration.itinerary.filter.UnSubscribeTripToItineraryDestinationRequest;
import com.dortanex.location.airport.directory.FindNearbyAirportsRequest;
import com.dortanex.location.airport.directory.FindNearbyAirportsResponse;
import com.dortanex.location.airport.directory.GetAirportRequest;
import com.dortanex.location.airport.directory.GetAllAirportsRequest;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.location.airport.directory.service.soap.UnknownAirport;
import com.dortanex.transit._2008a.location.GPSLocator;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.CountNumberOfHotelsInProximityToRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveHotelBySupplierAndRegionRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveSupplierAcommodationIdentifierRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.AccommodationManager;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.RegionDoesNotExist;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.SupplierDoesNotExist;
import com.dortanex.transit._2014a.trip.events.TravelArrangementEvent;
import com.dortanex.transit._2015a.object.identification.AssociateIdentifiersRequest;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsRequest;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.dortanex.transit._2015a.object.identification.RemoveAllLinksRequest;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;
import com.dortanex.transit._2015a.object.identification.service.soap.IncompatibleObjectTypes;
import com.dortanex.transit._2015a.object.identification.service.soap.InsufficientNumberOfIdentifiers;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForLocationRequest;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForVehicleHireDepotsRequest;
import com.dortanex.vehicle.hire.depots.service.soap.UnknownSupplier;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;
import com.dortanex.voucher.manager.CheckInVoucherRequest;
import com.dortanex.voucher.manager.CheckOutVoucherRequest;
import com.dortanex.voucher.manager.CompanyDoesNotExist_Exception;
import com.dortanex.voucher.manager.CompanyDoesNotUseVouchers_Exception;
import com.dortanex.voucher.manager.NoVouchersAvailable_Exception;
import com.dortanex.voucher.manager.SupplierDoesNotExist_Exception;
import com.dortanex.voucher.manager.VoucherManager;
import com.dortanex.voucher.manager.VoucherNotPresent_Exception;

/**
 * The accommodation, airport, border, voucher, depot, identifier mapping and itinerary event filter proxies
 * registered in the running back end, each calling its stand-in server over SOAP.
 */
public class SupplierAndItineraryProxiesJobTest {

	/**
	 * Supplier and company uris shared by several requests in this class.
	 */
	private static final String HOTEL_BEDS = "http://www.hotel-beds.example";
	private static final String CAR_HIRE_BROKER = "http://www.car-hire-broker.example";
	private static final String NEDBANK = "http://www.nedbank.com";
	private static final String HARBOUR_HOTELS = "http://www.harbour-hotels.example";

	/**
	 * Set once before the tests run; every test here shares this back end and sees what earlier
	 * tests changed in it.
	 */
	private static BackEnd backEnd;

	@BeforeClass
	public static void start() throws Exception {
		backEnd = BackEnd.shared();
	}

	@Test
	public void accommodationManagerFindsHotelsBySupplierRegionAndDistance() throws Exception {
		RetrieveSupplierAcommodationIdentifierRequest identifier = new RetrieveSupplierAcommodationIdentifierRequest();
		identifier.setAccommodation("http://hotels.example/harbour-waterfront");
		identifier.setSupplier(HOTEL_BEDS);
		// The supplier-specific code HB-77120 comes from data the server already holds for this
		// supplier and hotel.
		AccommodationManager manager = backEnd.wired(AccommodationManager.class, m -> m.retrieveSupplierSpecificAccommodationIdentifier(identifier));
		assertEquals("HB-77120", manager.retrieveSupplierSpecificAccommodationIdentifier(identifier).getIdentifier());
		RetrieveHotelBySupplierAndRegionRequest byRegion = new RetrieveHotelBySupplierAndRegionRequest();
		byRegion.setSupplier(HOTEL_BEDS);
		byRegion.setRegion("Gauteng");
		// This supplier has exactly one hotel in Gauteng, so the answer is a one-element list
		// holding that uri.
		assertEquals(Collections.singletonList("http://hotels.example/sandton-towers"), manager.retrieveHotelsByRegionAndSupplier(byRegion).getHotel());
		// central Johannesburg: the Sandton hotel is 11 km away, the lodge north of Pretoria 38 km
		CountNumberOfHotelsInProximityToRequest near = new CountNumberOfHotelsInProximityToRequest();
		near.setLocator(gps(-26.2041, 28.0473));
		// A 20 km radius lies between the 11 km and 38 km distances, so exactly one hotel is
		// counted.
		near.setRadius(20);
		assertEquals(1, manager.countNumberOfHotelsInProximityToLocator(near).getCount());

		// First the region, then the supplier, is replaced with an unknown value; each gives its
		// own fault.
		byRegion.setRegion("Atlantis");
		expectFault(RegionDoesNotExist.class, () -> manager.retrieveHotelsByRegionAndSupplier(byRegion));
		identifier.setSupplier("http://www.unknown.example");
		expectFault(SupplierDoesNotExist.class, () -> manager.retrieveSupplierSpecificAccommodationIdentifier(identifier));
	}

	@Test
	public void airportDirectoryFindsAirportsByCodeAndNearestFirst() throws Exception {
		GetAirportRequest byCode = new GetAirportRequest();
		byCode.setIataCode("CPT");
		AirportDirectory directory = backEnd.wired(AirportDirectory.class, d -> d.getAirportByIATA(byCode));
		assertEquals("Cape Town International", directory.getAirportByIATA(byCode).getAirport().getName());
		// The directory holds nine airports in all.
		assertEquals(9, directory.getAllAirports(new GetAllAirportsRequest()).getAirports().size());
		FindNearbyAirportsRequest nearby = new FindNearbyAirportsRequest();
		// Two airports are returned for this point, ordered nearest first, with JNB ahead of HLA.
		nearby.setLocator(gps(-26.10, 28.23));
		FindNearbyAirportsResponse found = directory.findNearbyAirports(nearby);
		assertEquals(2, found.getResult().size());
		assertEquals("JNB", found.getResult().get(0).getAirport().getIataCode());
		assertEquals("HLA", found.getResult().get(1).getAirport().getIataCode());

		// An unknown code raises UnknownAirport instead of returning an empty airport.
		byCode.setIataCode("XXX");
		expectFault(UnknownAirport.class, () -> directory.getAirportByIATA(byCode));
	}

	@Test
	public void borderClassificationComparesTheCountries() throws Exception {
		CrossBorderRequest request = new CrossBorderRequest();
		request.setFromCountryCode("ZA");
		request.setToCountryCode("GB");
		// Different country codes give true and equal ones give false. A missing destination code
		// raises InsufficientInformation instead of an answer.
		BorderClassification classification = backEnd.wired(BorderClassification.class, c -> c.crossBorder(request));
		assertTrue(classification.crossBorder(request).isCrossBorder());
		request.setToCountryCode("ZA");
		assertFalse(classification.crossBorder(request).isCrossBorder());
		request.setToCountryCode(null);
		expectFault(InsufficientInformation.class, () -> classification.crossBorder(request));
	}

	@Test
	public void carRentalVouchersAreCheckedOutInTurnAndCheckedBackIn() throws Exception {
		CheckOutNextAvailableVoucherRequest checkOut = new CheckOutNextAvailableVoucherRequest();
		checkOut.setSupplier("http://www.unknown.example");
		// The call given to wired asks for a voucher from an unknown supplier and expects
		// NoAvailableVoucherException, so no voucher is taken before the checkouts below.
		CarRentalVouchers vouchers = backEnd.wired(CarRentalVouchers.class,
				v -> expectFault(NoAvailableVoucherException.class, () -> v.checkOutNextAvailableVoucher(checkOut)));
		checkOut.setSupplier("http://www.karoo-car-hire.example");
		assertEquals("KCH-0001", vouchers.checkOutNextAvailableVoucher(checkOut).getVoucher());
		// Fully qualified because the voucher manager's CheckInVoucherRequest is already imported
		// under the same simple name.
		com.dortanex.carrental.vouchers.CheckInVoucherRequest checkIn = new com.dortanex.carrental.vouchers.CheckInVoucherRequest();
		checkIn.setVoucher("KCH-0001");
		vouchers.checkInVoucher(checkIn);
		// After KCH-0001 is checked in, the next checkout gives KCH-0002 rather than the voucher
		// just returned, and the one after gives KCH-0001 again. A fourth request finds none free,
		// so this supplier has two vouchers.
		assertEquals("KCH-0002", vouchers.checkOutNextAvailableVoucher(checkOut).getVoucher());
		assertEquals("KCH-0001", vouchers.checkOutNextAvailableVoucher(checkOut).getVoucher());
		expectFault(NoAvailableVoucherException.class, () -> vouchers.checkOutNextAvailableVoucher(checkOut));

		// KCH-0001 is out again from the last successful checkout, so this check-in succeeds and
		// the repeat faults with VoucherNotCheckedOut; KCH-0002 is still checked out when the test
		// ends.
		vouchers.checkInVoucher(checkIn);
		expectFault(VoucherNotCheckedOutException_Exception.class, () -> vouchers.checkInVoucher(checkIn));
		// A voucher number the server does not know gives a different fault from one that merely
		// is not checked out.
		checkIn.setVoucher("KCH-9999");
		expectFault(VoucherDoesNotExistException_Exception.class, () -> vouchers.checkInVoucher(checkIn));
	}

	@Test
	public void identifierMappingKeepsTheLinksItIsGiven() throws Exception {
		// Both identifiers get the trip type from the id helper but have different realms. The
		// IncompatibleObjectTypes case at the end shows that the matching types are needed.
		RealmObjectIdentifier internal = id("http://www.dortanex.com", "4711");
		RealmObjectIdentifier gds = id("http://www.norrito.com/uapi", "ABC123");
		AssociateIdentifiersRequest associate = new AssociateIdentifiersRequest();
		associate.getId().add(internal);
		associate.getId().add(gds);
		// The association is made only by the call passed to wired. Nothing else in the test
		// associates these ids, so the lookups below rely on that call having run.
		IdentifierMapping mapping = backEnd.wired(IdentifierMapping.class, m -> m.associateIds(associate));
		GetLinkedIdsRequest linked = new GetLinkedIdsRequest();
		linked.setId(internal);
		// Lookups are filtered by realm: this realm yields ABC123, while an unrelated realm yields
		// an empty list.
		linked.setRealm("http://www.norrito.com/uapi");
		assertEquals("ABC123", mapping.getLinkedIds(linked).getOtherId().get(0).getId());
		linked.setRealm("http://www.other.example");
		assertTrue(mapping.getLinkedIds(linked).getOtherId().isEmpty());
		RemoveAllLinksRequest remove = new RemoveAllLinksRequest();
		remove.setId(internal);
		mapping.removeIAllLinks(remove);
		// After removeIAllLinks, even a lookup with no realm set comes back empty.
		linked.setRealm(null);
		assertTrue(mapping.getLinkedIds(linked).getOtherId().isEmpty());

		// With one id left, the request has too few identifiers. Putting the second id back with a
		// booking type instead of the trip type then gives IncompatibleObjectTypes.
		associate.getId().remove(gds);
		expectFault(InsufficientNumberOfIdentifiers.class, () -> mapping.associateIds(associate));
		gds.setType("http://www.dortanex.com/booking");
		associate.getId().add(gds);
		expectFault(IncompatibleObjectTypes.class, () -> mapping.associateIds(associate));
	}

	@Test
	public void itineraryEventFilterAnswersWithTheDestinationsATripIsSubscribedTo() throws Exception {
		SubscribeTripToItineraryDestinationRequest subscribe = new SubscribeTripToItineraryDestinationRequest();
		subscribe.setTrip_id(4711);
		subscribe.setItineraryDestination("http://www.norrito.com/uapi");
		// The subscription is made by the call passed to wired, which is why repeating it straight
		// away raises DuplicateSubscriptionException.
		ItineraryEventFilterAdmin admin = backEnd.wired(ItineraryEventFilterAdmin.class, a -> a.subscribeTripToItineraryDestination(subscribe));
		expectFault(DuplicateSubscriptionException.class, () -> admin.subscribeTripToItineraryDestination(subscribe));
		GetRelevantDestinationsRequest relevant = new GetRelevantDestinationsRequest();
		relevant.setEvent(new TravelArrangementEvent());
		// The event names the trip by an identifier whose id is the string 4711, while the
		// subscription used the number 4711. The assertions rely on the filter matching the two.
		relevant.getEvent().setInternalTripId(id("http://www.dortanex.com", "4711"));
		ItineraryEventFilter filter = backEnd.wired(ItineraryEventFilter.class, f -> f.getRelevantDestinations(relevant));
		assertEquals(Collections.singleton("http://www.norrito.com/uapi"), filter.getRelevantDestinations(relevant).getDestinations());

		UnSubscribeTripToItineraryDestinationRequest unsubscribe = new UnSubscribeTripToItineraryDestinationRequest();
		unsubscribe.setTrip_id(4711);
		unsubscribe.setItineraryDestination("http://www.norrito.com/uapi");
		// Once the trip is unsubscribed, the same event maps to no destinations.
		admin.unSubscribeTripToItineraryDestination(unsubscribe);
		assertTrue(filter.getRelevantDestinations(relevant).getDestinations().isEmpty());
	}

	@Test
	public void vehicleHireDepotsGiveTheSuppliersCodes() throws Exception {
		GetSupplierCodesForLocationRequest atLocation = new GetSupplierCodesForLocationRequest();
		atLocation.setSupplierUri(CAR_HIRE_BROKER);
		atLocation.setLocationUri("http://locations.example/airport/JNB");
		VehicleHireDepots depots = backEnd.wired(VehicleHireDepots.class, d -> d.getSupplierCodesForLocation(atLocation));
		// Gives the supplier's code at the JNB location. The next call asks by depot uri instead
		// and gets the code for that depot.
		assertEquals("JNBT01", depots.getSupplierCodesForLocation(atLocation).getVehicleHireDepotSupplierInfo().get(0).getSupplierCode());
		GetSupplierCodesForVehicleHireDepotsRequest forDepots = new GetSupplierCodesForVehicleHireDepotsRequest();
		forDepots.setSupplierUri(CAR_HIRE_BROKER);
		forDepots.getVehicleHireDepotUri().add("http://depots.example/karoo-cpt");
		assertEquals("CPTT01", depots.getSupplierCodesForVehicleHireDepots(forDepots).getVehicleHireDepotSupplierInfo().get(0).getSupplierCode());

		// Only the supplier is changed to an unknown uri, which is enough to raise
		// UnknownSupplier.
		atLocation.setSupplierUri("http://www.unknown.example");
		expectFault(UnknownSupplier.class, () -> depots.getSupplierCodesForLocation(atLocation));
	}

	@Test
	public void voucherManagerHandsOutACompanysVouchersAndTakesThemBack() throws Exception {
		CheckOutVoucherRequest checkOut = new CheckOutVoucherRequest();
		checkOut.setCompany("http://www.unknown.example");
		checkOut.setSupplier(HARBOUR_HOTELS);
		VoucherManager manager = backEnd.wired(VoucherManager.class,
				m -> expectFault(CompanyDoesNotExist_Exception.class, () -> m.checkOutVoucher(checkOut)));
		checkOut.setCompany("http://www.example-mining.example");
		// A known company that does not use vouchers gets its own fault, distinct from an unknown
		// company.
		expectFault(CompanyDoesNotUseVouchers_Exception.class, () -> manager.checkOutVoucher(checkOut));
		checkOut.setCompany(NEDBANK);
		assertEquals("NB-HH-1", manager.checkOutVoucher(checkOut).getVoucher());
		// The company has one voucher for this supplier: NB-HH-1 is handed out, and the next
		// request finds none.
		expectFault(NoVouchersAvailable_Exception.class, () -> manager.checkOutVoucher(checkOut));

		CheckInVoucherRequest checkIn = new CheckInVoucherRequest();
		checkIn.setCompany(NEDBANK);
		checkIn.setSupplier(HARBOUR_HOTELS);
		checkIn.setVoucher("NB-HH-1");
		manager.checkInVoucher(checkIn);
		// Checking in the same voucher a second time raises VoucherNotPresent. Pointing the
		// request at an unknown supplier then raises SupplierDoesNotExist.
		expectFault(VoucherNotPresent_Exception.class, () -> manager.checkInVoucher(checkIn));
		checkIn.setSupplier("http://www.unknown.example");
		expectFault(SupplierDoesNotExist_Exception.class, () -> manager.checkInVoucher(checkIn));
	}

	/**
	 * Builds a locator from latitude and longitude in decimal degrees, with southern latitudes
	 * negative, as in the points used above.
	 */
	private static GPSLocator gps(double latitude, double longitude) {
		GPSLocator locator = new GPSLocator();
		locator.setLatitude(latitude);
		locator.setLongitude(longitude);
		return locator;
	}

	/**
	 * Every identifier built here has the trip type. Callers change the type afterwards when a
	 * test needs a mismatch.
	 */
	private static RealmObjectIdentifier id(String realm, String id) {
		RealmObjectIdentifier identifier = new RealmObjectIdentifier();
		identifier.setRealm(realm);
		identifier.setType("http://www.dortanex.com/trip");
		identifier.setId(id);
		return identifier;
	}
}
