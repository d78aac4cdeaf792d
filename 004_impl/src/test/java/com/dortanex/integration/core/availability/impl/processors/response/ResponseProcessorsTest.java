/*
 * Each test fills a fresh response with one availability group through offer and quote, runs a
 * single processor with a null context, and checks the group's services and the services its
 * quotes refer to. Flights are timed in hours from BASE. offer adds a published quote only when a
 * price is given; quote adds further quotes, of any rate type, for an existing offer.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.junit.Test;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.ObjectFactory;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.RateSource;
import com.dortanex.transit._2008a.availability.RateType;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;

/**
 * The rules of the response processors that filter and order the offers.
 */
public class ResponseProcessorsTest {

	private static final long HOUR = 3600000L;
	/**
	 * Fixed once when the class loads, 48 hours ahead, so offers from hour 0 are in the future. An
	 * offer from hour -49 commences an hour before the class loaded.
	 */
	private static final long BASE = System.currentTimeMillis() + 48 * HOUR;

	private final QuoteResponse response = new QuoteResponse();
	private final ServiceAvailabilityGroup group = new ServiceAvailabilityGroup();

	/**
	 * JUnit creates a new instance for each test, so each test starts with one empty group.
	 */
	public ResponseProcessorsTest() {
		response.getAvailability().add(group);
	}

	@Test
	public void theTimeWindowDropsOffersOutsideTheRequestedBoundsWithTheirQuotes() throws Exception {
		// Requests hours 0 to 4. early commences at -1 and late completes at 5, so both go.
		// untimed has no time frame and stays.
		group.setRequested(flight(null, 0, 4));
		offer("early", -1, 1, "100");
		Flight inside = offer("inside", 0, 2, "100");
		offer("late", 2, 5, "100");
		Flight untimed = offer("untimed", null, null, "100");

		process(new RestrictToRequestedTimeWindow());

		assertEquals(Arrays.asList(inside, untimed), group.getAvailable());
		assertEquals(Arrays.asList(inside, untimed), quotedServices());
	}

	@Test
	public void offersCommencingBeforeNowAreDroppedWithTheirQuotes() throws Exception {
		// Commences at -49, one hour before the class loaded, so it lies in the past whenever the
		// test runs.
		offer("past", -49, -47, "100");
		Flight future = offer("future", 0, 2, "100");

		process(new RemoveServicesCommencingInPast());

		assertEquals(Arrays.asList(future), group.getAvailable());
		assertEquals(Arrays.asList(future), quotedServices());
	}

	@Test
	public void offersNoQuoteRefersToAreDropped() throws Exception {
		// A null price adds no quote, so this offer is unquoted.
		offer("unquoted", 0, 2, null);
		Flight quoted = offer("quoted", 0, 2, "100");

		process(new RemoveServicesWithNoQuotes());

		assertEquals(Arrays.asList(quoted), group.getAvailable());
	}

	@Test
	public void aPublicOfferGoesOnlyWhereTheSameServiceHasACheaperPrivateRate() throws Exception {
		// Quote order is private a at 90, public a at 100, public b at 100, private b at 110. Only
		// public a has a cheaper private rate, so it goes with its quote.
		Flight cheaperPrivate = offer("a", 0, 2, null);
		quote(cheaperPrivate, "90", RateType.PRIVATE);
		offer("a", 0, 2, "100");
		Flight publicB = offer("b", 0, 2, "100");
		Flight dearerPrivate = offer("b", 0, 2, null);
		quote(dearerPrivate, "110", RateType.PRIVATE);

		process(new RemovePublicServicesWithCheaperPrivate());

		assertEquals(Arrays.asList(cheaperPrivate, publicB, dearerPrivate), group.getAvailable());
		assertEquals(Arrays.asList(cheaperPrivate, publicB, dearerPrivate), quotedServices());
	}

	@Test
	public void resultsAreOrderedCheapestFirstAndUnpricedLast() throws Exception {
		// dear is priced both at 300 and at a private 50, so its cheapest price puts it first.
		// cheap and laterCheap both cost 100, and cheap comes next because it commences an hour
		// earlier. unpriced has a quote without costs, so it comes last.
		Flight unpriced = offer("unpriced", 0, 2, null);
		quote(unpriced, null, RateType.PUBLISHED);
		Flight dear = offer("dear", 0, 2, "300");
		Flight laterCheap = offer("laterCheap", 1, 3, "100");
		Flight cheap = offer("cheap", 0, 2, "100");
		quote(dear, "50", RateType.PRIVATE);

		process(new OrderResults());

		assertEquals(Arrays.asList(dear, cheap, laterCheap, unpriced), group.getAvailable());
		List<BigDecimal> prices = new ArrayList<BigDecimal>();
		for (Quote quote : response.getQuote()) {
			prices.add(OrderResults.price(quote));
		}
		assertEquals(Arrays.asList(new BigDecimal("50"), new BigDecimal("100"), new BigDecimal("100"), new BigDecimal("300"), null), prices);
	}

	private void process(QuoteResponseProcessor processor) {
		// None of these processors is given a context.
		processor.processResponse(response, null);
	}

	private List<Object> quotedServices() {
		List<Object> services = new ArrayList<Object>();
		for (Quote quote : response.getQuote()) {
			// quote adds exactly one service to each quote, so the first one is the quoted offer.
			services.add(quote.getService().get(0).getValue());
		}
		return services;
	}

	/** An offered flight from the hours after the base time, added to the group, priced if a price is given. */
	private Flight offer(String uri, Integer from, Integer to, String price) throws Exception {
		Flight flight = flight(uri, from, to);
		group.getAvailable().add(flight);
		if (price != null) {
			quote(flight, price, RateType.PUBLISHED);
		}
		return flight;
	}

	private static Flight flight(String uri, Integer from, Integer to) throws Exception {
		Flight flight = new Flight();
		flight.setUri(uri);
		if (from != null) {
			BoundedTimeFrame timeFrame = new BoundedTimeFrame();
			// to is unboxed along with from, so callers give both hours or neither. An Integer
			// times a long gives a long.
			timeFrame.setCommence(point(BASE + from * HOUR));
			timeFrame.setComplete(point(BASE + to * HOUR));
			flight.setTimeFrame(timeFrame);
		}
		return flight;
	}

	private void quote(Service service, String price, RateType rateType) {
		Quote quote = new Quote();
		// The processors match quoted services by identity, so the element must hold this very
		// flight.
		quote.getService().add(new ObjectFactory().createQuoteService(service));
		if (price != null) {
			FixedCost cost = new FixedCost();
			cost.setCost(new Cost());
			cost.getCost().setAmount(new BigDecimal(price));
			quote.getCostComponent().add(cost);
		}
		// Every quote gets a rate source, even an unpriced one, so isPrivate sees the rate type
		// given.
		quote.setRateSource(new RateSource());
		quote.getRateSource().setRateType(rateType);
		response.getQuote().add(quote);
	}

	private static DateTimePoint point(long millis) throws Exception {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(millis);
		DateTimePoint point = new DateTimePoint();
		point.setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar));
		return point;
	}
}
