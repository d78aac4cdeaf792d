package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.time.TimePoint;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;

/**
 * Drops the offered services that fall outside the time window of the service they were offered for: one that
 * commences before the requested commencement, or completes after the requested completion, with the quotes that
 * price it. A bound that the requested or the offered service does not give is not checked.
 */
public class RestrictToRequestedTimeWindow implements QuoteResponseProcessor {

    @Override
    public void processResponse(QuoteResponse quoteResponse, QuoteResponseProcessor.Context context) {
        for (ServiceAvailabilityGroup sag : quoteResponse.getAvailability()) {
            // A group without a requested service is left as it is.
            if (sag.getRequested() == null) {
                continue;
            }
            Long earliest = commence(sag.getRequested());
            Long latest = complete(sag.getRequested());
            for (Iterator<Service> i = sag.getAvailable().iterator(); i.hasNext();) {
                Service service = i.next();
                Long commence = commence(service);
                Long complete = complete(service);
                // Commencement is checked only against the earliest bound and completion only
                // against the latest, and both comparisons are strict. With a request for hours 0
                // to 4, an offer for -1 to 1 or for 2 to 5 is removed, while 0 to 4 exactly is
                // kept.
                if ((earliest != null && commence != null && commence < earliest)
                        || (latest != null && complete != null && complete > latest)) {
                    logger.log(Level.FINE, "Removing service outside the requested time window: " + service.getUri());
                    i.remove();
                    removeQuotesOf(quoteResponse, service);
                }
            }
        }
    }

    /** Removes the quotes that refer to the service. */
    static void removeQuotesOf(QuoteResponse quoteResponse, Service service) {
        // A quote that refers to the service goes as a whole, even if it also refers to other
        // services.
        for (Iterator<Quote> i = quoteResponse.getQuote().iterator(); i.hasNext();) {
            for (JAXBElement<Object> quoted : i.next().getService()) {
                if (quoted.getValue() == service) {
                    i.remove();
                    // The quote is gone, so the rest of its services are not examined.
                    break;
                }
            }
        }
    }

    /** When the service commences (milliseconds), or null if its time frame does not say. */
    static Long commence(Service service) {
        // Only a BoundedTimeFrame gives bounds. Any other frame yields null, and such a service is
        // never filtered by time.
        return service.getTimeFrame() instanceof BoundedTimeFrame ? millis(((BoundedTimeFrame) service.getTimeFrame()).getCommence()) : null;
    }

    /** When the service completes (milliseconds), or null if its time frame does not say. */
    static Long complete(Service service) {
        return service.getTimeFrame() instanceof BoundedTimeFrame ? millis(((BoundedTimeFrame) service.getTimeFrame()).getComplete()) : null;
    }

    private static Long millis(TimePoint point) {
        // Only a DateTimePoint with a date-time yields a value. Other kinds of TimePoint yield
        // null.
        if (point instanceof DateTimePoint && ((DateTimePoint) point).getDateTime() != null) {
            // XMLGregorianCalendar applies the default time zone when the value has none, so such
            // times depend on the JVM's zone.
            return ((DateTimePoint) point).getDateTime().toGregorianCalendar().getTimeInMillis();
        }
        return null;
    }

    @Override
    public String toString() {
        return "Restrict to requested time window";
    }

    private static final Logger logger = Logger.getLogger(RestrictToRequestedTimeWindow.class.getName());
}
