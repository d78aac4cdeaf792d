/*
 * Drives the itinerary push broker end to end. Each test subscribes a new trip id to a destination
 * through the filter admin service and sends trip or booking events through a SOAP TripObserver
 * port. It then polls the identifier mapping until the trip or booking id gains or loses a link in
 * the destination realm. The failure tests change the dummy destination's createItinerary flow and
 * retry time, and the two on the shared back end restore it in a finally block so later tests see
 * the normal flow. The restart test uses a back end of its own, edits its configuration files and
 * restarts it.
 */
package com.dortanex.integration.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsRequest;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilterAdmin;
import com.dortanex.integration.itinerary.filter.SubscribeTripToItineraryDestinationRequest;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.transit._2014a.trip.events.BookingEvent;
import com.dortanex.transit._2014a.trip.events.BookingRemoved;
import com.dortanex.transit._2014a.trip.events.BookingUpdated;
import com.dortanex.transit._2014a.trip.events.TravelArrangementEvent;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.dortanex.transit._2014a.trip.events.TripFinalised;
import com.dortanex.transit._2014a.trip.events.TripRemoved;
import com.dortanex.transit._2014a.trip.events.service.soap.TripObserver;
import com.dortanex.transit._2015a.object.identification.GetLinkedIdsRequest;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;

/**
 * Trip events sent over SOAP to the itinerary push broker on the running back end, delivered to the dummy
 * destination (021) that the filter stand-in has the trip subscribed to.
 */
public class ItinerarySyncJobTest {

	private static final String DESTINATION = "http://www.dummy-destination.example";
	private static final String INTERNAL = "http://www.dortanex.com";
	/**
	 * Seeds trip ids from the clock so that runs against the same back end rarely reuse an id;
	 * millis ending in 12345 give 1234500, so the first trip is 1234501.
	 */
	private static final AtomicLong TRIPS = new AtomicLong(System.currentTimeMillis() % 100000 * 100);

	private static BackEnd backEnd;

	@BeforeClass
	public static void start() throws Exception {
		backEnd = BackEnd.shared();
	}

	@Test
	public void theEventsOfATripAreDeliveredAndTheirIdsLinked() throws Exception {
		long trip = subscribedTrip(backEnd);
		TripObserver observer = observer(backEnd);
		observer.handleTripCreated(event(new TripCreated(), trip));
		awaitLinked(backEnd, roid(trip, "trip"), true);

		// Deriving the booking id as trip times ten keeps it distinct per trip; trip 1234501 gives
		// booking 12345010, typed as a booking rather than a trip.
		RealmObjectIdentifier booking = roid(trip * 10, "booking");
		observer.handleBookingConfirmedWithSupplier(bookingEvent(new BookingConfirmedWithSupplier(), trip, booking));
		awaitLinked(backEnd, booking, true);
		observer.handleBookingUpdated(bookingEvent(new BookingUpdated(), trip, booking));
		observer.handleBookingRemoved(bookingEvent(new BookingRemoved(), trip, booking));
		// The update is not awaited on its own; only the removal's effect, the booking losing its
		// link, is checked.
		awaitLinked(backEnd, booking, false);
		// the trip's queue is delivered in order: the trip is removed only after it was finalised
		observer.handleTripFinalised(event(new TripFinalised(), trip));
		observer.handleTripRemoved(event(new TripRemoved(), trip));
		awaitLinked(backEnd, roid(trip, "trip"), false);
	}

	@Test
	public void aTemporaryFailureIsRetriedUntilTheDestinationSucceeds() throws Exception {
		long trip = subscribedTrip(backEnd);
		// the destination fails for now and suggests a retry in three seconds
		setCreateItineraryFlow(backEnd, "FailureTemp", "3000");
		try {
			observer(backEnd).handleTripCreated(event(new TripCreated(), trip));
			// One second is well inside the three-second retry, so an empty link list here shows
			// the first attempt failed.
			Thread.sleep(1000);
			assertEquals(0, linked(backEnd, roid(trip, "trip")));
		} finally {
			backEnd.restore("DummyDestination");
		}
		// Restoring the normal flow lets the queued retry succeed, which awaitLinked waits up to
		// thirty seconds for.
		awaitLinked(backEnd, roid(trip, "trip"), true);
	}

	@Test
	public void aPermanentFailureUnsubscribesTheTripAndMailsTheFailure() throws Exception {
		long trip = subscribedTrip(backEnd);
		setCreateItineraryFlow(backEnd, "FailurePerm", "1000");
		try {
			observer(backEnd).handleTripCreated(event(new TripCreated(), trip));
			// Matches any file in the mail folder whose text contains the trip id.
			File mail = awaitMail(backEnd, String.valueOf(trip));
			String text = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
			assertTrue(text, text.startsWith("From: itinerary-sync@travel-broker.example\nTo: travel-support@travel-broker.example"));
			GetRelevantDestinationsRequest relevant = new GetRelevantDestinationsRequest();
			relevant.setEvent(event(new TripCreated(), trip));
			// An empty destination list shows the permanent failure removed the trip's
			// subscription.
			assertTrue(backEnd.service(ItineraryEventFilter.class).getRelevantDestinations(relevant).getDestinations().isEmpty());
		} finally {
			backEnd.restore("DummyDestination");
		}
	}

