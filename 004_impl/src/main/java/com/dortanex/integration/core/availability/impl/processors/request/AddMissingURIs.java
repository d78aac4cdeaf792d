package com.dortanex.integration.core.availability.impl.processors.request;

import com.dortanex.integration.core.availability.impl.QuoteRequestProcessor;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.QuoteRequest;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class ensures requests have an URI. All requests should have an URI already, but in the case they don't,
 * generate one. Services in the request without an URI get one as well.
 */
public class AddMissingURIs implements QuoteRequestProcessor
{
    /**
     * This method ensures that missing URIs are populated in the supplied objects where possible: the request itself
     * and each required service.
     *
     * @param quoteRequest The quote request under processing.
     * @param context      Not used.
     */
    public void processRequest(QuoteRequest quoteRequest, QuoteRequestProcessor.Context context)
    {
        // Populate the request URI if required
        if (quoteRequest.getUri() == null)
        {
            // A random UUID makes each generated request URI unique, so responses can still be
            // linked back to the request.
            quoteRequest.setUri("http://quotes.example/quote/request/" + UUID.randomUUID());
        }

        // Service URIs are derived from the request URI
        if (quoteRequest.getTravel() != null && quoteRequest.getTravel().getRequired() != null &&
                !quoteRequest.getTravel().getRequired().getService().isEmpty())
        {
            // Only services without a URI get one; URIs already present are kept. Every generated
            // URI is the request URI plus a "#service" fragment with its own UUID.
            for (Service service : quoteRequest.getTravel().getRequired().getService())
                if (service.getUri() == null)
                {
                    // The request URI is set before this loop, so it is never null here.
                    service.setUri(quoteRequest.getUri() + "#service" + UUID.randomUUID());
                    logger.log(Level.FINE, "Generated missing URI: " + service.getUri());
                }
        }
    }

    public String toString()
    {
        return "Populate Missing URIs (Request)";
    }

    private static final Logger logger = Logger.getLogger(AddMissingURIs.class.getName());
}
