package com.dortanex.integration.core.availability.impl;

import com.dortanex.transit._2008a.availability.QuoteRequest;
import com.dortanex.transit._2008a.availability.QuoteResponse;

/**
 * This interface describes a component in the chain of processors that need to process responses. It is expected that
 * the functionality of a processor will be very specific, and with a chain of such processors, any arbitrary
 * functionality can be created. This allows for a very flexible ranking system.
 */
public interface QuoteResponseProcessor
{

    /**
     * This method processes a response, modifies it in some way as required.
     *
     * @param quoteResponse The quote response under processing
     */
    public void processResponse(QuoteResponse quoteResponse, Context context);

    /**
     * Context information for processors.
     */
    public interface Context
    {

        /**
         * Returns the original request that resulted in this response.
         */
        public QuoteRequest getOriginalRequest();

    }

}
