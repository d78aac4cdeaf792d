/*
 * Makes similar accommodation services share quotes and drops accommodation services that no quote
 * references, matching services by id throughout. It repeats passes over every availability group.
 * An accommodation with no quote is removed. Otherwise findSimiliarService looks for another
 * accommodation with the same provider URI, the same first-facility supplier code, a quote with
 * the same rate code, and no service arrangements on either service. If one is found, every quote
 * reference to it is pointed at the current service. Any exception stops processing with a
 * warning.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;

import java.util.Iterator;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;

/**
 * Links similar accommodation services (same provider, facility and rate code) to the same quote and drops
 * accommodation services that no quote refers to.
 */
public class LinkSimiliarAccommodationServicesToQuotes implements QuoteResponseProcessor {

    private static final Logger log = Logger.getLogger(LinkSimiliarAccommodationServicesToQuotes.class.getName());

    @Override
    public void processResponse(QuoteResponse quoteResponse, QuoteResponseProcessor.Context context) {
        try {
            // A null response returns with nothing done.
            if (quoteResponse == null) {
                return;
            }

            boolean done = false;

            while (!done) {
                // Each pass starts as final and becomes non-final only when a quote reference was
                // actually replaced below.
                done = true;

                //
                // Remove any accommodation services that don't correspond to an offered quote -- we will probably need to worry
                // about: 
                //		1) An offered alternative of the same service and it will have to point to the correct quote
                //		2) Leaving a service out that was part of cheapest or benchmark -- what to do here..?
                //
                for (Iterator<ServiceAvailabilityGroup> sagIter = quoteResponse.getAvailability().iterator(); sagIter.hasNext();) {

                    ServiceAvailabilityGroup sag = sagIter.next();

                    for (Iterator<Service> serviceIter = sag.getAvailable().iterator(); serviceIter.hasNext();) {

                        Service sagService = serviceIter.next();

                        //
                        // This looks for similar Accomodations Services and then allows the same quote to
                        // work with the two (or more) service alternatives we have provided.
                        //
                        if (sagService instanceof Accomodation) {

                            Quote quote = findQuoteForService(quoteResponse, sagService);

                            if (quote == null) {
                                // Removing through the iterator keeps the loop valid; removing
                                // through the list would throw ConcurrentModificationException on
                                // the next step.
                                serviceIter.remove();
                            } else {
                                // For example, with similar services A and B and quote Q2
                                // referring to B, visiting A points Q2 at A. Later, when B is
                                // reached, no quote refers to it any more and it is removed.
                                Accomodation similiar = findSimiliarService(quoteResponse, (Accomodation) sagService, quote);

                                if (similiar != null) {
                                    // replaceServiceInQuote returns true when at least one
                                    // reference changed, which forces another pass.
                                    boolean unchanged = !replaceServiceInQuote(quoteResponse, similiar, sagService);
                                    if (!unchanged) {
                                        done = unchanged;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception ex) {
            // The stack trace goes to standard error and the message is also logged; the response
            // keeps whatever changes were made before the failure.
            ex.printStackTrace();
            log.warning(ex.getMessage());
        }
    }


    /**
     * Logs, at INFO, each availability group's id and class, then each quote's id and the ids of
     * the services it references. It casts every reference value to Service.
     */
    public static void displayQuoteResponse(QuoteResponse quoteResponse) {
        log.info("\r\n\r\n============= displayQuoteResponse START ===================");

        for (ServiceAvailabilityGroup sag : quoteResponse.getAvailability()) {
            log.info("Sag ID: " + sag.getId() + " Type: " + sag.getClass().getName());
        }

        for (Quote quote : quoteResponse.getQuote()) {
            log.info("Quote: " + quote.getId());

            Iterator<JAXBElement<Object>> i = quote.getService().iterator();
            while (i.hasNext()) {
                JAXBElement el = i.next();

                log.info("\tService: " + ((Service) (el.getValue())).getId());
            }
        }
        log.info("============= displayQuoteResponse START ===================\r\n\r\n");
    }


    /**
     * Writes a marker line to standard output for each quote reference whose value is null.
     */
    public static void showNullStuff(QuoteResponse quoteResponse) {
        System.out.println("============ FINDING NULL VALUE for JAXB Element");
        for (Quote quote : quoteResponse.getQuote()) {
            Iterator<JAXBElement<Object>> i = quote.getService().iterator();
            while (i.hasNext()) {
                JAXBElement el = i.next();
                Service srvFind = (Service) el.getValue();

                if (srvFind == null) {
                    System.out.println("WTF?");
                }
            }
        }
    }


    /**
     * Returns the first matching accommodation in group and list order, or null if there is none.
     * The service itself is skipped by comparing ids. Rate codes are compared using the first
     * quote found for each service, not every quote that references it.
     */
    private Accomodation findSimiliarService(QuoteResponse quoteResponse, Accomodation service, Quote quote) {
        for (ServiceAvailabilityGroup sag : quoteResponse.getAvailability()) {
            for (Service sagService : sag.getAvailable()) {
                if (sagService instanceof Accomodation) {
                    Accomodation sagAccommService = (Accomodation) sagService;

                    if (sagService.getId().equals(service.getId()) == false) {
                        // If the services are from the same Service Provider
                        if (sagService.getServiceProvider() != null && service.getServiceProvider() != null &&
                                sagService.getServiceProvider().getUri() != null && service.getServiceProvider().getUri() != null &&
                                sagService.getServiceProvider().getUri().equals(service.getServiceProvider().getUri())) {
                            // and the first facility attached to the service is the same across the services
                            if (sagAccommService.getFacility().size() > 0 &&
                                    service.getFacility().size() > 0 &&
                                    sagAccommService.getFacility().get(0).getSupplierCode() != null &&
                                    sagAccommService.getFacility().get(0).getSupplierCode().equals(service.getFacility().get(0).getSupplierCode())
                            ) {
                                Quote sagAcommQuote = findQuoteForService(quoteResponse, sagAccommService);
                                if (sagAcommQuote != null && quote != null) {
                                    // and have the same rate code
                                    if (sagAcommQuote.getRateSource() != null && quote.getRateSource() != null &&
                                            sagAcommQuote.getRateSource().getRateCode() != null && quote.getRateSource().getRateCode() != null &&
                                            sagAcommQuote.getRateSource().getRateCode().equals(quote.getRateSource().getRateCode())) {
                                        // and has no service arrangments
                                        if (sagAccommService.getServiceArrangement().isEmpty() && service.getServiceArrangement().isEmpty()) {
                                            return sagAccommService;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Scans every quote and swaps the value inside each matching JAXBElement, so the element's
     * name and position stay the same. All matches are replaced, not just the first.
     */
    private boolean replaceServiceInQuote(QuoteResponse quoteResponse, Service find, Service replace) {
        boolean result = false;

        for (Quote quote : quoteResponse.getQuote()) {

            for (int i = 0; i < quote.getService().size(); i++) {
                Service service = (Service) quote.getService().get(i).getValue();

                if (service.getId().equals(find.getId())) {
                    result = true;
                    quote.getService().get(i).setValue(replace);
                }
            }
        }

        return result;
    }


    /**
     * Returns the first quote, in response order, with a service of the same id; returns null if
     * none refers to it.
     */
    private Quote findQuoteForService(QuoteResponse quoteResponse, Service service) {
        for (Quote quote : quoteResponse.getQuote()) {
            for (JAXBElement jaxb : quote.getService()) {
                Service quoteService = (Service) jaxb.getValue();

                if (service.getId().equals(quoteService.getId())) {
                    return quote;
                }
            }
        }

        return null;
    }
}
