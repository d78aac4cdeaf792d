/*
 * Answers availability quote requests by fanning each required service out to every configured
 * supplier in parallel and merging the replies into one quote response. The request is validated
 * and passed through the request processor chain. It is then split per supplier and per service
 * into tasks, which run on the shared executor under a single timeout. The collected supplier
 * responses, the failures and the timeouts are folded into the response. The response processor
 * chain and the persistence service then run in that order, and a response that cannot be
 * persisted has every booking route stripped from its quotes.
 */
package com.dortanex.integration.core.availability.impl;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;
import com.dortanex.transIT.tools.clock.Clock;
import com.dortanex.transIT.tools.clock.ClockFactory;
import com.dortanex.transIT.tools.rendering.ObjectRenderer;
import com.dortanex.transIT.tools.rendering.ObjectRendererFactory;
import com.dortanex.transIT.tools.validators.AvailabilityRequestValidation;
import com.dortanex.transit._2008a.Itinerary;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.TravelRequirement;
import com.dortanex.transit._2008a.availability.GetAvailableSuppliersRequest;
import com.dortanex.transit._2008a.availability.GetAvailableSuppliersResponse;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteRequest;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.availability.servicesoap.AvailabilityBroker;
import com.dortanex.transit._2008a.availability.servicesoap.InsufficientInformation;
import com.dortanex.transit._2008a.availability.servicesoap.MalformedAvailabilityRequest;
import com.dortanex.transit._2008a.availability.servicesoap.PolicyViolation;
import com.dortanex.transit._2008a.companyserviceproviderprefs.ClientServiceProviderPreference;
import com.dortanex.transit._2008a.companyserviceproviderprefs.FindApplicableServiceProviderPrefsRequest;
import com.dortanex.transit._2008a.companyserviceproviderprefs.FindApplicableServiceProviderPrefsResponse;
import com.dortanex.transit._2008a.companyserviceproviderprefs.serviceesoap.CompanyServiceProviderPrefs;
import com.dortanex.transit._2008a.persistence.PersistQuoteRequest;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.suppliers.SupplierException;
import com.dortanex.transit._2008a.suppliers.SupplierInfo;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteRequest;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

public class AvailabilityBrokerImpl implements AvailabilityBroker {

