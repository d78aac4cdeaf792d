/*
 * Drives the availability broker through its SOAP port on the shared back end. Setup fetches the
 * WSDL, then waits until two suppliers are listed and the persistence service answers, so each
 * case starts from a wired system. Cases that change supplier or broker settings through
 * Configuration Admin restore each configuration from its file in a finally block and wait for two
 * suppliers again, because later cases rely on both. The static helpers build the request from
 * START and find groups, quotes and prices in the response.
 */
package com.dortanex.integration.launcher;

import static com.dortanex.integration.launcher.BackEnd.expectFault;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.transit._2008a.Itinerary;
import com.dortanex.transit._2008a.TravelRequirement;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.availability.GetAvailableSuppliersRequest;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteRequest;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.RateType;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.availability.servicesoap.AvailabilityBroker;
import com.dortanex.transit._2008a.availability.servicesoap.InsufficientInformation;
import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.flight.IndustrySeatClass;
import com.dortanex.transit._2008a.flight.SeatClass;
import com.dortanex.transit._2008a.flight.SeatConfiguration;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.persistence.RetreiveQuotesRequest;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.suppliers.SupplierException;
import com.dortanex.transit._2008a.suppliers.SupplierInfo;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;

/**
 * getQuote and getAvailableSuppliers over SOAP on the running back end, with the stand-in suppliers (a flight
 * supplier and a hotel supplier), preferences, service provider directory and persistence.
 */
public class AvailabilityJobTest {

	private static final String SKYLINK = "http://www.skylink-air.example";
	private static final String HOTEL_BEDS = "http://www.hotel-beds.example";
	/**
	 * HOUR is in milliseconds, and START divides by it to drop the minutes and seconds before
	 * adding 240 hours. For example, a current time of 10:37 gives 10:00 ten days on.
	 */
	private static final long HOUR = 3600000L;
	/** Ten days from now at a whole hour, when the requested travel starts. */
	private static final long START = (System.currentTimeMillis() / HOUR + 240) * HOUR;

	private static BackEnd backEnd;
	private static AvailabilityBroker broker;

	@BeforeClass
	public static void start() throws Exception {
		backEnd = BackEnd.shared();
		// Service.create needs the service QName declared in the broker's WSDL, and the port is
		// bound to the address that WSDL publishes.
		broker = Service.create(backEnd.awaitWsdl("AvailabilityBroker"),
				new QName("http://osgi.impl.availability.core.integration.dortanex.com/", "ComponentService")).getPort(AvailabilityBroker.class);
		// Quoting cases expect answers from both the flight and the hotel supplier, so setup waits
		// for both to be listed first.
		awaitSuppliers(2);
		// Repeats retrieveInvoices until it stops throwing, so the persistence lookup at the end
		// of the first case does not fail while the proxy is still connecting.
		backEnd.wired(Persistence.class, p -> p.retrieveInvoices(new com.dortanex.transit._2008a.persistence.RetrieveInvoicesRequest()));
	}

