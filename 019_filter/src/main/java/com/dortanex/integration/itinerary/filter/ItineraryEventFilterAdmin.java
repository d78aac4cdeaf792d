/*
 * Web service contract for adding and removing links between a trip and an itinerary destination.
 */
package com.dortanex.integration.itinerary.filter;

import javax.jws.WebService;

@WebService
public interface ItineraryEventFilterAdmin {
	
	/**
	 * Subscribing may fail with the checked duplicate exception; unsubscribing declares none.
	 */
	SubscribeTripToItineraryDestinationResponse subscribeTripToItineraryDestination(SubscribeTripToItineraryDestinationRequest request) throws DuplicateSubscriptionException;
	UnSubscribeTripToItineraryDestinationResponse unSubscribeTripToItineraryDestination(UnSubscribeTripToItineraryDestinationRequest request);

}
