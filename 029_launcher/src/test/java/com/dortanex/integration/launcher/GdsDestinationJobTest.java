/*
 * Sends trip and booking events to the shared back end's trip observer and checks the record the
 * GDS destination keeps for each trip, read back over the universal record service. A test first
 * subscribes a trip to the destination. It then sends TripCreated through created, which waits for
 * the trip's link and returns the record's locator. Bookings follow through booked, which persists
 * the quote, makes the directories answer, sends the confirmation and waits for the booking's
 * link. record then fetches the record as raw XML for string and regex checks. The helpers are
 * static and package-private, so other job tests build their trips and bookings with them.
 */
package com.dortanex.integration.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeFactory;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsRequest;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;
import com.dortanex.location.airport.directory.GetAllAirportsRequest;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.IndustryIdentifier;
import com.dortanex.transit._2008a.Location;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.ServiceClass;
import com.dortanex.transit._2008a.ServiceProvider;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.accommodation.Room;
import com.dortanex.transit._2008a.availability.ObjectFactory;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.RateSource;
import com.dortanex.transit._2008a.availability.RateType;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.contact.Telephone;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.entities.Person;
import com.dortanex.transit._2008a.entities.PersonName;
import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.flight.SeatClass;
import com.dortanex.transit._2008a.flight.SeatConfiguration;
import com.dortanex.transit._2008a.location.GPSLocator;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.persistence.PersistQuoteRequest;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.rental.Car;
import com.dortanex.transit._2008a.rental.VehicleHire;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.vehicle.VehicleBasedTransit;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.transit._2014a.trip.events.BookingRemoved;
import com.dortanex.transit._2014a.trip.events.BookingUpdated;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.dortanex.transit._2014a.trip.events.TripFinalised;
import com.dortanex.transit._2014a.trip.events.TripRemoved;
import com.dortanex.transit._2014a.trip.events.service.soap.TripObserver;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForLocationRequest;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;

/**
 * Trip events delivered by the itinerary push broker to the GDS destination (022) on the running back end,
 * which keeps the record in the stand-in GDS.
 */
public class GdsDestinationJobTest {

	/**
	 * The destination URI that trips are subscribed to, and under which the links of trips and
	 * bookings are awaited.
	 */
	static final String GDS = "http://www.norrito.com/uapi";

	/** A client whose agency (G26) has no enrichment action for it, so its bookings get no agency remarks. */
	static final String UNENRICHED = "http://www.example-mining.example";

	private static BackEnd backEnd;

	@BeforeClass
	public static void start() throws Exception {
		backEnd = BackEnd.shared();
	}

