package com.dortanex.integration.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsRequest;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;
import com.dortanex.transit._2008a.Location;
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
import com.dortanex.transit._2008a.location.GPSLocator;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.persistence.PersistQuoteRequest;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.transit._2014a.trip.events.BookingRemoved;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.dortanex.transit._2014a.trip.events.TripFinalised;
import com.dortanex.transit._2014a.trip.events.TripRemoved;
import com.dortanex.transit._2014a.trip.events.service.soap.TripObserver;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

/**
 * Trip events delivered by the itinerary push broker to the GDS destination (022) on the running back end,
 * which keeps the record in the stand-in GDS.
 */
public class GdsDestinationJobTest {

	private static final String GDS = "http://www.norrito.com/uapi";

	/** A client whose agency (G26) has no enrichment action for it, so its bookings get no agency remarks. */
	private static final String UNENRICHED = "http://www.example-mining.example";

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
		assertEquals(6, locator.get(0).getId().length());
		assertEquals(1, ItinerarySyncJobTest.linkedIds(backEnd, ItinerarySyncJobTest.roid(trip, "trip"), "http://www.norrito.com/galileo").size());

		// finalised: the PNR is placed on the client's queue and auto-invoiced; a failure would be mailed and
		// unsubscribe the trip, so that the removal that follows would not be delivered
		TripFinalised finalised = ItinerarySyncJobTest.event(new TripFinalised(), trip);
		finalised.setOrder(tripCreated(trip, "http://www.nedbank.com").getOrder());
		observer.handleTripFinalised(finalised);
		// removing a trip is not implemented by the GDS destination: a permanent failure, mailed
		observer.handleTripRemoved(ItinerarySyncJobTest.event(new TripRemoved(), trip));
		File mail = ItinerarySyncJobTest.awaitMail(backEnd, String.valueOf(trip));
		String text = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("a permanent failure while processing a 'Remove Trip' for itinerary destination '" + GDS + "'"));
		GetRelevantDestinationsRequest relevant = new GetRelevantDestinationsRequest();
		relevant.setEvent(ItinerarySyncJobTest.event(new TripRemoved(), trip));
		assertTrue(backEnd.service(ItineraryEventFilter.class).getRelevantDestinations(relevant).getDestinations().isEmpty());
	}

	@Test
	public void aBookedHotelStayBecomesAPassiveSegmentOfTheRecordAndItsRemovalDeletesIt() throws Exception {
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		TripObserver observer = ItinerarySyncJobTest.observer(backEnd);
		observer.handleTripCreated(tripCreated(trip, UNENRICHED));
		ItinerarySyncJobTest.awaitLinked(backEnd, ItinerarySyncJobTest.roid(trip, "trip"), GDS, true);

		Accomodation stay = stay(trip);
		Quote quote = persistedQuote(stay);
		RealmObjectIdentifier booking = ItinerarySyncJobTest.roid(trip * 10, "booking");
		BookingConfirmedWithSupplier booked = ItinerarySyncJobTest.event(new BookingConfirmedWithSupplier(), trip);
		booked.setInternalBookingId(booking);
		booked.setOrder(tripCreated(trip, UNENRICHED).getOrder());
		booked.setBookingConfirmation(confirmation(quote, stay, booked.getOrder()));
		observer.handleBookingConfirmedWithSupplier(booked);
		List<RealmObjectIdentifier> segment = ItinerarySyncJobTest.awaitLinked(backEnd, booking, GDS, true);
		assertEquals("http://www.dortanex.com/booking", segment.get(0).getType());

		BookingRemoved removed = ItinerarySyncJobTest.event(new BookingRemoved(), trip);
		removed.setInternalBookingId(booking);
		removed.setBookingConfirmation(booked.getBookingConfirmation());
		observer.handleBookingRemoved(removed);
		ItinerarySyncJobTest.awaitLinked(backEnd, booking, GDS, false);
	}

	private static Accomodation stay(long trip) throws Exception {
		Accomodation stay = new Accomodation();
		stay.setId("s" + trip);
		stay.setUri("http://www.harbour-hotels.example/rooms/HH-STD");
		stay.setServiceProvider(new ServiceProvider());
		stay.getServiceProvider().setUri("http://www.harbour-hotels.example");
		stay.getServiceProvider().setName("Harbour Hotels");
		long start = System.currentTimeMillis() + 10 * 24 * 3600000L;
		BoundedTimeFrame nights = new BoundedTimeFrame();
		nights.setCommence(day(start));
		nights.setComplete(day(start + 3 * 24 * 3600000L));
		stay.setTimeFrame(nights);
		stay.setLocation(new Location());
		stay.getLocation().setName("Cape Town");
		GPSLocator waterfront = new GPSLocator();
		waterfront.setLatitude(-33.9036);
		waterfront.setLongitude(18.4207);
		stay.getLocation().getLocator().add(waterfront);
		Room room = new Room();
		room.setSupplierCode("HH-STD");
		room.setName("Standard room");
		stay.getFacility().add(room);
		return stay;
	}

	private static DatePoint day(long millis) throws Exception {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(millis);
		DatePoint day = new DatePoint();
		day.setDate(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), DatatypeConstants.FIELD_UNDEFINED));
		return day;
	}

	/** A quote for the stay, stored through the persistence proxy as getQuote stores its quotes. */
	private static Quote persistedQuote(Accomodation stay) throws Exception {
		Quote quote = new Quote();
		quote.setId("q" + stay.getId());
		quote.setUri("http://www.hotel-beds.example/quote/" + quote.getId());
		quote.getService().add(new ObjectFactory().createQuoteService(stay));
		FixedCost cost = new FixedCost();
		cost.setCost(new Cost());
		cost.getCost().setAmount(new BigDecimal("3600.00"));
		cost.getCost().setCurrency("ZAR");
		quote.getCostComponent().add(cost);
		quote.setRateSource(new RateSource());
		quote.getRateSource().setRateCode("BAR");
		quote.getRateSource().setRateType(RateType.PUBLISHED);
		QuoteResponse quotes = new QuoteResponse();
		quotes.setUri("http://www.hotel-beds.example/quotes/" + quote.getId());
		ServiceAvailabilityGroup group = new ServiceAvailabilityGroup();
		group.getAvailable().add(stay);
		quotes.getAvailability().add(group);
		quotes.getQuote().add(quote);
		PersistQuoteRequest persist = new PersistQuoteRequest();
		persist.setQuoteResponse(quotes);
		backEnd.service(Persistence.class).persistQuote(persist);
		return quote;
	}

	private static BookingConfirmation confirmation(Quote quote, Accomodation stay, Order order) {
		BookingConfirmation confirmation = new BookingConfirmation();
		confirmation.setUri("http://www.hotel-beds.example/booking/" + stay.getId());
		confirmation.setSupplierReference("HB" + stay.getId());
		confirmation.getBookedQuote().add(quote.getUri());
		confirmation.getService().add(stay);
		confirmation.setInvoice(new Invoice());
		confirmation.getInvoice().setUri("http://www.hotel-beds.example/invoice/" + stay.getId());
		confirmation.getInvoice().setSource("http://www.hotel-beds.example");
		confirmation.getInvoice().setClientOrder(order);
		confirmation.getInvoice().setTotal((FixedCost) quote.getCostComponent().get(0));
		return confirmation;
	}

	/** A trip of the client with a stand-in GDS credential, for one traveller with a telephone number. */
	private static TripCreated tripCreated(long trip, String company) throws Exception {
		TripCreated tripCreated = ItinerarySyncJobTest.event(new TripCreated(), trip);
		tripCreated.setId(String.valueOf(trip));
		tripCreated.setOrder(new Order());
		tripCreated.getOrder().setCompany(company);
		tripCreated.getOrder().setId("order-" + trip);
		tripCreated.getOrder().setOrderNumber("PO-" + trip);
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

	private static final String TELEPHONE_ROLE = "http://www.dortanex.com/contact/role/mobile";
}
