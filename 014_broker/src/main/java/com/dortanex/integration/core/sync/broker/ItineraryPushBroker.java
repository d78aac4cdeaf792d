/*
 * Receives trip and booking events as a TripObserver, asks the itinerary event filter which
 * destinations should hear about each event, and hands one delivery request per destination to the
 * delivery engine, keyed by internal trip id and destination. As a DeliveryObserver it later hears
 * how those deliveries went. On success it links the internal trip or booking id to the ids the
 * destination returned, or removes those links, through the identifier mapping service. On a
 * permanent failure it unsubscribes the trip from that destination and, when email is configured,
 * sends a failure notice. Collaborators arrive through setters, and the delivery engine has to be
 * set before the identifier mapping for the mapping to reach a ReliablePersistentDeliveryEngine.
 */
package com.dortanex.integration.core.sync.broker;

import com.dortanex.communication.email.EmailAddress;
import com.dortanex.communication.email.EmailSender;
import com.dortanex.communication.email.InvalidEmailException;
import com.dortanex.communication.email.SendEmailRequest;
import com.dortanex.integration.core.sync.broker.engine.DeliveryEngine;
import com.dortanex.integration.core.sync.broker.engine.DeliveryObserver;
import com.dortanex.integration.core.sync.broker.engine.DeliveryRequest;
import com.dortanex.integration.core.sync.broker.engine.QueueRef;
import com.dortanex.integration.core.sync.broker.engine.impl.ReliablePersistentDeliveryEngine;
import com.dortanex.integration.core.sync.broker.util.EmailRequestFactory;
import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsRequest;
import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsResponse;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilterAdmin;
import com.dortanex.integration.itinerary.filter.UnSubscribeTripToItineraryDestinationRequest;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.itinerary.sync.CreateBookingResponse;
import com.dortanex.itinerary.sync.CreateItineraryRequest;
import com.dortanex.itinerary.sync.CreateItineraryResponse;
import com.dortanex.itinerary.sync.RemoveBookingRequest;
import com.dortanex.itinerary.sync.TripFinalisedRequest;
import com.dortanex.itinerary.sync.TripRemovedRequest;
import com.dortanex.itinerary.sync.UpdateBookingRequest;
import com.dortanex.itinerary.sync.UpdateBookingResponse;
import com.dortanex.itinerary.sync.service.FailureType;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.transit._2014a.trip.events.BookingRemoved;
import com.dortanex.transit._2014a.trip.events.BookingUpdated;
import com.dortanex.transit._2014a.trip.events.TravelArrangementEvent;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.dortanex.transit._2014a.trip.events.TripFinalised;
import com.dortanex.transit._2014a.trip.events.TripRemoved;
import com.dortanex.transit._2014a.trip.events.service.soap.TripObserver;
import com.dortanex.transit._2015a.object.identification.AssociateIdentifiersRequest;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.dortanex.transit._2015a.object.identification.RemoveAllLinksRequest;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;
import com.dortanex.transit._2015a.object.identification.service.soap.IncompatibleObjectTypes;
import com.dortanex.transit._2015a.object.identification.service.soap.InsufficientNumberOfIdentifiers;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ItineraryPushBroker implements TripObserver, DeliveryObserver {

	static final Logger logger = Logger.getLogger(ItineraryPushBroker.class.getName());

	private ItineraryEventFilter itineraryEventFilter;

	private ItineraryEventFilterAdmin itineraryEventFilterAdmin;

	private DeliveryEngine deliveryEngine;

    private EmailSender emailSender;

    /**
     * Starts as an empty list, so the size check in deliveryFailed skips email when the setter is
     * never called.
     */
    private Collection<EmailAddress> failureEmailAddresses = Collections.emptyList();

    private EmailAddress fromAddress;

    /**
     * Used by deliverySuccess both to add identifier links and to remove them, so it must be set
     * before any delivery succeeds.
     */
    protected IdentifierMapping identifierMapping;

    /**
     * Passed unchanged to the email request factory when a failure notice is built; it may still
     * be null at that point.
     */
    private String baseUrl;

	/**
	 * Each of the six event handlers funnels into handleTravelArrangementEvent, so a failure to
	 * queue the event reaches the caller of the observer.
	 */
	public void handleTripCreated(TripCreated tripCreated) {

		handleTravelArrangementEvent(tripCreated);

	}

	public void handleTripFinalised(TripFinalised tripFinalised) {

		handleTravelArrangementEvent(tripFinalised);

	}

	public void handleTripRemoved(TripRemoved tripRemoved) {
		handleTravelArrangementEvent(tripRemoved);
	}

	public void handleBookingConfirmedWithSupplier(BookingConfirmedWithSupplier bookingConfirmedWithSupplier) {

		handleTravelArrangementEvent(bookingConfirmedWithSupplier);

	}

	public void handleBookingUpdated(BookingUpdated bookingUpdated) {
		handleTravelArrangementEvent(bookingUpdated);
	}

	public void handleBookingRemoved(BookingRemoved bookingRemoved) {
		handleTravelArrangementEvent(bookingRemoved);
	}

	/**
	 * No work is needed when a delivery starts; only its outcome matters to this class.
	 */
	@Override
	public void deliveryStart(String destination, Serializable request) {
	}

	@Override
	public void deliverySuccess(String destination, Serializable request, Serializable response) throws Exception {

		// The request type picks the bookkeeping step, and creates and updates also require the
		// matching response type. With any other response, or with a finalised-trip request,
		// nothing is recorded. Exceptions from the mapping service propagate to the delivery
		// engine.
		if (request instanceof CreateItineraryRequest && response instanceof CreateItineraryResponse) {

			CreateItineraryRequest createItineraryRequest = (CreateItineraryRequest) request;
			CreateItineraryResponse createItineraryResponse = (CreateItineraryResponse) response;

			// Links the internal trip id with the id the destination assigned and any further ids
			// the destination reported, so later events can be matched to the destination's copy.
			associateIdentifiers(createItineraryRequest.getTripCreated().getInternalTripId(), createItineraryResponse
					.getDestinationTripId(), createItineraryResponse.getOtherTripId());

		} else if (request instanceof CreateBookingRequest && response instanceof CreateBookingResponse) {

			CreateBookingRequest createBookingRequest = (CreateBookingRequest) request;
			CreateBookingResponse createBookingResponse = (CreateBookingResponse) response;

			associateIdentifiers(createBookingRequest.getBookingConfirmedWithSupplier().getInternalBookingId(),
					createBookingResponse.getDestinationBookingId(), createBookingResponse.getOtherBookingId());

		} else if (request instanceof TripRemovedRequest) {
			TripRemovedRequest tripRemovedRequest = (TripRemovedRequest) request;
			removeAllAssociations(tripRemovedRequest.getTripRemoved().getInternalTripId());
		} else if (request instanceof RemoveBookingRequest) {
			RemoveBookingRequest removeBookingRequest = (RemoveBookingRequest) request;
			removeAllAssociations(removeBookingRequest.getBookingRemove().getInternalBookingId());
		} else if (request instanceof UpdateBookingRequest && response instanceof UpdateBookingResponse) {

			UpdateBookingRequest updateBookingRequest = (UpdateBookingRequest) request;
			UpdateBookingResponse updateBookingResponse = (UpdateBookingResponse) response;

			associateIdentifiers(updateBookingRequest.getBookingUpdate().getInternalBookingId(),
					updateBookingResponse.getDestinationBookingId(), updateBookingResponse.getOtherBookingId());
		}
	}

	@Override
	public void deliveryFailed(String destination, Serializable request, Throwable exception, FailureType failureType) {

		// The exception is passed as the throwable, so its stack trace is logged along with the
		// message.
		logger.log(Level.SEVERE, "Received delivery failure on '" + destination + "', request: '" + request + "', exception: '" + exception + "', failureType: '" + failureType
				+ "'", exception);

		// Transient failures are only logged, with no unsubscribe and no email.
		if (FailureType.PERMANENT.equals(failureType)) {

			// delete the subscription to the destination
			RealmObjectIdentifier tripRoid = getTripRoid(request);
			// getTripRoid returns null for unrecognised request types, which skips the
			// unsubscribe. The email step below still runs.
			if (tripRoid != null) {
				UnSubscribeTripToItineraryDestinationRequest unSubscribeTripToItineraryDestinationRequest = new UnSubscribeTripToItineraryDestinationRequest();
				unSubscribeTripToItineraryDestinationRequest.setTrip_id(new Long(tripRoid.getId()));
				unSubscribeTripToItineraryDestinationRequest.setItineraryDestination(destination);
				// Stops the filter from routing later events of this trip to the destination that
				// failed permanently.
				itineraryEventFilterAdmin.unSubscribeTripToItineraryDestination(unSubscribeTripToItineraryDestinationRequest);
			}

            // Email needs recipients, a sender address and a sender. Only the first recipient
            // appears in the log line, although the request goes to all of them.
            if( failureEmailAddresses.size() > 0 && fromAddress != null && emailSender != null ) {
                logger.warning("Sending email from " + fromAddress.getAddress() + " to " + failureEmailAddresses.iterator().next().getAddress() );
                SendEmailRequest sendEmailRequest = EmailRequestFactory.getInstance().createDeliveryFailedEmailRequest(fromAddress,
                        failureEmailAddresses, request, destination, failureType, exception, baseUrl);

                // The factory can return null, and then no email is sent. An invalid email is
                // printed and not rethrown, so it never disturbs the engine's failure handling.
                if( sendEmailRequest != null ) {
                    try {
                        emailSender.sendEmail( sendEmailRequest );
                    } catch (InvalidEmailException e) {
                        // TODO - should raise an operator alert
                        e.printStackTrace();
                    }
                }
            }

		}
	}

	/**
	 * Booking requests also resolve to the trip id carried by their booking event, so a permanent
	 * failure unsubscribes the whole trip, never just one booking.
	 */
	private RealmObjectIdentifier getTripRoid(Serializable request) {

		if (request instanceof CreateItineraryRequest) {

			CreateItineraryRequest createItineraryRequest = (CreateItineraryRequest) request;
			return createItineraryRequest.getTripCreated().getInternalTripId();
		} else if (request instanceof TripFinalisedRequest) {
			TripFinalisedRequest tripFinalisedRequest = (TripFinalisedRequest) request;
			return tripFinalisedRequest.getTripFinalised().getInternalTripId();
		} else if (request instanceof TripRemovedRequest) {
			TripRemovedRequest tripRemovedRequest = (TripRemovedRequest) request;
			return tripRemovedRequest.getTripRemoved().getInternalTripId();
		} else if (request instanceof CreateBookingRequest) {
			CreateBookingRequest createBookingRequest = (CreateBookingRequest) request;
			return createBookingRequest.getBookingConfirmedWithSupplier().getInternalTripId();
		} else if (request instanceof UpdateBookingRequest) {
			UpdateBookingRequest updateBookingRequest = (UpdateBookingRequest) request;
			return updateBookingRequest.getBookingUpdate().getInternalTripId();
		} else if (request instanceof RemoveBookingRequest) {
			RemoveBookingRequest removeBookingRequest = (RemoveBookingRequest) request;
			return removeBookingRequest.getBookingRemove().getInternalTripId();
		} else {
			logger.severe("Unknown request: " + request);
			return null;
		}

	}

	private void handleTravelArrangementEvent(TravelArrangementEvent travelArrangementEvent) {

		// Any exception, from the filter or from the engine, is logged and passed on to the caller
		// of the observer, as the event has then not been queued for every relevant destination.
		try {
			// An empty set means no destination is subscribed. The loop then does nothing and no
			// error is raised.
			Set<String> relevantTripDestinations = getRelevantTripDestinations(travelArrangementEvent);

			logger.log(Level.FINE, "Found " + relevantTripDestinations.size() + " destinations");

			/**
			 * Queue it on the trip id.
			 */
			Long tripId = new Long(travelArrangementEvent.getInternalTripId().getId());

			// A destination whose delivery fails does not keep the event from the ones after it; the
			// failure is passed on once every destination was tried.
			RuntimeException failure = null;
			for (String destinationUri : relevantTripDestinations) {
				logger.log(Level.FINE, "Delivering trip with id " + tripId + " to destination " + destinationUri);
				/**
				 * Now pass those destinations into the delivery engine, which
				 * will deliver the event to ensure those destinations are
				 * informed.
				 */
				try {
					deliveryEngine.deliver(new DeliveryRequest(new QueueRef(tripId, destinationUri), travelArrangementEvent));
				} catch (RuntimeException e) {
					// The first failure is the one thrown, and later ones are attached as
					// suppressed. For example, with destinations A, B and C, where B and C fail, A
					// is still queued and B's exception is thrown with C's inside it.
					if (failure == null) {
						failure = e;
					} else {
						failure.addSuppressed(e);
					}
				}
			}
			if (failure != null) {
				throw failure;
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Problem delivering a trip created event to relevant destinations", e);
			// The try block throws only unchecked exceptions, so rethrowing the caught Exception
			// needs no throws clause. The logged message is the same for every event type.
			throw e;
		}
	}

	private Set<String> getRelevantTripDestinations(TravelArrangementEvent travelArrangementEvent) {
		GetRelevantDestinationsRequest request = new GetRelevantDestinationsRequest();
		request.setEvent(travelArrangementEvent);
		// The returned set is used directly, and one request is queued per element.
		GetRelevantDestinationsResponse response = itineraryEventFilter.getRelevantDestinations(request);
		return response.getDestinations();
	}

	/**
	 * The id mapping service deletes the links held for this id, in both directions of the
	 * mapping.
	 */
	private void removeAllAssociations(RealmObjectIdentifier internalROID) {
		RemoveAllLinksRequest removeAllLinksRequest = new RemoveAllLinksRequest();
		removeAllLinksRequest.setId(internalROID);
		identifierMapping.removeIAllLinks(removeAllLinksRequest);
	}

	/**
	 * Ids are added as internal first, then the destination's id, then any others. A single
	 * request therefore associates all of them with each other.
	 */
	private void associateIdentifiers(RealmObjectIdentifier internalROID, RealmObjectIdentifier externalROID, List<RealmObjectIdentifier> otherROIDS)
			throws IncompatibleObjectTypes, InsufficientNumberOfIdentifiers {

		AssociateIdentifiersRequest associateIdentifiersRequest = new AssociateIdentifiersRequest();
		associateIdentifiersRequest.getId().add(internalROID);
		associateIdentifiersRequest.getId().add(externalROID);
		associateIdentifiersRequest.getId().addAll(otherROIDS);

		identifierMapping.associateIds(associateIdentifiersRequest);

	}

	/**
	 * @param itineraryEventFilter
	 *            the itineraryEventFilter to set
	 */
	public void setItineraryEventFilter(ItineraryEventFilter itineraryEventFilter) {
		this.itineraryEventFilter = itineraryEventFilter;
	}

	/**
	 * @param deliveryEngine
	 *            the deliveryEngine to set
	 */
	public void setDeliveryEngine(DeliveryEngine deliveryEngine) {
		this.deliveryEngine = deliveryEngine;
	}

	/**
	 * @return the deliveryEngine
	 */
	public DeliveryEngine getDeliveryEngine() {
		return deliveryEngine;
	}

	/**
	 * @param identifierMapping
	 *            the identifierMapping to set
	 */
	public void setIdentifierMapping(IdentifierMapping identifierMapping) {
		this.identifierMapping = identifierMapping;

		// This only takes effect when the engine was set earlier. If the engine is set after this
		// call, that engine never receives the mapping from here.
		if (deliveryEngine != null && deliveryEngine instanceof ReliablePersistentDeliveryEngine) {
			((ReliablePersistentDeliveryEngine) deliveryEngine).setIdentifierMapping(identifierMapping);
		}
	}

	/**
	 * @return the identifierMapping
	 */
	public IdentifierMapping getIdentifierMapping() {
		return identifierMapping;
	}

	/**
	 * @param itineraryEventFilterAdmin
	 *            the itineraryEventFilterAdmin to set
	 */
	public void setItineraryEventFilterAdmin(ItineraryEventFilterAdmin itineraryEventFilterAdmin) {
		this.itineraryEventFilterAdmin = itineraryEventFilterAdmin;
	}


    public void setEmailSender(EmailSender emailSender) {
        this.emailSender = emailSender;
    }

    /**
     * Replaces the default empty list. Each address in it receives failure emails, and only the
     * first one appears in the log line.
     */
    public void setFailureToEmailAddresses( Collection<EmailAddress> failureEmailAddresses ) {
        this.failureEmailAddresses = failureEmailAddresses;
    }

    /**
     * Without a sender address, failure emails are skipped even when recipients and a sender are
     * configured.
     */
    public void setFromAddress( EmailAddress fromAddress ) {
        this.fromAddress = fromAddress;
    }

    public Collection<EmailAddress> getFailureEmailAddresses() {
        return failureEmailAddresses;
    }

    public EmailAddress getFromAddress() {
        return fromAddress;
    }

    /**
     * Kept only to be passed to the failure email factory, and has no effect on delivery itself.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        
    }

    public String getBaseUrl() {
        return baseUrl;
    }

}
