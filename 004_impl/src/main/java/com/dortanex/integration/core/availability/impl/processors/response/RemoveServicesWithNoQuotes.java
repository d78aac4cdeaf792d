/*
 * Works in two passes: the first gathers every service object that any quote refers to, the second
 * removes through each group's iterator the services not gathered. Quotes are never changed, and
 * services with quotes stay where they are.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;

/**
 * Drops the offered services that no quote refers to: they cannot be booked.
 */
public class RemoveServicesWithNoQuotes implements QuoteResponseProcessor {

    @Override
    public void processResponse(QuoteResponse quoteResponse, QuoteResponseProcessor.Context context) {
        // The set compares by identity because quotes hold the very service objects of the groups.
        // An equal but distinct object does not make a service quoted.
        Set<Object> quoted = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        for (Quote quote : quoteResponse.getQuote()) {
            for (JAXBElement<Object> service : quote.getService()) {
                quoted.add(service.getValue());
            }
        }
        for (ServiceAvailabilityGroup sag : quoteResponse.getAvailability()) {
            for (Iterator<Service> i = sag.getAvailable().iterator(); i.hasNext();) {
                Service service = i.next();
                // Example: of two offers in a group, only one priced in a quote, the unpriced
                // offer is removed and the other stays.
                if (!quoted.contains(service)) {
                    logger.log(Level.FINE, "Removing service no quote refers to: " + service.getUri());
                    i.remove();
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Remove services with no quotes";
    }

    private static final Logger logger = Logger.getLogger(RemoveServicesWithNoQuotes.class.getName());
}
