/*
 * Wraps one blocking quote call to a single supplier as a Callable, so it can be run on an
 * executor. call sends the request, times it, makes sure the returned response always holds a
 * QuoteResponse, and logs the outcome. getSupplierURI lets a caller match a result or failure back
 * to its supplier.
 */
package com.dortanex.integration.core.availability.impl;

import com.dortanex.transIT.tools.rendering.ObjectRenderer;
import com.dortanex.transIT.tools.rendering.ObjectRendererFactory;
import com.dortanex.transIT.tools.rendering.RenderingIntent;
import com.dortanex.transIT.tools.service.ServiceFilter;
import com.dortanex.transIT.tools.service.ServiceFilterFactory;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteRequest;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProvideQuoteTask implements Callable<SupplierQuoteResponse>
{
    private static final Logger logger = Logger.getLogger(ProvideQuoteTask.class.getName());

    private Supplier supplier;
    private String supplierURI;
    private SupplierQuoteRequest supplierQuoteRequest;
    private ObjectRenderer<String> stringRenderer;
    private ServiceFilter serviceFilter = ServiceFilterFactory.getInstance().getServiceFilter();

    public ProvideQuoteTask(Supplier supplier, String supplierURI, SupplierQuoteRequest supplierQuoteRequest)
    {
        this.supplier = supplier;
        this.supplierURI = supplierURI;
        this.supplierQuoteRequest = supplierQuoteRequest;
        try
        {
            // The renderer is looked up once so call can render the request for the FINE log; any
            // lookup failure is rethrown unchecked, so construction fails.
            stringRenderer = ObjectRendererFactory.getInstance(String.class).getObjectRenderer();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public SupplierQuoteResponse call()
        throws Exception
    {
        try
        {
            long start = System.currentTimeMillis();

            // The isLoggable guard skips rendering the whole request when FINE is off.
            if (logger.isLoggable(Level.FINE))
                logger.log(Level.FINE, "Sending quote request to " + supplierURI + " : " + stringRenderer.render(supplierQuoteRequest, RenderingIntent.Detail));

            SupplierQuoteResponse response = supplier.provideQuote(supplierQuoteRequest);
            // Because start is taken before the log, the duration also includes the time spent
            // rendering the request when FINE is on.
            long duration = System.currentTimeMillis() - start;
            // An empty QuoteResponse stands in for a missing one, so callers can read
            // getQuoteResponse without a null check.
            if (response.getQuoteResponse() == null)
                response.setQuoteResponse(new QuoteResponse());
            logger.log(Level.FINE, "Received response to '" + supplierQuoteRequest.getQuoteRequest().getUri() + "' from supplier " + supplierURI + " in " + duration + "ms");

            return response;
        }
        catch (Exception e)
        {
            // Every failure, including one from rendering, is logged with the supplier URI and
            // rethrown unchanged, so the task's Future reports the original exception.
            logger.log(Level.SEVERE, "Error calling supplier " + supplierURI, e);
            throw e;
        }
    }

    public String getSupplierURI()
    {
        return supplierURI;
    }

}
