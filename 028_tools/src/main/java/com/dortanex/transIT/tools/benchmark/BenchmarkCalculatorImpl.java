/*
 * calculateBenchmarks builds one Benchmark per requested type, in request order. For every
 * availability group it scans all quotes, keeps the single best match, and adds it unless an equal
 * quote is already present. Price, published rate and group membership come from the three private
 * helpers. A type with no matching priced quotes still yields a Benchmark, with an empty list.
 */
package com.dortanex.transIT.tools.benchmark;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.RateType;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.payment.CostComponent;
import com.dortanex.transit._2008a.payment.FixedCost;

/**
 * For each requested service (availability group), among the priced quotes that refer to one of its offered
 * services: "http://en.wikipedia.org/wiki/Cheap" is the cheapest quote; "http://en.wikipedia.org/wiki/Flexibility"
 * is the dearest quote at a published rate, the full fare that the flexible benchmark stands for. A quote's
 * price is the sum of its fixed costs.
 */
public class BenchmarkCalculatorImpl implements BenchmarkCalculator {

	static final String CHEAP = "http://en.wikipedia.org/wiki/Cheap";
	static final String FLEXIBILITY = "http://en.wikipedia.org/wiki/Flexibility";

	@Override
	public CalculateBenchmarksResponse calculateBenchmarks(CalculateBenchmarksRequest request) throws UnknownBenchmarkTypeException {
		CalculateBenchmarksResponse response = new CalculateBenchmarksResponse();
		for (String type : request.getBenchmarkTypes()) {
			// An unknown type throws at once, so benchmarks computed for earlier types are
			// discarded along with the response.
			if (!CHEAP.equals(type) && !FLEXIBILITY.equals(type)) {
				throw new UnknownBenchmarkTypeException(type);
			}
			Benchmark benchmark = new Benchmark(type);
			for (ServiceAvailabilityGroup group : request.getQuoteResponse().getAvailability()) {
				Quote best = null;
				for (Quote quote : request.getQuoteResponse().getQuote()) {
					// Comparisons are strict, so ties keep the earlier quote: cheap over prices
					// 10, 8, 8 picks the first 8. Unpriced quotes are skipped, and for flexibility
					// so are private-rate ones.
					if (price(quote) != null && refersToOneOf(quote, group) && (CHEAP.equals(type)
							? best == null || price(quote).compareTo(price(best)) < 0
							: isPublished(quote) && (best == null || price(quote).compareTo(price(best)) > 0))) {
						best = quote;
					}
				}
				// One quote can win for several groups but is listed once.
				if (best != null && !benchmark.getQuotes().contains(best)) {
					benchmark.getQuotes().add(best);
				}
			}
			response.getBenchmarks().add(benchmark);
		}
		return response;
	}

	private static boolean isPublished(Quote quote) {
		// A quote with no rate source, or any rate type other than PRIVATE, counts as published.
		return quote.getRateSource() == null || quote.getRateSource().getRateType() != RateType.PRIVATE;
	}

	private static boolean refersToOneOf(Quote quote, ServiceAvailabilityGroup group) {
		for (JAXBElement<Object> service : quote.getService()) {
			for (Service available : group.getAvailable()) {
				// An identity match: a service equal to one in the group but held as a separate
				// object does not count.
				if (service.getValue() == available) {
					return true;
				}
			}
		}
		return false;
	}

	private static BigDecimal price(Quote quote) {
		BigDecimal price = null;
		// Only FixedCost parts with a cost and an amount are added: 20.00 and 5.50 give 25.50.
		// With none, the price is null and the quote is skipped.
		for (CostComponent component : quote.getCostComponent()) {
			if (component instanceof FixedCost && ((FixedCost) component).getCost() != null
					&& ((FixedCost) component).getCost().getAmount() != null) {
				price = price == null ? ((FixedCost) component).getCost().getAmount() : price.add(((FixedCost) component).getCost().getAmount());
			}
		}
		return price;
	}
}
