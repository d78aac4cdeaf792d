/*
 * Looks up the itinerary destination to call for a destination URI.
 */
package com.dortanex.integration.core.sync.broker.engine;

import com.dortanex.itinerary.sync.service.soap.ItineraryDestination;

public interface Destinations {
    ItineraryDestination getDestinationByUri(String uri);
}
