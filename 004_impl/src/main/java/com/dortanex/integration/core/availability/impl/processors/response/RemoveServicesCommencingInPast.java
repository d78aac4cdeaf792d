/*
 * Reads the current time once, in milliseconds, from the clock ClockFactory gives. It then removes
 * through each group's iterator every service whose commencement, taken from
 * RestrictToRequestedTimeWindow.commence, is earlier. The quotes of each removed service are
 * dropped with removeQuotesOf from the same class.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transIT.tools.clock.ClockFactory;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Drops the offered services that commence before now, by the shared clock, with the quotes that price them.
 */
public class RemoveServicesCommencingInPast implements QuoteResponseProcessor {

    @Override
    public void processResponse(QuoteResponse quoteResponse, QuoteResponseProcessor.Context context) {
        // Read once, so every service in the response is judged against the same instant.
        long now = ClockFactory.getClock().getNow(Long.class);
        for (ServiceAvailabilityGroup sag : quoteResponse.getAvailability()) {
            for (Iterator<Service> i = sag.getAvailable().iterator(); i.hasNext();) {
                Service service = i.next();
                Long commence = RestrictToRequestedTimeWindow.commence(service);
                // A service with no bounded time frame or commencement time is kept, as is one
                // commencing exactly now.
                if (commence != null && commence < now) {
                    logger.log(Level.FINE, "Removing service commencing in the past: " + service.getUri());
                    i.remove();
                    RestrictToRequestedTimeWindow.removeQuotesOf(quoteResponse, service);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Remove services commencing in the past";
    }

    private static final Logger logger = Logger.getLogger(RemoveServicesCommencingInPast.class.getName());
}
