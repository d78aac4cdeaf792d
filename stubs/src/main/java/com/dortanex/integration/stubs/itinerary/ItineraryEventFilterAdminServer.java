package com.dortanex.integration.stubs.itinerary;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.jws.WebService;

import com.dortanex.integration.itinerary.filter.DuplicateSubscriptionException;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilterAdmin;
import com.dortanex.integration.itinerary.filter.SubscribeTripToItineraryDestinationRequest;
import com.dortanex.integration.itinerary.filter.SubscribeTripToItineraryDestinationResponse;
import com.dortanex.integration.itinerary.filter.UnSubscribeTripToItineraryDestinationRequest;
import com.dortanex.integration.itinerary.filter.UnSubscribeTripToItineraryDestinationResponse;

/**
 * Stand-in for the itinerary event filter's admin server, another system's SOAP service: subscribes trips to
 * itinerary destinations and unsubscribes them, in memory, for ItineraryEventFilterServer.
 */
@WebService(targetNamespace = "http://impl.filter.event.itinerary.trip.dortanex.com/", serviceName = "ItineraryEventFilterAdminImplService",
		portName = "ItineraryEventFilterAdminImplPort", endpointInterface = "com.dortanex.integration.itinerary.filter.ItineraryEventFilterAdmin")
public class ItineraryEventFilterAdminServer implements ItineraryEventFilterAdmin {

	private final AtomicLong subscriptions = new AtomicLong();

	@Override
	public SubscribeTripToItineraryDestinationResponse subscribeTripToItineraryDestination(SubscribeTripToItineraryDestinationRequest request)
			throws DuplicateSubscriptionException {
		Set<String> destinations = ItineraryEventFilterServer.SUBSCRIPTIONS.computeIfAbsent(request.getTrip_id(),
				trip -> ConcurrentHashMap.newKeySet());
		if (!destinations.add(request.getItineraryDestination())) {
			throw new DuplicateSubscriptionException("Trip " + request.getTrip_id() + " is already subscribed to "
					+ request.getItineraryDestination());
		}
		return new SubscribeTripToItineraryDestinationResponse(subscriptions.incrementAndGet());
	}

	@Override
	public UnSubscribeTripToItineraryDestinationResponse unSubscribeTripToItineraryDestination(UnSubscribeTripToItineraryDestinationRequest request) {
		Set<String> destinations = ItineraryEventFilterServer.SUBSCRIPTIONS.get(request.getTrip_id());
		if (destinations != null) {
			destinations.remove(request.getItineraryDestination());
		}
		return new UnSubscribeTripToItineraryDestinationResponse();
	}
}