    /**
     * For each required service, obtains a quotation from every available supplier.
     * 
     * @param quoteRequest
     *            Service(s) whose availability (at a supplier) and cost is unknown and has to be established.
     * 
     * @return the aggregated quote response.
     * 
     * @throws PolicyViolation
     *             if the request violates a policy.
     * @throws MalformedAvailabilityRequest
     *             if the request is malformed.
     * @throws InsufficientInformation
     *             The request did not provide the minimum required information to continue. Information may be supplemented and
     *             request re-submitted.
     */
    public QuoteResponse getQuote(final QuoteRequest quoteRequest) throws InsufficientInformation,
            MalformedAvailabilityRequest, PolicyViolation {
        // Assigned on both paths below: the no-supplier branch replaces it with a prebuilt
        // response, and the normal path fills the empty instance created after validation.
        QuoteResponse quoteResponse = null;

        // Runs before any chain, supplier or persistence call, so a request with no required
        // services never reaches processors or suppliers and the caller gets the declared
        // exception instead.
        verifyPreconditions(quoteRequest);

        quoteResponse = new QuoteResponse();

        try {
            // Request processors work on the caller's request object in place, so anything they
            // change is what the splitting and the supplier calls below see.
            processRequestChain(quoteRequest);

            final List<ProvideQuoteTask> tasks = new ArrayList<ProvideQuoteTask>();

            // With no suppliers there would be no tasks. This branch instead returns one empty
            // availability group per requested service and a single broker-level exception, still
            // passing through the response chain and persistence.
            if (getSuppliers().isEmpty()) {
                logger.warning("No suppliers are currently available (generating empty response)");
                quoteResponse = generateNoSuppliersResponse(quoteRequest);

                processResponseChain(quoteResponse, quoteRequest);
                persistQuoteResponse(quoteResponse);

                return quoteResponse;
            }

            // Produces one task per supplier per required service. For example, 2 suppliers and 3
            // required services give 6 tasks, all submitted together below.
            for (final Map.Entry<String, Supplier> supplierEntry : getSuppliers().entrySet()) {
                // Find preferences for the supplier
                final List<ClientServiceProviderPreference> clientServiceProviderPreferences = getClientServiceProviderPreferences(
                        quoteRequest, supplierEntry.getKey());

                // The same preference list for this supplier is attached to each of its
                // per-service sub-requests.
                final List<SupplierQuoteRequest> supplierQuoteRequests = createSupplierQuoteRequests(quoteRequest,
                        clientServiceProviderPreferences);

                // Add a task (i.e. call to an individual supplier) for each sub-request
                for (final SupplierQuoteRequest supplierQuoteRequest : supplierQuoteRequests) {
                    // The supplier key travels with the task so that a timed-out call can be
                    // reported against the right supplier URI.
                    tasks.add(new ProvideQuoteTask(supplierEntry.getValue(), supplierEntry.getKey(), supplierQuoteRequest));
                }
            }

            // Call all suppliers, obtain quotes. Return in any case when the supplier timeout has elapsed.
            final List<Future<SupplierQuoteResponse>> taskHandles = executorService.invokeAll(tasks, supplierTimeout,
                    TimeUnit.MILLISECONDS);
            // invokeAll returns only after every task has finished or the timeout has elapsed.
            // Tasks still running at that point are cancelled, so each handle below is either done
            // or cancelled.
            logger.fine("Waiting for quotes from " + taskHandles.size() + " supplier call(s)");

            // Collect all intermediate results (necessary for aggregation) while logging any errors
            // (which will simply not be included)
            final Collection<SupplierQuoteResponse> responses = new ArrayList<SupplierQuoteResponse>();
            final Collection<SupplierException> supplierTimeouts = new ArrayList<SupplierException>();
            int handleCount = 0;
            for (final Future<SupplierQuoteResponse> taskHandle : taskHandles) {
                // Cancelled handles are timeouts; they produce a synthetic SupplierException
                // rather than a response. Other handles either yield a response or throw from
                // get().
                if (taskHandle.isCancelled()) {
                    // This handle corresponds to a task that was NOT executed within the timeout
                    final ProvideQuoteTask originalTask = (handleCount < tasks.size()) ? tasks.get(handleCount) : null;

                    if (originalTask != null) {
                        logger.log(Level.WARNING, "Call to supplier '" + originalTask.getSupplierURI() + "' timed out (#"
                                + (handleCount + 1) + " out of " + tasks.size() + " calls)");
                        final SupplierException supplierException = new SupplierException();
                        supplierException.setSupplier(originalTask.getSupplierURI());
                        supplierException.setDetails("Supplier did not respond in time");
                        supplierTimeouts.add(supplierException);
                    }
                } else {
                    try {
                        // A task that finished by throwing surfaces here as an ExecutionException
                        // from get(). It is logged and left out of the aggregation, and no
                        // SupplierException is recorded for it.
                        responses.add(taskHandle.get());
                    } catch (final Exception e) {
                        logger.log(Level.SEVERE, "Individual supplier call (to obtain quote) failed", e);
                    }
                }
                handleCount++;
            }

            // Combine all quote responses into one
            aggregateResults(quoteResponse, responses, supplierTimeouts);

            // The response chain runs before persistence so that whatever processors add or change
            // is what gets stored.
            processResponseChain(quoteResponse, quoteRequest);
            persistQuoteResponse(quoteResponse);

            logger.fine("Returning quote response: " + quoteResponse.getUri());

        } catch (final InterruptedException e) {
            // Only invokeAll throws this here, when the calling thread is interrupted while
            // waiting. It is rethrown unchecked because the declared faults do not cover it.
            throw new RuntimeException("Forcefully interruption (e.g. system shutdown)", e);
        }
        return quoteResponse;
    }

