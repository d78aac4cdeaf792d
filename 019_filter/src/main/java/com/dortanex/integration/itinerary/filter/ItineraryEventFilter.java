/*
 * Web service contract with one operation that maps an event request to destinations.
 */
package com.dortanex.integration.itinerary.filter;

import javax.jws.WebService;

@WebService
public interface ItineraryEventFilter {
	
	GetRelevantDestinationsResponse getRelevantDestinations(GetRelevantDestinationsRequest request);

}
