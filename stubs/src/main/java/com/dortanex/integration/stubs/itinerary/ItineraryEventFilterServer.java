package com.dortanex.integration.stubs.itinerary;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;

import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsRequest;
import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsResponse;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;

/**
 * Stand-in for the itinerary event filter server, another system's SOAP service: an event is relevant to the
 * itinerary destinations its trip is subscribed to (through ItineraryEventFilterAdminServer, in memory).
 */
@WebService(targetNamespace = "http://filter.event.itinerary.trip.dortanex.com/", serviceName = "StoredItineraryEventFilterService",
		portName = "StoredItineraryEventFilterPort", endpointInterface = "com.dortanex.integration.itinerary.filter.ItineraryEventFilter")
public class ItineraryEventFilterServer implements ItineraryEventFilter {

	/** The destinations each trip is subscribed to. */
	static final Map<Long, Set<String>> SUBSCRIPTIONS = new ConcurrentHashMap<Long, Set<String>>();

	@Override
	public GetRelevantDestinationsResponse getRelevantDestinations(GetRelevantDestinationsRequest request) {
		String trip = request.getEvent().getInternalTripId().getId();
		return new GetRelevantDestinationsResponse(trip.matches("\\d+")
				? SUBSCRIPTIONS.getOrDefault(Long.valueOf(trip), Collections.<String>emptySet()) : null);
	}
}
