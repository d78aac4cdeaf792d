package com.dortanex.integration.core.availability.impl;

import com.dortanex.transit._2008a.availability.QuoteRequest;

/**
 * This class defines an intermediate component in the chain of request processors. They populate missing requests
 * that allow requests to be linked to any received response that share an URI. I should be okay for request
 * algorithms to populate additional URIs, it just might make it harder to track requests through the system.
 */

public interface QuoteRequestProcessor
{

    /**
     * This method processes a request, modifies in some way as required.
     * 
     * @param quoteRequest The quote request under processing.
     */
    void processRequest(QuoteRequest quoteRequest, Context context);


    /**
     * Context information for processors. It is currently empty.
     */
    public interface Context
    {

    }

}