	@Test
	public void aFlightAndAHotelStayAreQuotedFilteredOrderedBenchmarkedEnrichedAndPersisted() throws Exception {
		// Asserts an empty supplier-exception list first, so a supplier failure shows up here
		// rather than as a missing group below.
		QuoteResponse response = broker.getQuote(request("http://www.nedbank.com"));

		assertEquals(Collections.emptyList(), response.getSupplierException());
		ServiceAvailabilityGroup flights = group(response, Flight.class);
		ServiceAvailabilityGroup stays = group(response, Accomodation.class);
		// the flight three hours later arrives after the requested window; the public rate of the first has a
		// cheaper private twin (the client's private rate with the airline)
		assertEquals(1, flights.getAvailable().size());
		Flight flight = (Flight) flights.getAvailable().get(0);
		assertEquals("flight:sl:sl101:" + dateTime(START) + "#economy", flight.getUri());
		assertEquals(RateType.PRIVATE, quoteOf(response, flight).getRateSource().getRateType());
		assertEquals(new BigDecimal("1305.00"), price(quoteOf(response, flight)));
		// three nights: the lodge (950 a night) before the hotel's private rate (90% of 1200)
		assertEquals(2, stays.getAvailable().size());
		assertEquals(new BigDecimal("2850.00"), price(quoteOf(response, stays.getAvailable().get(0))));
		assertEquals(new BigDecimal("3240.00"), price(quoteOf(response, stays.getAvailable().get(1))));
		assertEquals("Highveld Lodges", stays.getAvailable().get(0).getServiceProvider().getName());
		assertEquals(3, response.getQuote().size());
		assertEquals(2, response.getCheapest().size());
		assertTrue(response.getCheapest().contains(quoteOf(response, flight)));

		// Reading the three quote URIs back from persistence shows that getQuote stored each quote
		// it returned.
		RetreiveQuotesRequest retrieve = new RetreiveQuotesRequest();
		for (Quote quote : response.getQuote()) {
			retrieve.getId().add(quote.getUri());
		}
		assertEquals(3, backEnd.service(Persistence.class).retrieveQuotes(retrieve).getQuote().size());
	}

	@Test
	public void aRequestWithoutARequiredServiceIsInsufficientInformation() throws Exception {
		QuoteRequest request = request("http://www.nedbank.com");
		// With its required services cleared the itinerary is empty, and the broker must reject it
		// with an InsufficientInformation fault rather than answer.
		request.getTravel().getRequired().getService().clear();
		expectFault(InsufficientInformation.class, () -> broker.getQuote(request));
	}

	@Test
	public void withNoSupplierTheResponseSaysSo() throws Exception {
		// Both supplier configurations are deleted, and awaitSuppliers(0) then waits until the
		// broker lists none before it quotes.
		backEnd.configure("FlightSupplier", null);
		backEnd.configure("HotelSupplier", null);
		try {
			awaitSuppliers(0);
			QuoteResponse response = broker.getQuote(request("http://www.nedbank.com"));
			assertEquals("No suppliers whatsoever are currently available", response.getSupplierException().get(0).getDetails());
			// Each of the two requested services still gets its own availability group, even with
			// no supplier.
			assertEquals(2, response.getAvailability().size());
		} finally {
			backEnd.restore("FlightSupplier");
			backEnd.restore("HotelSupplier");
			awaitSuppliers(2);
		}
	}

	@Test
	public void aSupplierSlowerThanTheTimeoutGivesItsSupplierException() throws Exception {
		// The flight supplier keeps its file settings but gets a response.delay of 3000, above the
		// broker's supplier.timeout of 1000, so only that supplier misses the deadline.
		Map<String, Object> slow = Launcher.read(new java.io.File("conf/FlightSupplier.cfg"));
		slow.put("response.delay", "3000");
		backEnd.configure("FlightSupplier", slow);
		backEnd.configure("AvailabilityBroker", Collections.<String, Object>singletonMap("supplier.timeout", "1000"));
		try {
			awaitSuppliers(2);
			QuoteResponse response = broker.getQuote(request("http://www.nedbank.com"));
			assertEquals(1, response.getSupplierException().size());
			SupplierException timedOut = response.getSupplierException().get(0);
			assertEquals(SKYLINK, timedOut.getSupplier());
			assertEquals("Supplier did not respond in time (2 calls)", timedOut.getDetails());
			// The hotel supplier's two stays are still quoted alongside the flight supplier's
			// timeout.
			assertEquals(2, group(response, Accomodation.class).getAvailable().size());
		} finally {
			backEnd.restore("FlightSupplier");
			backEnd.restore("AvailabilityBroker");
			awaitSuppliers(2);
		}
	}

