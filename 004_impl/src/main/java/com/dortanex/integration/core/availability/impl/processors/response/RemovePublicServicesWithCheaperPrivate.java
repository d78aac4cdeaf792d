/*
 * For each service of each availability group, quoteFor finds the first quote that refers to it.
 * If that quote is priced and not private, the same group's other services are searched for one
 * with the same URI whose first quote is private and strictly cheaper. When one is found, the
 * public service is removed through the outer iterator and its quotes through
 * RestrictToRequestedTimeWindow.removeQuotesOf. Prices come from OrderResults.price. Services in
 * different groups are never compared.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.RateType;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;

/**
 * Where the same service (the same URI) is offered both at a public rate and at a cheaper private rate, drops
 * the public-rate offer: the service from its group and the quotes that price it.
 */
public class RemovePublicServicesWithCheaperPrivate implements QuoteResponseProcessor {

    @Override
    public void processResponse(QuoteResponse quoteResponse, QuoteResponseProcessor.Context context) {
        for (ServiceAvailabilityGroup sag : quoteResponse.getAvailability()) {
            for (Iterator<Service> i = sag.getAvailable().iterator(); i.hasNext();) {
                Service service = i.next();
                Quote publicQuote = quoteFor(quoteResponse, service);
                // A service without a URI cannot match another; an unquoted, private or unpriced
                // one has no public price to beat.
                if (service.getUri() == null || publicQuote == null || isPrivate(publicQuote) || OrderResults.price(publicQuote) == null) {
                    continue;
                }
                // The inner loop walks the same list as the outer iterator. It changes nothing
                // before it breaks, so the outer iteration stays valid.
                for (Service other : sag.getAvailable()) {
                    // The service itself is skipped by identity, so only another offer can cause
                    // the removal.
                    Quote privateQuote = other == service ? null : quoteFor(quoteResponse, other);
                    if (privateQuote != null && service.getUri().equals(other.getUri()) && isPrivate(privateQuote)
                            && OrderResults.price(privateQuote) != null
                            && OrderResults.price(privateQuote).compareTo(OrderResults.price(publicQuote)) < 0) {
                        logger.log(Level.FINE, "Removing public-rate offer with a cheaper private rate: " + service.getUri());
                        i.remove();
                        RestrictToRequestedTimeWindow.removeQuotesOf(quoteResponse, service);
                        // The list has just changed, so the inner loop must stop here rather than
                        // go on iterating it.
                        break;
                    }
                }
            }
        }
    }

    private static boolean isPrivate(Quote quote) {
        // A quote with no rate source or another rate type counts as not private, so any such
        // rate, published for example, can be dropped.
        return quote.getRateSource() != null && quote.getRateSource().getRateType() == RateType.PRIVATE;
    }

    /** The first quote that refers to the service. */
    private static Quote quoteFor(QuoteResponse quoteResponse, Service service) {
        for (Quote quote : quoteResponse.getQuote()) {
            for (JAXBElement<Object> quoted : quote.getService()) {
                // The first matching quote in list order wins; later quotes for the same service
                // are never looked at.
                if (quoted.getValue() == service) {
                    return quote;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Remove public rates with a cheaper private rate";
    }

    private static final Logger logger = Logger.getLogger(RemovePublicServicesWithCheaperPrivate.class.getName());
}