    /**
     * Keeps only the preferences whose supplier equals the given URI, in their original order. A
     * preference with a null supplier never matches because equals is called on the argument, so
     * the argument itself must not be null.
     */
    public List<ClientServiceProviderPreference> filterSupplierPreferences(final String supplierUri,
            final List<ClientServiceProviderPreference> clientServiceProviderPreferences) {
        final List<ClientServiceProviderPreference> supplierClientServiceProviderPreferences = new ArrayList<ClientServiceProviderPreference>();

        for (final ClientServiceProviderPreference clientServiceProviderPreference : clientServiceProviderPreferences) {
            if (supplierUri.equals(clientServiceProviderPreference.getSupplier())) {
                supplierClientServiceProviderPreferences.add(clientServiceProviderPreference);
            }
        }

        return supplierClientServiceProviderPreferences;
    }

    /**
     * Collects the client's preferences for one supplier by asking the preference service once per
     * URI that the supplier maps to, with the request's company as the client. The results are
     * concatenated in mapping order. When no preference service is configured the list is empty
     * and suppliers get no preferences.
     */
    public List<ClientServiceProviderPreference> getClientServiceProviderPreferences(final QuoteRequest quoteRequest,
            final String supplierUri) {

        final List<ClientServiceProviderPreference> clientServiceProviderPreferences = new ArrayList<ClientServiceProviderPreference>();
        // Find preferences for the supplier

        final CompanyServiceProviderPrefs companyServiceProviderPrefs = getCompanyServiceProviderPrefs();
        // The loop below logs each returned preference and then appends the whole list, so
        // duplicates returned for different URIs of the same supplier are kept.
        logger.log(Level.FINE, "loading prefs for supplier uri: " + supplierUri);

        if (companyServiceProviderPrefs != null) {
            // The same supplier may be known under several URIs
            final Collection<String> supplierUris = getSupplierUris(supplierUri);

            for (final String uri : supplierUris) {
                final FindApplicableServiceProviderPrefsRequest findApplicableServiceProviderPrefsRequest = new FindApplicableServiceProviderPrefsRequest();
                findApplicableServiceProviderPrefsRequest.setClient(quoteRequest.getCompany());
                findApplicableServiceProviderPrefsRequest.setSupplier(uri);

                final FindApplicableServiceProviderPrefsResponse findApplicableServiceProviderPrefsResponse = companyServiceProviderPrefs
                        .findApplicableServiceProviderPrefs(findApplicableServiceProviderPrefsRequest);

                logger.log(Level.FINE, "prefs count: "
                        + findApplicableServiceProviderPrefsResponse.getPreference().size());

                for (final ClientServiceProviderPreference clientServiceProviderPreference : findApplicableServiceProviderPrefsResponse
                        .getPreference()) {
                    logger.log(Level.FINE, "pref: " + clientServiceProviderPreference.getServiceProvider() + ", "
                            + clientServiceProviderPreference.getClient() + ", "
                            + clientServiceProviderPreference.getSupplier() + ", "
                            + clientServiceProviderPreference.getType());
                }

                clientServiceProviderPreferences.addAll(findApplicableServiceProviderPrefsResponse.getPreference());
            }
        }

        return clientServiceProviderPreferences;

    }

    /**
     * Translates a broker-side supplier URI into the supplier-domain URIs using the statically
     * loaded mapping. When the mapping yields null or nothing, a single-element list containing
     * the input is returned, so callers always get at least one URI.
     */
    protected Collection<String> getSupplierUris(final String supplierUri) {
        // Try to map if possible, otherwise just return the request
        final Collection<String> supplierUris = supplierBookingEngineMapping
                .mapToSupplierDomain(new String[] { supplierUri });

        if ((supplierUris == null) || supplierUris.isEmpty()) {
            return Arrays.asList(new String[] { supplierUri });
        }

        return supplierUris;
    }

