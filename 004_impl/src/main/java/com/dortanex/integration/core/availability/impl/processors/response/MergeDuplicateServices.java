/*
 * Removes duplicate services within each availability group, treating services with equal URIs as
 * duplicates and keeping the first occurrence. For each removed duplicate, merge points every
 * quote that referenced that exact object at the kept service instead. Services without a URI are
 * kept, and a warning with a summary rendering of the service is logged. The position map is
 * rebuilt for each group, so equal URIs in different groups are not merged.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transIT.tools.rendering.ObjectRenderer;
import com.dortanex.transIT.tools.rendering.ObjectRendererFactory;
import com.dortanex.transIT.tools.rendering.RenderingIntent;
import com.dortanex.transIT.tools.rendering.UnsupportedOutputFormatException;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.ObjectFactory;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;

/**
 * Removes services sharing a URI within an availability group and points the quotes at the service that is kept.
 *
 * @see QuoteResponseProcessor
 */
public class MergeDuplicateServices implements QuoteResponseProcessor {

    @Override
    public void processResponse(QuoteResponse quoteResponse, QuoteResponseProcessor.Context context) {
        for (ServiceAvailabilityGroup serviceAvailabilityGroup : quoteResponse.getAvailability()) {

            // Maps each URI to the index of its kept service in the list as it stands after
            // earlier removals.
            Map<String, Integer> servicePositionMap = new HashMap<String, Integer>();

            Iterator<Service> serviceIterator = serviceAvailabilityGroup.getAvailable().iterator();
            // Counts only kept services, so stored positions stay valid after removals. For URIs
            // a, b, a, c: a maps to 0, b to 1, the second a is removed without counting, and c
            // maps to 2, which is its index once that a is gone.
            int currentPos = 0;
            while (serviceIterator.hasNext()) {
                Service service = serviceIterator.next();

                if (service.getUri() != null) {
                    Integer storedPos = servicePositionMap.get(service.getUri());
                    if (storedPos != null) {
                        serviceIterator.remove();
                        // The iterator removal happens first; get only reads the list, so
                        // iteration can go on afterwards.
                        merge(serviceAvailabilityGroup.getAvailable().get(storedPos), service, quoteResponse);
                        // a removed service no longer takes up a position in the list
                        continue;
                    } else {
                        servicePositionMap.put(service.getUri(), currentPos);
                    }
                } else {
                    logger.log(
                            Level.WARNING,
                            "Service does not have URI (unable to detect if it is a duplicate): "
                                    + stringRenderer.render(service, RenderingIntent.Summary));
                }

                currentPos++;
            }
        }
    }

    public void merge(Service originalService, Service duplicateService, QuoteResponse quoteResponse) {

        for (Quote quote : quoteResponse.getQuote()) {

            boolean matched = false;

            Iterator<JAXBElement<Object>> i = quote.getService().iterator();
            while (i.hasNext()) {
                Object quoteServiceRef = i.next().getValue();

                // Compared by identity, so only references to the removed object are affected, not
                // other services with equal content.
                if (quoteServiceRef == duplicateService) {
                    i.remove();
                    matched = true;
                }
            }

            if (matched) {
                // All matching references are dropped and a single new element is appended, so the
                // kept service ends up last in that quote's list.
                quote.getService().add(OBJECT_FACTORY.createQuoteService(originalService));
                logger.log(Level.FINE, "Updated reference to duplicate service in quote: " + quote.getUri());
            }
        }

    }

    @Override
    public String toString() {
        return "Merge duplicate resulting services";
    }

    /**
     * If the String output format is unsupported, the exception is wrapped in a RuntimeException,
     * so the processor cannot be created.
     */
    public MergeDuplicateServices() {
        try {
            stringRenderer = ObjectRendererFactory.getInstance(String.class).getObjectRenderer();
        } catch (UnsupportedOutputFormatException e) {
            throw new RuntimeException(e);
        }
    }

    private static final Logger logger = Logger.getLogger(MergeDuplicateServices.class.getName());
    /**
     * One factory is shared by all instances to create the quote-service elements appended in
     * merge.
     */
    private static final ObjectFactory OBJECT_FACTORY = new ObjectFactory();
    private ObjectRenderer<String> stringRenderer;
}