	@Test
	public void theAvailableSuppliersAreListedWithTheirExternalNames() throws Exception {
		// a supplier that another case configured again may still be registering again
		List<String> suppliers = new ArrayList<String>();
		for (long end = System.currentTimeMillis() + 30000; suppliers.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(200)) {
			suppliers.clear();
			for (SupplierInfo info : broker.getAvailableSuppliers(new GetAvailableSuppliersRequest()).getSupplierInfo()) {
				suppliers.add(info.getSupplier() + " " + info.getName());
			}
		}
		// Sorting makes the expected order independent of the order in which suppliers registered;
		// the hotel supplier reports no name, which prints as null.
		Collections.sort(suppliers);
		assertEquals("[" + HOTEL_BEDS + " null, " + SKYLINK + " SkyLink Air]", suppliers.toString());
	}

	/**
	 * Polls every 200 ms for up to 30 seconds, because the supplier list can lag a configuration
	 * change, then fails with the count it waited for.
	 */
	static void awaitSuppliers(int count) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			if (broker.getAvailableSuppliers(new GetAvailableSuppliersRequest()).getSupplierInfo().size() == count) {
				return;
			}
		}
		throw new AssertionError("not " + count + " suppliers");
	}

	/** A flight from Johannesburg to Cape Town arriving within four hours, and a three-night stay. */
	static QuoteRequest request(String company) throws Exception {
		Flight flight = new Flight();
		flight.setFrom(new Airport());
		flight.getFrom().setIataCode("JNB");
		flight.setTo(new Airport());
		flight.getTo().setIataCode("CPT");
		SeatConfiguration seat = new SeatConfiguration();
		seat.setClazz(new SeatClass());
		seat.getClazz().setIndustryClass(IndustrySeatClass.Economy);
		flight.getSeat().add(seat);
		// The flight must arrive between START and START plus 4 hours.
		flight.setTimeFrame(timeFrame(START, START + 4 * HOUR));
		Accomodation stay = new Accomodation();
		// The stay begins 7 hours after START, 3 hours after the flight window closes, and lasts
		// 63 hours.
		stay.setTimeFrame(timeFrame(START + 7 * HOUR, START + 70 * HOUR));
		QuoteRequest request = new QuoteRequest();
		request.setCompany(company);
		request.setTravel(new TravelRequirement());
		request.getTravel().setRequired(new Itinerary());
		request.getTravel().getRequired().getService().add(flight);
		request.getTravel().getRequired().getService().add(stay);
		return request;
	}

	static BoundedTimeFrame timeFrame(long commence, long complete) throws Exception {
		BoundedTimeFrame timeFrame = new BoundedTimeFrame();
		timeFrame.setCommence(new DateTimePoint());
		((DateTimePoint) timeFrame.getCommence()).setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(dateTime(commence)));
		timeFrame.setComplete(new DateTimePoint());
		((DateTimePoint) timeFrame.getComplete()).setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(dateTime(complete)));
		return timeFrame;
	}

	private static String dateTime(long millis) throws Exception {
		GregorianCalendar calendar = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
		calendar.setTimeInMillis(millis);
		// The calendar is built in UTC, and removing .000 keeps whole seconds, the form the flight
		// URI asserted in the first case carries.
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar).toXMLFormat().replace(".000", "");
	}

	static ServiceAvailabilityGroup group(QuoteResponse response, Class<?> type) {
		for (ServiceAvailabilityGroup group : response.getAvailability()) {
			// Groups are chosen by the type of the requested service, so the lookup does not
			// depend on their order in the response.
			if (type.isInstance(group.getRequested())) {
				return group;
			}
		}
		throw new AssertionError("No group for a " + type.getSimpleName());
	}

	static Quote quoteOf(QuoteResponse response, com.dortanex.transit._2008a.Service service) {
		for (Quote quote : response.getQuote()) {
			for (JAXBElement<Object> quoted : quote.getService()) {
				// Compares with ==, so this finds only the quote whose entry is the very object
				// taken from the group, not an equal copy.
				if (quoted.getValue() == service) {
					return quote;
				}
			}
		}
		throw new AssertionError("No quote for " + service.getUri());
	}

	private static BigDecimal price(Quote quote) {
		// Reads only the first cost component, taking it to be a FixedCost, and returns its
		// amount.
		return ((FixedCost) quote.getCostComponent().get(0)).getCost().getAmount();
	}
}