	@Test
	public void aCreatedTripBecomesARecordIsFinalisedAndItsRemovalIsRefusedForGood() throws Exception {
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		TripObserver observer = ItinerarySyncJobTest.observer(backEnd);

		observer.handleTripCreated(tripCreated(trip, "http://www.nedbank.com"));
		// the record's locator, and its PNR in the GDS's own realm
		List<RealmObjectIdentifier> locator = ItinerarySyncJobTest.awaitLinked(backEnd, ItinerarySyncJobTest.roid(trip, "trip"), GDS, true);
		// The locator is the first identifier linked to the trip under the destination; it has six
		// characters.
		assertEquals(6, locator.get(0).getId().length());
		// A second identifier, the PNR, is linked to the trip under another realm; exactly one is
		// expected.
		assertEquals(1, ItinerarySyncJobTest.linkedIds(backEnd, ItinerarySyncJobTest.roid(trip, "trip"), "http://www.norrito.com/galileo").size());

		// finalised: the PNR is placed on the client's queue and auto-invoiced; a failure would be mailed and
		// unsubscribe the trip, so that the removal that follows would not be delivered
		TripFinalised finalised = ItinerarySyncJobTest.event(new TripFinalised(), trip);
		// tripCreated derives the order's company, id and number from the trip alone, so a fresh
		// call gives the same order the trip was created with.
		finalised.setOrder(tripCreated(trip, "http://www.nedbank.com").getOrder());
		observer.handleTripFinalised(finalised);
		// removing a trip is not implemented by the GDS destination: a permanent failure, mailed
		observer.handleTripRemoved(ItinerarySyncJobTest.event(new TripRemoved(), trip));
		// The mail is found by the trip number, and its text names the failed action and the
		// destination.
		File mail = ItinerarySyncJobTest.awaitMail(backEnd, String.valueOf(trip));
		String text = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("a permanent failure while processing a 'Remove Trip' for itinerary destination '" + GDS + "'"));
		// The event filter gives no destinations for a later removal, which shows the trip was
		// unsubscribed after the permanent failure.
		GetRelevantDestinationsRequest relevant = new GetRelevantDestinationsRequest();
		relevant.setEvent(ItinerarySyncJobTest.event(new TripRemoved(), trip));
		assertTrue(backEnd.service(ItineraryEventFilter.class).getRelevantDestinations(relevant).getDestinations().isEmpty());
	}

	@Test
	public void bookedStayCarAndFlightBecomePassiveSegmentsOfTheRecordAnUpdateRewritesOneAndARemovalDeletesOne() throws Exception {
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		TripObserver observer = ItinerarySyncJobTest.observer(backEnd);
		TripCreated created = tripCreated(trip, UNENRICHED);
		String locator = created(backEnd, trip, created);

		BookingConfirmedWithSupplier stay = booked(observer, created, 1, stay(), "http://www.hotel-beds.example");
		BookingConfirmedWithSupplier car = booked(observer, created, 2, car(), "http://www.karoo-car-hire.example");
		BookingConfirmedWithSupplier flight = booked(observer, created, 3, flight(), "http://www.skylink-air.example");
		String record = record(locator);
		// the stay by the airport nearest to it and its hotel code; the car between the depots' codes with its
		// vendor code; the flight by its airline's code, number and class
		assertTrue(record, record.matches(".*segmentType>Hotel<.*origin>CPT<.*text>/HARP-HH-STD/RT-C1D/CU-ZAR1200.00/CF-HB" + trip + "1<.*"));
		assertTrue(record, record.matches(".*segmentType>Car<.*supplierCode>KC<.*origin>JNBT01<.*destination>CPTT01<.*text>CDMR/ARR-0900/DT-1700/CF-HB" + trip + "2/.*"));
		assertTrue(record, record.matches(".*segmentType>Air<.*supplierCode>SL<.*flightNumber>101<.*classOfService>Y<.*"));

		// updated: the stay's segment is written again under its key, with the new confirmation
		BookingUpdated updated = ItinerarySyncJobTest.event(new BookingUpdated(), trip);
		updated.setInternalBookingId(stay.getInternalBookingId());
		updated.setBookingConfirmation(stay.getBookingConfirmation());
		// The stay's confirmation is reused with a new supplier reference, so the update names the
		// same booking with changed content.
		updated.getBookingConfirmation().setSupplierReference("AMENDED" + trip);
		observer.handleBookingUpdated(updated);
		// No link changes on an update, so awaitLinked cannot signal it; the record is re-read
		// every 200 ms for up to 30 seconds instead. The assertion after the loop reports a
		// timeout.
		for (long end = System.currentTimeMillis() + 30000; !record.contains("CF-AMENDED" + trip) && System.currentTimeMillis() < end; Thread.sleep(200)) {
			record = record(locator);
		}
		assertTrue(record, record.contains("CF-AMENDED" + trip) && !record.contains("CF-HB" + trip + "1"));
		// The segment's key is the first comma-separated part of the stay's linked identifier, and
		// the rewritten segment must still carry it.
		String stayKey = ItinerarySyncJobTest.linkedIds(backEnd, stay.getInternalBookingId(), GDS).get(0).getId().split(",")[0];
		assertTrue(record, record.contains("key>" + stayKey + "<"));

		// removed: the flight's segment and its remarks go, the car stays
		BookingRemoved removed = ItinerarySyncJobTest.event(new BookingRemoved(), trip);
		removed.setInternalBookingId(flight.getInternalBookingId());
		removed.setBookingConfirmation(flight.getBookingConfirmation());
		observer.handleBookingRemoved(removed);
		// Waits until the flight's link is gone before reading the record, so the check sees the
		// removal completed.
		ItinerarySyncJobTest.awaitLinked(backEnd, flight.getInternalBookingId(), GDS, false);
		record = record(locator);
		assertTrue(record, !record.contains("segmentType>Air<") && !record.contains("text>HB" + trip + "3<") && record.contains("segmentType>Car<"));
		// The car's booking still has exactly one link.
		assertEquals(1, ItinerarySyncJobTest.linkedIds(backEnd, car.getInternalBookingId(), GDS).size());
	}

	@Test
	public void aBookingIsWrittenThoughTheGdsRefusesTheChangeItsAgencysEnrichmentAsks() throws Exception {
		// agency 5KR's action for www.nedbank.com asks a change that names no record, which the GDS refuses
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		TripObserver observer = ItinerarySyncJobTest.observer(backEnd);
		TripCreated created = tripCreated(trip, "http://www.nedbank.com");
		String locator = created(backEnd, trip, created);
		booked(observer, created, 1, flight(), "http://www.skylink-air.example");
		// split drops only trailing empty strings, so a record with text after its single Air
		// segment splits into 2 pieces. That means exactly one flight segment was written despite
		// the refused change.
		assertEquals(2, record(locator).split("segmentType>Air<").length);
	}

	@Test
	public void aStaysRemarkWithTheHotelsContactIsCutTo107Characters() throws Exception {
		// the client's credential includes the hotel's contact, here its five telephone lines, in the stay's remark
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		TripObserver observer = ItinerarySyncJobTest.observer(backEnd);
		TripCreated created = tripCreated(trip, "http://www.nedbank.com");
		String locator = created(backEnd, trip, created);
		Accomodation stay = stay();
		for (int line = 0; line < 5; line++) {
			Telephone telephone = new Telephone();
			telephone.setCountryCode("27");
			telephone.setAreaCode("21");
			// Each line differs in its last digit (0 to 4), so the five contacts are distinct.
			telephone.setLocalNumber("419000" + line);
			stay.getServiceProvider().getContact().add(telephone);
		}
		booked(observer, created, 1, stay, "http://www.hotel-beds.example");
		// Captures the stay's remark text, from its first slash up to the closing tag. It must
		// contain the stay's confirmation HB + trip + 1 followed by a W- part.
		Matcher remark = Pattern.compile("text>(/[^<]*/CF-HB" + trip + "1/W-[^<]*)<").matcher(record(locator));
		assertTrue(remark.find());
		// The whole remark is exactly 107 characters even with five telephone lines, so the
		// contact must be cut to fit.
		assertEquals(remark.group(1), 107, remark.group(1).length());
	}

	@Test
	public void anUpdatedTransferIsWrittenAgainUnderItsKey() throws Exception {
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		TripObserver observer = ItinerarySyncJobTest.observer(backEnd);
		TripCreated created = tripCreated(trip, UNENRICHED);
		String locator = created(backEnd, trip, created);
		VehicleBasedTransit transfer = new VehicleBasedTransit();
		transfer.setUri("http://www.karoo-car-hire.example/transfers/JNB-CPT");
		transfer.setServiceProvider(provider("http://www.karoo-car-hire.example", "Karoo Car Hire"));
		transfer.setTimeFrame(timeFrame("2027-03-01T09:00:00", "2027-03-01T17:00:00"));
		// From and to are taken from car(), so the transfer uses the same locations, including the
		// one the depot lookup in booked asks about.
		transfer.setFrom(car().getFrom());
		transfer.setTo(car().getTo());
		BookingConfirmedWithSupplier booked = booked(observer, created, 1, transfer, "http://www.karoo-car-hire.example");

		BookingUpdated updated = ItinerarySyncJobTest.event(new BookingUpdated(), trip);
		updated.setInternalBookingId(booked.getInternalBookingId());
		updated.setBookingConfirmation(booked.getBookingConfirmation());
		updated.getBookingConfirmation().setSupplierReference("AMENDED" + trip);
		observer.handleBookingUpdated(updated);
		String record = record(locator);
		// Polls as in the update above, every 200 ms for up to 30 seconds, until the transfer's
		// text shows the amended reference.
		for (long end = System.currentTimeMillis() + 30000; !record.contains("text>AMENDED" + trip + "<") && System.currentTimeMillis() < end; Thread.sleep(200)) {
			record = record(locator);
		}
		String key = ItinerarySyncJobTest.linkedIds(backEnd, booked.getInternalBookingId(), GDS).get(0).getId().split(",")[0];
		assertTrue(record, record.contains("text>AMENDED" + trip + "<") && !record.contains("text>HB" + trip + "1<"));
		assertTrue(record, record.contains("key>" + key + "<") && record.contains("segmentType>TFR<"));
	}

	/**
	 * The booking of the service (its quote stored through the persistence proxy as getQuote stores its quotes)
	 * sent to the push broker; once its segment's id is linked.
	 */
	static BookingConfirmedWithSupplier booked(TripObserver observer, TripCreated trip, int number, Service service, String supplier,
			Cost... components) throws Exception {
		// The id is the trip id with the number appended as text: trip 42 with number 3 gives 423.
		// That id then names the service, quote, booking, invoice and supplier reference, HB423.
		String id = trip.getId() + number;
		service.setId("s" + id);
		Quote quote = new Quote();
		quote.setId("q" + id);
		quote.setUri(supplier + "/quote/" + id);
		quote.getService().add(new ObjectFactory().createQuoteService(service));
		FixedCost cost = new FixedCost();
		cost.setCost(new Cost());
		// The total is number x 1200, so booking 1 costs ZAR 1200.00, the figure the stay's
		// remarks show. Any components given are added beneath this total, and nothing ties their
		// sum to it.
		cost.getCost().setAmount(new BigDecimal(number * 1200 + ".00"));
		cost.getCost().setCurrency("ZAR");
		cost.getCost().getComponent().addAll(Arrays.asList(components));
		quote.getCostComponent().add(cost);
		quote.setRateSource(new RateSource());
		quote.getRateSource().setRateType(RateType.PUBLISHED);
		QuoteResponse quotes = new QuoteResponse();
		quotes.setUri(supplier + "/quotes/" + id);
		ServiceAvailabilityGroup group = new ServiceAvailabilityGroup();
		group.getAvailable().add(service);
		quotes.getAvailability().add(group);
		quotes.getQuote().add(quote);
		PersistQuoteRequest persist = new PersistQuoteRequest();
		persist.setQuoteResponse(quotes);
		// The quote is stored before the booking is sent, because the confirmation refers to it
		// only by URI.
		BackEnd.shared().wired(Persistence.class, p -> p.persistQuote(persist));
		// the directories the destination's builders ask answer before the booking is sent
		GetSupplierCodesForLocationRequest depots = new GetSupplierCodesForLocationRequest();
		depots.setSupplierUri("http://www.karoo-car-hire.example");
		depots.setLocationUri("http://locations.example/airport/JNB");
		// Asks the depot directory about the car supplier at the pick-up location car() uses.
		BackEnd.shared().wired(VehicleHireDepots.class, d -> d.getSupplierCodesForLocation(depots));
		BackEnd.shared().wired(AirportDirectory.class, d -> d.getAllAirports(new GetAllAirportsRequest()));

		// The event belongs to the trip parsed back from the id tripCreated set. Its internal
		// booking id pairs the numeric id with the booking kind, so awaitLinked can find the
		// booking's link.
		BookingConfirmedWithSupplier booked = ItinerarySyncJobTest.event(new BookingConfirmedWithSupplier(), Long.parseLong(trip.getId()));
		booked.setInternalBookingId(ItinerarySyncJobTest.roid(Long.parseLong(id), "booking"));
		booked.setOrder(trip.getOrder());
		BookingConfirmation confirmation = new BookingConfirmation();
		confirmation.setUri(supplier + "/booking/" + id);
		confirmation.setSupplierReference("HB" + id);
		// The confirmation names the stored quote by URI and also carries the service itself.
		confirmation.getBookedQuote().add(quote.getUri());
		confirmation.getService().add(service);
		confirmation.setInvoice(new Invoice());
		confirmation.getInvoice().setUri(supplier + "/invoice/" + id);
		confirmation.getInvoice().setSource(supplier);
		confirmation.getInvoice().setClientOrder(trip.getOrder());
		confirmation.getInvoice().setTotal(cost);
		confirmation.getInvoice().setSettleBy(DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-02-01"));
		booked.setBookingConfirmation(confirmation);
		observer.handleBookingConfirmedWithSupplier(booked);
		// Returns only once the booking is linked under the destination, so callers can read the
		// record straight away.
		ItinerarySyncJobTest.awaitLinked(BackEnd.shared(), booked.getInternalBookingId(), GDS, true);
		return booked;
	}

	/** Three nights in a room of Harbour Hotels at the Cape Town waterfront. */
	static Accomodation stay() throws Exception {
		// DatePoints make the time frame whole days without times of day. Only the GPS position
		// places the stay, and the record shows it by the airport nearest to it.
		Accomodation stay = new Accomodation();
		stay.setUri("http://www.harbour-hotels.example/rooms/HH-STD");
		stay.setServiceProvider(provider("http://www.harbour-hotels.example", "Harbour Hotels"));
		BoundedTimeFrame nights = new BoundedTimeFrame();
		nights.setCommence(new DatePoint());
		((DatePoint) nights.getCommence()).setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-03-01"));
		nights.setComplete(new DatePoint());
		((DatePoint) nights.getComplete()).setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-03-04"));
		stay.setTimeFrame(nights);
		stay.setLocation(new Location());
		GPSLocator waterfront = new GPSLocator();
		waterfront.setLatitude(-33.9036);
		waterfront.setLongitude(18.4207);
		stay.getLocation().getLocator().add(waterfront);
		Room room = new Room();
		room.setName("Standard room");
		stay.getFacility().add(room);
		return stay;
	}

	/** A compact car of Karoo Car Hire from Johannesburg airport at 09:00 to Cape Town airport at 17:00. */
	static VehicleHire car() throws Exception {
		VehicleHire car = new VehicleHire();
		car.setUri("http://www.karoo-car-hire.example/cars/CDMR");
		car.setServiceProvider(provider("http://www.karoo-car-hire.example", "Karoo Car Hire"));
		// Three days and eight hours: 09:00 on the first day to 17:00 on the fourth.
		car.setTimeFrame(timeFrame("2027-03-01T09:00:00", "2027-03-04T17:00:00"));
		car.setFrom(new Location());
		// The location URI that booked asks the depot directory about, so the pick-up depot's code
		// is known.
		car.getFrom().setUri("http://locations.example/airport/JNB");
		car.setTo(new Location());
		car.getTo().setUri("http://locations.example/airport/CPT");
		Car vehicle = new Car();
		vehicle.setClazz(new ServiceClass());
		// The provider-specific class is the vehicle type that appears in the car segment and its
		// remarks.
		vehicle.getClazz().setProviderSpecificClass("CDMR");
		car.setVehicle(vehicle);
		return car;
	}

	/** SkyLink's SL101 from Johannesburg to Cape Town in economy. */
	static Flight flight() throws Exception {
		Flight flight = new Flight();
		flight.setUri("http://www.skylink-air.example/flights/SL101");
		flight.setNumber("SL101");
		flight.setServiceProvider(provider("http://www.skylink-air.example", "SkyLink Air"));
		IndustryIdentifier airline = new IndustryIdentifier();
		// The airline's code under the IATA scheme, which the record shows as the segment's
		// supplier code.
		airline.setScheme("http://en.wikipedia.org/wiki/IATA_code");
		airline.setIdentifier("SL");
		flight.getServiceProvider().getIndustryIdentifier().add(airline);
		flight.setTimeFrame(timeFrame("2027-03-01T07:00:00", "2027-03-01T09:10:00"));
		flight.setFrom(new Airport());
		flight.getFrom().setIataCode("JNB");
		flight.setTo(new Airport());
		flight.getTo().setIataCode("CPT");
		SeatConfiguration seat = new SeatConfiguration();
		seat.setClazz(new SeatClass());
		// The provider-specific class Y is the value the record shows as classOfService.
		seat.getClazz().setProviderSpecificClass("Y");
		flight.getSeat().add(seat);
		return flight;
	}

	/**
	 * Uses DateTimePoints rather than DatePoints, so the car, flight and transfer keep their times
	 * of day.
	 */
	private static BoundedTimeFrame timeFrame(String commence, String complete) throws Exception {
		BoundedTimeFrame timeFrame = new BoundedTimeFrame();
		timeFrame.setCommence(new DateTimePoint());
		((DateTimePoint) timeFrame.getCommence()).setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(commence));
		timeFrame.setComplete(new DateTimePoint());
		((DateTimePoint) timeFrame.getComplete()).setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(complete));
		return timeFrame;
	}

	private static ServiceProvider provider(String uri, String name) {
		ServiceProvider provider = new ServiceProvider();
		provider.setUri(uri);
		provider.setName(name);
		return provider;
	}

	/** The record of the locator as the stand-in GDS's universal record service answers it. */
	static String record(String locator) throws Exception {
		// The service address is the back end's own address with the service name appended.
		// setDoOutput(true) makes the connection POST the envelope written next.
		HttpURLConnection connection = (HttpURLConnection) new URL(BackEnd.shared().address() + "UniversalRecordService").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.getOutputStream().write(("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
				+ "<u:UniversalRecordRetrieveReq xmlns:u=\"http://www.norrito.com/schema/universal_v30_0\"><u:universalRecordLocatorCode>" + locator
				+ "</u:universalRecordLocatorCode></u:UniversalRecordRetrieveReq></S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8));
		// The \A delimiter matches only the start of input, so next returns the whole response
		// body; an empty body would make next throw.
		try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	/** The record's locator, once the trip is created. */
	static String created(BackEnd backEnd, long trip, TripCreated created) throws Exception {
		// The locator is the first identifier linked to the trip under the destination, available
		// only once the destination has made the record.
		ItinerarySyncJobTest.observer(backEnd).handleTripCreated(created);
		return ItinerarySyncJobTest.awaitLinked(backEnd, ItinerarySyncJobTest.roid(trip, "trip"), GDS, true).get(0).getId();
	}

	/** A trip of the client with a stand-in GDS credential, for one traveller with a telephone number. */
	static TripCreated tripCreated(long trip, String company) throws Exception {
		TripCreated tripCreated = ItinerarySyncJobTest.event(new TripCreated(), trip);
		// The event id is the trip number as text; booked parses it back to build its own ids.
		tripCreated.setId(String.valueOf(trip));
		tripCreated.setOrder(new Order());
		tripCreated.getOrder().setCompany(company);
		tripCreated.getOrder().setId("order-" + trip);
		tripCreated.getOrder().setOrderNumber("PO-" + trip);
		// Starts 10 days from today and ends 3 days later. Calendar months are zero-based, hence
		// the + 1, and no time zone is set on either date.
		GregorianCalendar start = new GregorianCalendar();
		start.add(GregorianCalendar.DATE, 10);
		GregorianCalendar end = (GregorianCalendar) start.clone();
		end.add(GregorianCalendar.DATE, 3);
		tripCreated.setIntendedStartDate(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(start.get(GregorianCalendar.YEAR),
				start.get(GregorianCalendar.MONTH) + 1, start.get(GregorianCalendar.DAY_OF_MONTH), javax.xml.datatype.DatatypeConstants.FIELD_UNDEFINED));
		tripCreated.setIntendedEndDate(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(end.get(GregorianCalendar.YEAR),
				end.get(GregorianCalendar.MONTH) + 1, end.get(GregorianCalendar.DAY_OF_MONTH), javax.xml.datatype.DatatypeConstants.FIELD_UNDEFINED));
		Person traveller = new Person();
		traveller.setName(new PersonName());
		traveller.getName().setFirstName("Thandi");
		// The trip number in the surname keeps each trip's traveller distinct.
		traveller.getName().setSurName("Traveller" + trip);
		Telephone telephone = new Telephone();
		telephone.setRole(TELEPHONE_ROLE);
		telephone.setCountryCode("27");
		telephone.setAreaCode("11");
		telephone.setLocalNumber("5550100");
		traveller.getContact().add(telephone);
		tripCreated.getTraveller().add(traveller);
		return tripCreated;
	}

	/**
	 * The role given to the traveller's telephone in tripCreated.
	 */
	private static final String TELEPHONE_ROLE = "http://www.dortanex.com/contact/role/mobile";
}