	@Test
	public void queuedDeliveriesSurviveARestart() throws Exception {
		// a back end of its own, calling the shared one's stand-in servers, so that its proxies are wired at once
		BackEnd own = BackEnd.start(BackEnd.freeAddress(), backEnd.address());
		try {
			long trip = subscribedTrip(own);
			// the destination fails and asks to be tried again in ten minutes: the delivery stays queued
			setCreateItineraryFlow(own, "FailureTemp", "600000");
			observer(own).handleTripCreated(event(new TripCreated(), trip));
			Thread.sleep(2000);
			// after the restart the destination still fails for a while, until the back end is up again
			write(own.file("conf/DummyDestination.cfg"), "createItinerary.flow=OK", "createItinerary.flow=FailureTemp");
			write(own.file("conf/DummyDestination.cfg"), "retry.time=2000", "retry.time=1000");
			write(own.file("conf/ItineraryPushBroker.cfg"), "(Integer) 3", "(Integer) 60");
			own = own.restart();
			// Read straight after the restart, while the destination still fails, so nothing can
			// be linked yet.
			assertEquals(0, linked(own, roid(trip, "trip")));
			write(own.file("conf/DummyDestination.cfg"), "createItinerary.flow=FailureTemp", "createItinerary.flow=OK");
			own.restore("DummyDestination");
			awaitLinked(own, roid(trip, "trip"), true);
		} finally {
			// own was reassigned by restart, so this stops the restarted instance.
			own.stop();
		}
	}

	/**
	 * Replaces every occurrence of text in a UTF-8 file; if text is absent the file is written
	 * back unchanged, without error.
	 */
	private static void write(File file, String text, String replacement) throws Exception {
		String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Files.write(file.toPath(), content.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
	}

	private static long subscribedTrip(BackEnd backEnd) throws Exception {
		return subscribedTrip(backEnd, DESTINATION);
	}

	/**
	 * Each call takes the next id from TRIPS, subscribes it to the given destination through the
	 * admin port and returns it.
	 */
	static long subscribedTrip(BackEnd backEnd, String destination) throws Exception {
		long trip = TRIPS.incrementAndGet();
		SubscribeTripToItineraryDestinationRequest subscribe = new SubscribeTripToItineraryDestinationRequest();
		subscribe.setTrip_id(trip);
		subscribe.setItineraryDestination(destination);
		backEnd.wired(ItineraryEventFilterAdmin.class, admin -> admin.subscribeTripToItineraryDestination(subscribe));
		return trip;
	}

	static TripObserver observer(BackEnd backEnd) throws Exception {
		// The service QName must match the one the broker publishes in its WSDL, or the port
		// cannot be created.
		return Service.create(backEnd.awaitWsdl("ItineraryPushBroker"),
				new QName("http://osgi.broker.sync.core.integration.dortanex.com/", "ComponentService")).getPort(TripObserver.class);
	}

	private static void setCreateItineraryFlow(BackEnd backEnd, String flow, String retryTime) throws Exception {
		// Starts from the conf/DummyDestination.cfg under the working directory, overrides only
		// the flow and retry time, pushes the result to the back end and then waits one second
		// before returning.
		Map<String, Object> configuration = Launcher.read(new File("conf/DummyDestination.cfg"));
		configuration.put("createItinerary.flow", flow);
		configuration.put("retry.time", retryTime);
		backEnd.configure("DummyDestination", configuration);
		Thread.sleep(1000);
	}

	static <T extends TravelArrangementEvent> T event(T event, long trip) {
		// Returns the same event, so calls can be nested as bookingEvent does.
		event.setInternalTripId(roid(trip, "trip"));
		return event;
	}

	private static <T extends BookingEvent> T bookingEvent(T event, long trip, RealmObjectIdentifier booking) {
		event(event, trip).setInternalBookingId(booking);
		return event;
	}

	/**
	 * roid(42, "trip") has id "42", the internal realm and the internal base URL followed by
	 * "trip" as its type.
	 */
	static RealmObjectIdentifier roid(long id, String type) {
		RealmObjectIdentifier roid = new RealmObjectIdentifier();
		roid.setId(String.valueOf(id));
		roid.setRealm(INTERNAL);
		roid.setType("http://www.dortanex.com/" + type);
		return roid;
	}

	private static int linked(BackEnd backEnd, RealmObjectIdentifier id) throws Exception {
		return linkedIds(backEnd, id, DESTINATION).size();
	}

	static List<RealmObjectIdentifier> linkedIds(BackEnd backEnd, RealmObjectIdentifier id, String realm) throws Exception {
		GetLinkedIdsRequest request = new GetLinkedIdsRequest();
		request.setId(id);
		request.setRealm(realm);
		// Returns the other ids the mapping links to id within the given realm; an empty list
		// means no link.
		return backEnd.wired(IdentifierMapping.class, m -> m.getLinkedIds(request)).getLinkedIds(request).getOtherId();
	}

	private static void awaitLinked(BackEnd backEnd, RealmObjectIdentifier id, boolean linked) throws Exception {
		awaitLinked(backEnd, id, DESTINATION, linked);
	}

	static List<RealmObjectIdentifier> awaitLinked(BackEnd backEnd, RealmObjectIdentifier id, String realm, boolean linked) throws Exception {
		// Polls every 200 ms for up to thirty seconds.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			List<RealmObjectIdentifier> ids = linkedIds(backEnd, id, realm);
			// Stops once the state matches: waiting for a link returns a non-empty list, waiting
			// for its removal returns an empty one.
			if (ids.isEmpty() != linked) {
				return ids;
			}
		}
		// Reached only on timeout.
		throw new AssertionError(id.getId() + (linked ? " was not linked" : " is still linked"));
	}

	static File awaitMail(BackEnd backEnd, String text) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			File[] mails = backEnd.file("mail").listFiles();
			// listFiles gives null while the mail folder does not exist; that case counts as no
			// mail and polling continues.
			for (File mail : mails == null ? new File[0] : mails) {
				if (new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8).contains(text)) {
					return mail;
				}
			}
		}
		throw new AssertionError("no mail about " + text);
	}
}