    /**
     * Returns an enumeration of the available suppliers.
     * 
     * @param getAvailableSuppliersRequest
     *            Request message.
     * 
     * @return response message containing the list of available suppliers.
     */
    public GetAvailableSuppliersResponse getAvailableSuppliers(
            final GetAvailableSuppliersRequest getAvailableSuppliersRequest) {

        // Builds one entry per configured supplier from the live supplier map. The display name
        // comes from the external-name map and is null for a supplier that has no name registered
        // there.
        final GetAvailableSuppliersResponse response = new GetAvailableSuppliersResponse();

        for (final Map.Entry<String, Supplier> supplierEntry : suppliers.entrySet()) {
            final SupplierInfo info = new SupplierInfo();
            info.setName(supplierExternalNames.get(supplierEntry.getKey()));
            info.setSupplier(supplierEntry.getKey());
            response.getSupplierInfo().add(info);
        }

        return response;
    }

    /**
     * Builds the response used when no supplier is configured. It echoes each requested service in
     * its own group with no available services, adds one broker-level exception, and stamps a
     * fresh random URI and the current time.
     */
    private QuoteResponse generateNoSuppliersResponse(final QuoteRequest quoteRequest) {
        final QuoteResponse response = new QuoteResponse();

        // The null checks matter here even though validation has already rejected such requests,
        // because this method does not rely on that having happened.
        if ((quoteRequest != null) && (quoteRequest.getTravel() != null) && (quoteRequest.getTravel().getRequired() != null)) {
            for (final Service required : quoteRequest.getTravel().getRequired().getService()) {
                final ServiceAvailabilityGroup group = new ServiceAvailabilityGroup();
                group.setRequested(required);

                response.getAvailability().add(group);
            }
        }

        // The broker's own URI is used as the supplier so the exception is clearly not attributed
        // to any real supplier.
        final SupplierException noSuppliers = new SupplierException();
        noSuppliers.setSupplier("http://www.travel-broker.example");
        noSuppliers.setDetails("No suppliers whatsoever are currently available");
        response.getSupplierException().add(noSuppliers);
        response.setUri("http://travel-broker.example/quote/" + UUID.randomUUID());
        response.setTimestamp(clock.getNow(XMLGregorianCalendar.class));

        return response;
    }

    /**
     * Hands the finished response to the persistence service held in the atomic reference. Both a
     * failed call and a missing service make every quote unbookable and add an explanatory broker
     * exception. The response is returned to the caller in every case, so persistence problems
     * never fail the quote.
     */
    private void persistQuoteResponse(final QuoteResponse quoteResponse) {
        // Send the response to persistence for storage
        final Persistence persistence = persistenceRef.get();

        if (persistence != null) {
            logger.fine("Persisting quote response: " + quoteResponse.getUri());

            final PersistQuoteRequest persistQuoteRequest = new PersistQuoteRequest();
            persistQuoteRequest.setQuoteResponse(quoteResponse);

            try {
                persistence.persistQuote(persistQuoteRequest);
                logger.fine("Persisted quote response: " + quoteResponse.getUri());
            } catch (final Exception e) {
                // Quotes that were not persisted are made unbookable
                logger.log(Level.SEVERE, "Failed to persist quote response: " + quoteResponse.getUri(), e);
                // Clearing the booking routes keeps the caller from booking a quote that the
                // broker has no stored record of.
                makeUnBookable(quoteResponse);

                final SupplierException np = new SupplierException();
                np.setSupplier("http://www.travel-broker.example");
                np.setDetails("Due to an internal error, none of the enclosed supplier quotes could be persisted. "
                        + "They cannot be booked.");
                quoteResponse.getSupplierException().add(np);
            }
        } else {
            logger.severe("No Persistence service available, quote response will not be persisted! "
                    + "(quotes cannot be booked)");
            // Same effect as a failed persist, with a message that points to missing configuration
            // rather than a runtime error.
            makeUnBookable(quoteResponse);

            final SupplierException np = new SupplierException();
            np.setSupplier("http://www.travel-broker.example");
            np
                    .setDetails("Due to an internal misconfiguration, none of the "
                            + "enclosed supplier quotes could be persisted. They cannot be booked.");
            quoteResponse.getSupplierException().add(np);
        }
    }

    /**
     * Empties the bookVia list of every non-null quote in place; a null response is ignored.
     */
    private void makeUnBookable(final QuoteResponse quoteResponse) {
        if (quoteResponse != null) {
            for (final Quote quote : quoteResponse.getQuote()) {
                if (quote != null) {
                    quote.getBookVia().clear();
                }
            }
        }
    }

