/*
 * processResponse sorts the response's quote list in place by price, then sorts each availability
 * group's service list with a comparator that calls cheapest for both services. cheapest sums the
 * fixed costs of every quote that refers to the service, so each comparison rescans all quotes.
 * price is package-visible and is reused by RemovePublicServicesWithCheaperPrivate and by the
 * tests. Commencement times come from RestrictToRequestedTimeWindow.commence, so both processors
 * read a service's time frame the same way.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.payment.CostComponent;
import com.dortanex.transit._2008a.payment.FixedCost;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.bind.JAXBElement;

/**
 * Orders the results cheapest first: the quotes by price, and the services of each group by the price of the
 * cheapest quote that refers to them, then by when they commence. Unpriced quotes and services come last.
 */
public class OrderResults implements QuoteResponseProcessor {

    @Override
    public void processResponse(final QuoteResponse quoteResponse, QuoteResponseProcessor.Context context) {
        // Collections.sort is stable, so quotes with equal prices, or with no price, keep their
        // previous relative order.
        Collections.sort(quoteResponse.getQuote(), new Comparator<Quote>() {
            public int compare(Quote a, Quote b) {
                return compareNullsLast(price(a), price(b));
            }
        });
        for (ServiceAvailabilityGroup sag : quoteResponse.getAvailability()) {
            Collections.sort(sag.getAvailable(), new Comparator<Service>() {
                public int compare(Service a, Service b) {
                    // Example: two services whose cheapest quotes both cost 100 tie here and are
                    // then ordered by commencement. One commencing at hour 0 goes before one at
                    // hour 1, and one with no commencement goes after both.
                    int byPrice = compareNullsLast(cheapest(quoteResponse, a), cheapest(quoteResponse, b));
                    return byPrice != 0 ? byPrice
                            : compareNullsLast(RestrictToRequestedTimeWindow.commence(a), RestrictToRequestedTimeWindow.commence(b));
                }
            });
        }
    }

    /** The quote's price: the sum of its fixed costs, or null if it has none. */
    static BigDecimal price(Quote quote) {
        BigDecimal price = null;
        for (CostComponent component : quote.getCostComponent()) {
            // Skips cost components that are not fixed costs or that have no amount. Fixed costs
            // of 60 and 40 give 100. A quote with no usable fixed cost gives null rather than
            // zero, so it sorts last, not first.
            if (component instanceof FixedCost && ((FixedCost) component).getCost() != null
                    && ((FixedCost) component).getCost().getAmount() != null) {
                BigDecimal amount = ((FixedCost) component).getCost().getAmount();
                price = price == null ? amount : price.add(amount);
            }
        }
        return price;
    }

    private static BigDecimal cheapest(QuoteResponse quoteResponse, Service service) {
        BigDecimal cheapest = null;
        for (Quote quote : quoteResponse.getQuote()) {
            for (JAXBElement<Object> quoted : quote.getService()) {
                BigDecimal price = price(quote);
                // Quoted services are matched by identity. A distinct but equal Service object
                // does not count as the same service.
                if (quoted.getValue() == service && price != null && (cheapest == null || price.compareTo(cheapest) < 0)) {
                    cheapest = price;
                }
            }
        }
        return cheapest;
    }

    private static <T extends Comparable<T>> int compareNullsLast(T a, T b) {
        // Null is greater than any value: compareNullsLast(null, 5) is 1, compareNullsLast(5,
        // null) is -1, and two nulls are equal.
        return a == null ? (b == null ? 0 : 1) : (b == null ? -1 : a.compareTo(b));
    }

    @Override
    public String toString() {
        return "Order results";
    }
}
