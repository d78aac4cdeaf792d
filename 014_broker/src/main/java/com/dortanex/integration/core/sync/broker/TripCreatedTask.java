/*
 * Sends one trip-creation request to a remote itinerary destination as a Callable task, then
 * records the link between the internal trip id and the ids the destination returned. The
 * constructor fetches a string renderer, used only for fine-level request logging. call() makes
 * the remote call, submits the id association, logs the elapsed time and returns the response. Any
 * exception is logged as severe with the destination URI and rethrown to whoever invoked call().
 */
package com.dortanex.integration.core.sync.broker;

import com.dortanex.itinerary.sync.CreateItineraryRequest;
import com.dortanex.itinerary.sync.CreateItineraryResponse;
import com.dortanex.itinerary.sync.service.soap.ItineraryDestination;
import com.dortanex.transIT.tools.rendering.ObjectRenderer;
import com.dortanex.transIT.tools.rendering.ObjectRendererFactory;
import com.dortanex.transIT.tools.rendering.RenderingIntent;
import com.dortanex.transit._2015a.object.identification.AssociateIdentifiersRequest;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TripCreatedTask implements Callable<CreateItineraryResponse> {
	private static final Logger logger = Logger.getLogger(TripCreatedTask.class.getName());

	private ItineraryDestination itineraryDestination;
	private String itineraryDestinatinUri;
	private CreateItineraryRequest createItineraryRequest;
	private IdentifierMapping identifierMapping;
	private ObjectRenderer<String> stringRenderer;

	public TripCreatedTask(ItineraryDestination itineraryDestination, String itineraryDestinatinUri, CreateItineraryRequest createItineraryRequest, IdentifierMapping identifierMapping) {
		this.itineraryDestination = itineraryDestination;
		this.itineraryDestinatinUri = itineraryDestinatinUri;
		this.createItineraryRequest = createItineraryRequest;
		this.identifierMapping = identifierMapping;

		try {
			// The renderer is obtained up front, so a factory failure surfaces as a
			// RuntimeException when the task is built rather than when it runs.
			this.stringRenderer = ObjectRendererFactory.getInstance(String.class).getObjectRenderer();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public CreateItineraryResponse call() throws Exception {
		try {
			long start = System.currentTimeMillis();

			// Rendering the whole request in detail is skipped unless FINE logging is enabled.
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "Sending createItineraryRequest to " + itineraryDestinatinUri + " : " + stringRenderer.render(createItineraryRequest, RenderingIntent.Detail));
			}

			// now call the remote itinerary destination
			CreateItineraryResponse response = itineraryDestination.createItinerary(createItineraryRequest);

			// store all the IDs on our side
			AssociateIdentifiersRequest associateIdentifiersRequest = new AssociateIdentifiersRequest();
			// The internal trip id goes first, then the destination's id, then any extra ids from
			// the response, all in one association request.
			associateIdentifiersRequest.getId().add(createItineraryRequest.getTripCreated().getInternalTripId());
			associateIdentifiersRequest.getId().add(response.getDestinationTripId());
			associateIdentifiersRequest.getId().addAll(response.getOtherTripId());
			identifierMapping.associateIds(associateIdentifiersRequest);
			// The elapsed time covers both the remote call and the id association.
			logger.log(Level.FINE, "Received response to '" + createItineraryRequest.getTripCreated().getId() + "' from itinerary destination " + itineraryDestinatinUri + " in " + (System.currentTimeMillis() - start) + "ms");

			// return it
			return response;
		} catch (Exception e) {
			// A failure in associateIds also lands here, so the caller gets the exception even
			// though the destination already answered.
			logger.log(Level.SEVERE, "Error calling itinerary destination " + itineraryDestinatinUri, e);
			throw e;
		}
	}

	public String getItineraryDestinatinUri() {
		return itineraryDestinatinUri;
	}

}