    /**
     * Aggregates the results from individual supplier quote responses.
     * 
     * @param quoteResponse
     *            A new quote response to aggregate results into.
     * @param responses
     *            Collection of individual supplier response to process.
     * @param supplierTimeouts
     *            Supplier 'failures' (e.g. timeouts)
     * 
     * @return the enriched quote response.
     */
    public QuoteResponse aggregateResults(final QuoteResponse quoteResponse,
            final Collection<SupplierQuoteResponse> responses, final Collection<SupplierException> supplierTimeouts) {
        // Merges the supplier responses into the given response object, which is also returned.
        // Availability groups are merged by requested-service URI, quotes and supplier exceptions
        // are concatenated, and then the exceptions are collapsed per supplier.
        logger.log(Level.FINE, "Aggregating " + responses.size() + " result(s) from suppliers");

        // Give the aggregated response a random id
        quoteResponse.setUri("http://travel-broker.example/quote/" + UUID.randomUUID());

        // Keyed by the requested service's URI, so per-service sub-responses from different
        // suppliers about the same requested service end up in one group.
        final Map<String, ServiceAvailabilityGroup> serviceAvailabilityGroupMap = new HashMap<String, ServiceAvailabilityGroup>();

        for (final SupplierQuoteResponse supplierQuoteResponse : responses) {
            final QuoteResponse individualReponse = supplierQuoteResponse.getQuoteResponse();

            // Group services by requested service
            for (final ServiceAvailabilityGroup serviceAvailabilityGroupIndividual : individualReponse.getAvailability()) {
                final String uri = serviceAvailabilityGroupIndividual.getRequested().getUri();
                // Assumes every returned group has a non-null requested service; the URI read from
                // it is the grouping key.
                final ServiceAvailabilityGroup sag = serviceAvailabilityGroupMap.get(uri);

                // Create new availability group, or add to existing one
                if (sag == null) {
                    logger.log(Level.FINER, "Adding new availability group for requested service: " + uri);
                    // The first group seen for a URI is stored as is rather than copied, so later
                    // suppliers' available services are appended into that supplier's own group
                    // object. For example, groups with 2 and 3 available services for the same URI
                    // become one group with 5.
                    serviceAvailabilityGroupMap.put(uri, serviceAvailabilityGroupIndividual);
                } else {
                    logger.log(Level.FINER, "Adding services to existing availability group for requested service: " + uri);
                    sag.getAvailable().addAll(serviceAvailabilityGroupIndividual.getAvailable());
                }
            }

            // Add all quotes to aggregated response
            quoteResponse.getQuote().addAll(individualReponse.getQuote());

            // Aggregate supplier exceptions
            quoteResponse.getSupplierException().addAll(individualReponse.getSupplierException());
        }

        // Timeouts are added after the suppliers' own exceptions so that the grouping below treats
        // both kinds alike.
        quoteResponse.getSupplierException().addAll(supplierTimeouts);

        // Group 'equivalent' supplier exceptions, otherwise all timeouts will be
        // added as separate exceptions
        final Collection<SupplierException> groupedExceptions = groupSupplierExceptions(quoteResponse
                .getSupplierException());
        // The response's exception list is replaced in place by the grouped one; its order follows
        // hash-map iteration, not arrival order.
        quoteResponse.getSupplierException().clear();
        quoteResponse.getSupplierException().addAll(groupedExceptions);

        // Finally, add all service availability groups to the quote response
        quoteResponse.getAvailability().addAll(serviceAvailabilityGroupMap.values());

        // The timestamp marks when aggregation finished, not when the request arrived.
        quoteResponse.setTimestamp(clock.getNow(XMLGregorianCalendar.class));

        return quoteResponse;
    }

