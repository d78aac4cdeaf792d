/*
 * Tests BenchmarkCalculatorImpl against one QuoteResponse that the helper methods fill with
 * availability groups and quotes. Each quote gets a new Flight service, and that service is also
 * added to the given group's available list, so the calculator can link a quote to its group
 * through the service. The test expects one benchmark for each requested type, in request order.
 * Each benchmark holds one quote per group: the cheapest quote for the cheap type, and the dearest
 * published quote for the flexibility type.
 */
package com.dortanex.transIT.tools.benchmark;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.dortanex.transit._2008a.availability.ObjectFactory;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.RateSource;
import com.dortanex.transit._2008a.availability.RateType;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.FixedCost;

/**
 * The cheapest and the flexible benchmark, per requested service.
 */
public class BenchmarkCalculatorImplTest {

	/**
	 * Shared by group() and quote(). JUnit 4 makes a new instance of the test class for each test
	 * method, so every test starts with an empty response.
	 */
	private final QuoteResponse response = new QuoteResponse();

	@Test
	public void eachGroupHasItsCheapestQuoteAndItsDearestPublishedOne() throws Exception {
		ServiceAvailabilityGroup flights = group();
		ServiceAvailabilityGroup hotels = group();
		// In the flights group, 900 private is the cheapest of the four quotes. Of the two
		// published quotes, 2000 beats 1200, so fullFare is the expected flexible benchmark even
		// though the 2500 private quote costs more.
		Quote cheapFlight = quote(flights, "900", RateType.PRIVATE);
		Quote fullFare = quote(flights, "2000", RateType.PUBLISHED);
		quote(flights, "2500", RateType.PRIVATE);
		quote(flights, "1200", RateType.PUBLISHED);
		// A null rate type leaves the quote with no RateSource. Because it is the hotel group's
		// only quote, the test expects it in both benchmarks.
		Quote onlyHotel = quote(hotels, "3000", null);
		// a quote for a service offered in no group of the response sets no benchmark
		quote(new ServiceAvailabilityGroup(), "1", RateType.PUBLISHED);

		CalculateBenchmarksRequest request = new CalculateBenchmarksRequest();
		request.setQuoteResponse(response);
		request.setBenchmarkTypes(Arrays.asList(BenchmarkCalculatorImpl.CHEAP, BenchmarkCalculatorImpl.FLEXIBILITY));
		CalculateBenchmarksResponse benchmarks = new BenchmarkCalculatorImpl().calculateBenchmarks(request);

		// Index 0 is CHEAP, the first requested type. Quotes follow group order, flights then
		// hotels. The orphan quote of 1 is the cheapest of all, yet it is left out.
		assertEquals(Arrays.asList(cheapFlight, onlyHotel), benchmarks.getBenchmarks().get(0).getQuotes());
		assertEquals(Arrays.asList(fullFare, onlyHotel), benchmarks.getBenchmarks().get(1).getQuotes());
	}

	@Test(expected = UnknownBenchmarkTypeException.class)
	public void anUnknownTypeIsRefused() throws Exception {
		CalculateBenchmarksRequest request = new CalculateBenchmarksRequest();
		request.setQuoteResponse(response);
		// A benchmark type string that the calculator does not recognise.
		request.setBenchmarkTypes(Collections.singletonList("http://en.wikipedia.org/wiki/Comfort"));
		new BenchmarkCalculatorImpl().calculateBenchmarks(request);
	}

	private ServiceAvailabilityGroup group() {
		ServiceAvailabilityGroup group = new ServiceAvailabilityGroup();
		response.getAvailability().add(group);
		return group;
	}

	/** A quote for a new service offered in the group. */
	private Quote quote(ServiceAvailabilityGroup group, String price, RateType rateType) {
		// A fresh service for each quote, so each quote maps to exactly one group.
		Flight service = new Flight();
		group.getAvailable().add(service);
		Quote quote = new Quote();
		quote.getService().add(new ObjectFactory().createQuoteService(service));
		// The price is carried as the amount of a single FixedCost component.
		FixedCost cost = new FixedCost();
		cost.setCost(new Cost());
		cost.getCost().setAmount(new BigDecimal(price));
		quote.getCostComponent().add(cost);
		// Null skips the rate source entirely, which models a quote that has none.
		if (rateType != null) {
			quote.setRateSource(new RateSource());
			quote.getRateSource().setRateType(rateType);
		}
		// Every quote is added to the response whatever its group, so the orphan quote is still
		// among the response's quotes.
		response.getQuote().add(quote);
		return quote;
	}
}
