/*
 * Fills in missing URIs on a quote response and its services. The response gets a random
 * UUID-based URI when it has none. Each available service in every availability group that lacks a
 * URI goes to addURI. Only Flight services get one, built from colon-separated parts (provider
 * code or name, flight number, start date-time) plus a "#class" fragment per seat class. Any other
 * service type keeps a null URI.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transIT.tools.identifiers.industry.IndustryIdentifierUtility;
import com.dortanex.transIT.tools.rendering.ObjectRenderer;
import com.dortanex.transIT.tools.rendering.ObjectRendererFactory;
import com.dortanex.transIT.tools.rendering.UnsupportedOutputFormatException;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.flight.SeatConfiguration;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Ensures all services and quotes have a URI
 *
 * @see QuoteResponseProcessor
 */
public class AddMissingURIs implements QuoteResponseProcessor {

    @Override
    public void processResponse(QuoteResponse quoteResponse, QuoteResponseProcessor.Context context) {
        if (quoteResponse.getUri() == null) {
            // A fresh random UUID per call keeps generated response URIs distinct from one
            // another.
            quoteResponse.setUri("http://dortanex.com/quote/response/" + UUID.randomUUID());
        }

        for (ServiceAvailabilityGroup sag : quoteResponse.getAvailability()) {
            for (Service service : sag.getAvailable()) {
                if (service.getUri() == null) {
                    // Any exception while building one service's URI is logged at WARNING. That
                    // service keeps a null URI and the loop goes on to the next service.
                    try {
                        addURI(service);
                    } catch (Exception e) {
                        logger.log(Level.WARNING, "Tried to generate (missing) URI for service, but failed", e);
                    }
                }
            }
        }
    }

    private void addURI(Service service) {
        // Stays null for non-Flight services, so the check at the end leaves them untouched.
        String uri = null;

        if (service instanceof Flight) {
            Flight flight = (Flight) service;
            uri = "flight";

            if (flight.getServiceProvider() != null) {
                // When the provider has industry identifiers, only the IATA-scheme code is used.
                // If that lookup gives null, no provider part is added, and the name is not tried
                // as a fallback because it is only used when the identifier list is empty.
                if (!flight.getServiceProvider().getIndustryIdentifier().isEmpty()) {
                    String iataCode = IndustryIdentifierUtility.getIndustryIdentifier(
                            "http://en.wikipedia.org/wiki/IATA_code",
                            flight.getServiceProvider().getIndustryIdentifier());

                    if (iataCode != null) {
                        // For example, IATA code "BA" and flight number "BA123" give
                        // "flight:ba:ba123" before any time or seat parts.
                        uri += ":" + iataCode.toLowerCase();
                    }

                } else if (flight.getServiceProvider().getName() != null) {
                    // Spaces are stripped and the name lower-cased, so "Blue Sky" becomes
                    // ":bluesky".
                    uri += ":" + flight.getServiceProvider().getName().replaceAll(" ", "").toLowerCase();
                }
            }

            if (flight.getNumber() != null) {
                uri += ":" + flight.getNumber().toLowerCase();
            }

            if (flight.getTimeFrame() != null &&
                    flight.getTimeFrame() instanceof BoundedTimeFrame) {
                BoundedTimeFrame btf = (BoundedTimeFrame) flight.getTimeFrame();
                // Only a DateTimePoint start adds a part; other kinds of time frame or start point
                // add nothing to the URI.
                if (btf.getCommence() != null &&
                        btf.getCommence() instanceof DateTimePoint) {
                    DateTimePoint dtp = (DateTimePoint) btf.getCommence();

                    uri += ":" + dtp.getDateTime().toString();
                }
            }

            if (flight.getSeat().size() > 0) {
                for (SeatConfiguration seat : flight.getSeat()) {
                    // Each seat with a class adds its own fragment, preferring the
                    // provider-specific class over the industry class. Two seats of classes "Y"
                    // and "J" append "#y#j".
                    if (seat.getClazz() != null) {
                        if (seat.getClazz().getProviderSpecificClass() != null) {
                            uri += "#" + seat.getClazz().getProviderSpecificClass().toLowerCase();
                        } else if (seat.getClazz().getIndustryClass() != null) {
                            uri += "#" + String.valueOf(seat.getClazz().getIndustryClass()).toLowerCase();
                        }
                    }
                }
            }
        }

        // Logged at FINE so generated URIs can be traced without warning-level noise.
        if (uri != null) {
            logger.log(Level.FINE, "Service was not given a URI by supplier, generated URI: " + uri);
            service.setUri(uri);
        }
    }

    @Override
    public String toString() {
        return "Populate Missing URIs (Response)";
    }

    /**
     * The String renderer is resolved at construction. If that format is unsupported, the
     * exception is wrapped in a RuntimeException, so the processor cannot be created at all.
     */
    public AddMissingURIs() {
        try {
            stringRenderer = ObjectRendererFactory.getInstance(String.class).getObjectRenderer();
        } catch (UnsupportedOutputFormatException e) {
            throw new RuntimeException(e);
        }
    }

    private static final Logger logger = Logger.getLogger(AddMissingURIs.class.getName());
    private ObjectRenderer<String> stringRenderer;
}