    /**
     * Collapses exceptions that share a supplier URI into one entry, keeping the details of the
     * first in that group. For example, three timeouts from one supplier become a single "Supplier
     * did not respond in time (3 calls)". A null list gives an empty immutable list.
     */
    private Collection<SupplierException> groupSupplierExceptions(
            final Collection<SupplierException> supplierExceptions) {
        logger.fine("Grouping any supplier exceptions");

        if (supplierExceptions != null) {
            final Collection<SupplierException> results = new ArrayList<SupplierException>();

            // Collect all supplier exceptions and organize in groups by supplier URI
            final Map<String, Collection<SupplierException>> timeoutsMappedBySupplier = new HashMap<String, Collection<SupplierException>>();
            for (final SupplierException supplierTimeout : supplierExceptions) {
                final String supplierURI = supplierTimeout.getSupplier();

                // HashMap accepts a null key, so exceptions with no supplier URI are grouped
                // together rather than rejected.
                if (!timeoutsMappedBySupplier.containsKey(supplierURI)) {
                    timeoutsMappedBySupplier.put(supplierURI, new ArrayList<SupplierException>());
                }

                timeoutsMappedBySupplier.get(supplierURI).add(supplierTimeout);
            }

            // Merge all supplier exceptions for some supplier into a single entry
            for (final Map.Entry<String, Collection<SupplierException>> entry : timeoutsMappedBySupplier.entrySet()) {
                // Each group holds at least one exception because a list is created only when an
                // exception with that URI is seen.
                final SupplierException template = entry.getValue().iterator().next();
                final SupplierException combined = new SupplierException();
                combined.setSupplier(template.getSupplier());
                combined.setDetails(template.getDetails());

                // A single exception keeps its details unchanged; the call count is appended only
                // when two or more were merged.
                if (entry.getValue().size() > 1) {
                    combined.setDetails(combined.getDetails() + " (" + entry.getValue().size() + " calls)");
                }

                results.add(combined);
            }

            return results;
        }
        return Collections.emptyList();
    }

    /**
     * Create supplier quote requests from a quote request.
     * 
     * @param quoteRequest
     *            quoteRequest to create supplier quote requests from
     * @param clientServiceProviderPreferences
     *            preferences added to every supplier quote request
     * @return list of supplier quote requests. One request for each service that needs a quote.
     */
    public List<SupplierQuoteRequest> createSupplierQuoteRequests(final QuoteRequest quoteRequest,
            final List<ClientServiceProviderPreference> clientServiceProviderPreferences) {
        // Splits the request into one sub-request per required service while keeping the order of
        // the services. Each sub-request copies the company, the travel arranger, the existing
        // travel, and the itinerary name, description and notes. It also gets a note saying which
        // part it is, its single service, and all the given preferences.
        final List<SupplierQuoteRequest> splitRequests = new ArrayList<SupplierQuoteRequest>();

        // Split the request into one sub-request per required service
        int n = 0;
        for (final Service service : quoteRequest.getTravel().getRequired().getService()) {
            // Incremented before use, so parts are numbered from 1.
            n++;

            final QuoteRequest qr = new QuoteRequest();
            qr.setCompany(quoteRequest.getCompany());
            qr.setTravelArranger(quoteRequest.getTravelArranger());

            // With a request URI of "urn:q", the sub-requests become "urn:q#1", "urn:q#2" and so
            // on. Without a request URI the sub-requests have none.
            if (quoteRequest.getUri() != null) {
                // Generate semi-unique partial request URIs based on the original request
                qr.setUri(quoteRequest.getUri() + "#" + n);
            }

            final TravelRequirement tr = new TravelRequirement();
            tr.getExisting().addAll(quoteRequest.getTravel().getExisting());
            qr.setTravel(tr);

            final Itinerary i = new Itinerary();
            i.setDescription(quoteRequest.getTravel().getRequired().getDescription());
            i.setName(quoteRequest.getTravel().getRequired().getName());
            i.getNote().addAll(quoteRequest.getTravel().getRequired().getNote());
            i.getNote().add(
                    "Part #" + n + " of a quote request that has been automatically split into several parts");
            i.getService().add(service);
            tr.setRequired(i);

            // Create the supplier quote request object
            final SupplierQuoteRequest supplierQuoteRequest = new SupplierQuoteRequest();
            supplierQuoteRequest.setQuoteRequest(qr);
            supplierQuoteRequest.getServiceProviderPref().addAll(clientServiceProviderPreferences);

            splitRequests.add(supplierQuoteRequest);
        }

        return splitRequests;
    }

    /**
     * Checks that the request contains at least one required service and validates its time points.
     * 
     * @param quoteRequest
     *            the request to verify
     */
    public void verifyPreconditions(final QuoteRequest quoteRequest) throws InsufficientInformation,
            MalformedAvailabilityRequest, PolicyViolation {
        // Rejects requests lacking travel, a required itinerary or at least one required service.
        // It then checks the services' time points against the current time taken from the clock
        // factory.
        logger.finer("Verifying preconditions");

        if ((quoteRequest == null) || (quoteRequest.getTravel() == null)
                || (quoteRequest.getTravel().getRequired() == null)
                || quoteRequest.getTravel().getRequired().getService().isEmpty()) {
            // The second argument is the fault-detail object that the web-service exception
            // carries.
            throw new InsufficientInformation("At least one required service must be provided",
                    new com.dortanex.transit._2008a.availability.service.InsufficientInformation());
        }

        // Validates the time points of the requested services
        AvailabilityRequestValidation.validateServiceTimePoints(quoteRequest, ClockFactory.getClock().getNow(
                GregorianCalendar.class));
    }

    /**
     * In milliseconds; the default field value is 60000, i.e. one minute for the whole batch of
     * supplier calls.
     */
    public long getSupplierTimeout() {
        return supplierTimeout;
    }

    /**
     * Sets the amount of time (in milliseconds) to wait for a response from suppliers.
     */
    public void setSupplierTimeout(final long supplierTimeout) {
        // Applies to all supplier calls of one quote together, since they share a single invokeAll
        // deadline.
        logger.fine("Supplier calls taking longer than " + supplierTimeout + "ms will be aborted");
        this.supplierTimeout = supplierTimeout;
    }

    /**
     * Replaces the contents of the existing map rather than the map itself, so the instance
     * returned by getSuppliers stays the same. ConcurrentHashMap rejects null keys and values.
     */
    public void setSuppliers(final Map<String, Supplier> suppliers) {
        this.suppliers.clear();
        this.suppliers.putAll(suppliers);
    }

    /**
     * Returns the live map, not a copy, so callers' changes affect which suppliers later quotes
     * use.
     */
    public Map<java.lang.String, Supplier> getSuppliers() {
        return suppliers;
    }

    /**
     * Returns the live name map used by getAvailableSuppliers; names are registered by putting
     * into it.
     */
    public Map<java.lang.String, java.lang.String> getSupplierExternalNames() {
        return supplierExternalNames;
    }

    public Persistence getPersistence() {
        return persistenceRef.get();
    }

    /**
     * The atomic reference lets a persistence service set on one thread be seen by request
     * threads.
     */
    public void setPersistence(final Persistence persistence) {
        persistenceRef.set(persistence);
    }

    /**
     * Copies the given processors into the existing list, replacing the previous chain while
     * keeping the list order as the processing order.
     */
    public void setRequestChain(final List<QuoteRequestProcessor> requestChain) {
        logger.log(Level.FINE, "Setting request message processing chain to: " + requestChain);

        this.requestChain.clear();
        this.requestChain.addAll(requestChain);
    }

    /**
     * Same replace-in-place behavior as the request chain; processors run in list order.
     */
    public void setResponseChain(final List<QuoteResponseProcessor> responseChain) {
        logger.log(Level.FINE, "Setting response message processing chain to: " + responseChain);

        this.responseChain.clear();
        this.responseChain.addAll(responseChain);
    }

    /**
     * Runs each request processor in order on the caller's request. A RuntimeException from one
     * processor is logged and swallowed, and the remaining processors still run.
     */
    private void processRequestChain(final QuoteRequest request) {
        if (requestChain.isEmpty()) {
            logger.warning("No chain of request processors has been configured, "
                    + "skipping request pre-processing");
        } else {
            // The request context exposes nothing beyond the interface itself.
            final QuoteRequestProcessor.Context context = new QuoteRequestProcessor.Context() {
            };

            for (final QuoteRequestProcessor processor : requestChain) {
                try {
                    logger.log(Level.FINE, "Processing request with processor: " + processor);
                    processor.processRequest(request, context);
                } catch (final RuntimeException e) {
                    logger.log(Level.SEVERE, "Request processor " + processor + " caused an error", e);
                }
            }
        }
    }

    /**
     * Runs each response processor in order on the finished response. Each one sees the original
     * request through the context, and a failing processor is logged and skipped.
     */
    private void processResponseChain(final QuoteResponse quoteResponse, final QuoteRequest quoteRequest) {
        if (responseChain.isEmpty()) {
            logger.warning("No chain of response processors has been configured, "
                    + "skipping response post-processing");
        } else {
            final QuoteResponseProcessor.Context context = new QuoteResponseProcessor.Context() {
                public QuoteRequest getOriginalRequest() {
                    return quoteRequest;
                }
            };

            for (final QuoteResponseProcessor processor : responseChain) {
                try {
                    logger.log(Level.FINE, "Processing response with processor: " + processor);
                    processor.processResponse(quoteResponse, context);
                } catch (final RuntimeException e) {
                    logger.log(Level.SEVERE, "Request processor '" + processor + "' caused an error", e);
                }
            }
        }
    }

    /**
     * Obtains the string renderer when the broker is created. Any failure becomes an unchecked
     * exception, so the broker cannot be constructed without a renderer.
     */
    public AvailabilityBrokerImpl() {
        try {
            stringRenderer = ObjectRendererFactory.getInstance(String.class).getObjectRenderer();

        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Held in an atomic reference so that preference lookups on request threads see the latest
     * service; setting null turns preference lookup off.
     */
    public void setCompanyServiceProviderPrefs(
            final CompanyServiceProviderPrefs companyServiceProviderPrefs) {
        this.companyServiceProviderPrefsRef.set(companyServiceProviderPrefs);
    }

    public CompanyServiceProviderPrefs getCompanyServiceProviderPrefs() {
        return companyServiceProviderPrefsRef.get();
    }

    /**
     * Replaces the pool that runs supplier calls; the default cached pool created with the field
     * is not shut down here.
     */
    public void setExecutorService(final ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Null until a persistence service is set; while null, every quote response is returned
     * unbookable.
     */
    private AtomicReference<Persistence> persistenceRef = new AtomicReference<Persistence>();

    // Maps provider (domain) URI to actual endpoint
    private Map<String, Supplier> suppliers = new ConcurrentHashMap<String, Supplier>();

    // Maps provider (domain) URI to external name
    private Map<String, String> supplierExternalNames = new ConcurrentHashMap<String, String>();

    // Chain of message processors triggered for incoming quote requests
    private List<QuoteRequestProcessor> requestChain = new ArrayList<QuoteRequestProcessor>();

    // Chain of message processors triggered for outgoing quote responses
    private List<QuoteResponseProcessor> responseChain = new ArrayList<QuoteResponseProcessor>();

    /**
     * Null until set, in which case suppliers receive no client preferences.
     */
    private AtomicReference<CompanyServiceProviderPrefs> companyServiceProviderPrefsRef = new AtomicReference<CompanyServiceProviderPrefs>();
    /**
     * Milliseconds to wait for all supplier calls of one quote request.
     */
    private long supplierTimeout = 60000L;

    private static final Logger logger = Logger.getLogger(AvailabilityBrokerImpl.class.getName());

    /**
     * Cached pool by default, so each concurrent supplier call can get its own thread.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    private ObjectRenderer<String> stringRenderer;

    /**
     * Source of the response timestamps; validation reads the time from the clock factory
     * directly.
     */
    private Clock clock = ClockFactory.getClock();

    /**
     * Loaded once when the class initialises, from a classpath resource via this class's loader,
     * and shared by every broker instance for supplier URI translation.
     */
    private static SupplierConceptMapper supplierBookingEngineMapping = SupplierConceptMapperFactory.getInstance()
            .getSupplierConceptMapper("mapping/supplierBookingEngineMapping.xml",
                    AvailabilityBrokerImpl.class.getClassLoader());
}
