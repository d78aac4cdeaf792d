/*
 * Tests the static failure classification and the engine's persistent delivery queue. engine
 * builds an engine on a given store folder and executor around three fakes. The first is a proxy
 * destination that records each trip id into calls and then throws the failure given, or succeeds.
 * The second is a proxy identifier mapping that answers null, and the third a resolver that gives
 * that destination for any URI. The tests read calls with timeouts to see when deliveries happen.
 */
package com.dortanex.integration.core.sync.broker.engine.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.DatatypeFactory;

import org.junit.Test;

import com.dortanex.integration.core.sync.broker.engine.DeliveryRequest;
import com.dortanex.integration.core.sync.broker.engine.QueueRef;
import com.dortanex.itinerary.sync.CreateItineraryResponse;
import com.dortanex.itinerary.sync.service.Failure;
import com.dortanex.itinerary.sync.service.FailureType;
import com.dortanex.itinerary.sync.service.soap.ItineraryDestination;
import com.dortanex.itinerary.sync.service.soap.NoSuchTrip;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;

/**
 * The failure classification, and the Berkeley DB store: a delivery is made, waits the retry a temporary
 * failure suggests, and survives the engine being stopped and started again on the same folder; a queue whose
 * worker has ended is drained again.
 */
public class ReliablePersistentDeliveryEngineTest {

	/**
	 * A blocking queue, because deliveries may add to it from other threads while the test thread
	 * polls with a timeout.
	 */
	private final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

	@Test
	public void failuresAreClassifiedByTheirFaultOrTheirKind() throws Exception {
		// A fault that carries detail is classified by the type in its detail.
		assertEquals(FailureType.PERMANENT, ItineraryFailureTypeFactory.classifyFailure(failure(FailureType.PERMANENT, "PT1S")));
		assertEquals(FailureType.TEMPORARY, ItineraryFailureTypeFactory.classifyFailure(failure(FailureType.TEMPORARY, "PT1S")));
		assertEquals(FailureType.PERMANENT, ItineraryFailureTypeFactory.classifyFailure(
				new com.dortanex.itinerary.sync.service.soap.Failure("no detail", null)));
		assertEquals(FailureType.TEMPORARY, ItineraryFailureTypeFactory.classifyFailure(new NoSuchTrip("not yet", null)));
		assertEquals(FailureType.TEMPORARY, ItineraryFailureTypeFactory.classifyFailure(new IllegalStateException()));
		assertEquals(FailureType.PERMANENT, ItineraryFailureTypeFactory.classifyFailure(new Exception()));
	}

	@Test
	public void aDeliveryWaitsTheSuggestedRetryAndSurvivesARestart() throws Exception {
		File store = Files.createTempDirectory("deliveries").toFile();
		// The destination fails every call with a temporary failure that suggests retrying after
		// one minute, the ISO 8601 duration PT1M.
		ReliablePersistentDeliveryEngine engine = engine(store, failure(FailureType.TEMPORARY, "PT1M"), null);
		engine.start();
		engine.deliver(new DeliveryRequest(new QueueRef(7L, "urn:destination"), tripCreated("7")));
		assertEquals("7", calls.poll(10, TimeUnit.SECONDS));
		// the retry waits the minute the failure suggests
		assertEquals(null, calls.poll(2, TimeUnit.SECONDS));
		// Stopping leaves the undelivered request in the store folder.
		engine.stop(5, TimeUnit.SECONDS);

		// A second engine on the same folder, now with a succeeding destination, delivers trip 7
		// again, which shows the request was kept on disk.
		ReliablePersistentDeliveryEngine restarted = engine(store, null, null);
		restarted.start();
		assertEquals("7", calls.poll(10, TimeUnit.SECONDS));
		restarted.stop(5, TimeUnit.SECONDS);
	}

	@Test
	public void aQueueWhoseWorkerEndedBeforeItsHandleWasStoredIsDrainedAgain() throws Exception {
		// the worker runs on the delivering thread, so it drains the queue and ends before submit returns
		ReliablePersistentDeliveryEngine engine = engine(Files.createTempDirectory("deliveries").toFile(), null, new AbstractExecutorService() {
			private boolean shutdown;
			public void execute(Runnable command) { command.run(); }
			// Shutdown only sets the flag; since nothing is ever queued, awaitTermination can
			// answer true at once.
			public void shutdown() { shutdown = true; }
			public List<Runnable> shutdownNow() { shutdown = true; return Collections.emptyList(); }
			public boolean isShutdown() { return shutdown; }
			public boolean isTerminated() { return shutdown; }
			public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
		});
		engine.start();
		// Two deliveries go to the same queue. The second must start a worker again even though
		// the first worker has already ended, so both reach the destination.
		engine.deliver(new DeliveryRequest(new QueueRef(7L, "urn:destination"), tripCreated("7")));
		engine.deliver(new DeliveryRequest(new QueueRef(7L, "urn:destination"), tripCreated("7")));
		assertEquals(2, calls.size());
		engine.stop(5, TimeUnit.SECONDS);
	}

	/** An engine whose one destination records each trip it is given and answers with the failure, or succeeds. */
	private ReliablePersistentDeliveryEngine engine(File store, com.dortanex.itinerary.sync.service.soap.Failure answer,
			ExecutorService executor) throws Exception {
		ItineraryDestination destination = (ItineraryDestination) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ItineraryDestination.class}, (proxy, method, args) -> {
					// The trip id is recorded before any failure is thrown, so a failed attempt
					// still shows up in calls.
					calls.add(((com.dortanex.itinerary.sync.CreateItineraryRequest) args[0]).getTripCreated().getInternalTripId().getId());
					if (answer != null) {
						throw answer;
					}
					CreateItineraryResponse response = new CreateItineraryResponse();
					response.setDestinationTripId(new RealmObjectIdentifier());
					return response;
				});
		IdentifierMapping mapping = (IdentifierMapping) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IdentifierMapping.class}, (proxy, method, args) -> null);
		return new ReliablePersistentDeliveryEngine(executor, store.getPath(), uri -> destination, mapping, 100L, 3);
	}

	private static TripCreated tripCreated(String id) {
		TripCreated tripCreated = new TripCreated();
		tripCreated.setInternalTripId(new RealmObjectIdentifier());
		tripCreated.getInternalTripId().setId(id);
		return tripCreated;
	}

	/**
	 * Builds the SOAP fault with a detail that holds the failure type and a retry duration parsed
	 * from its ISO 8601 text.
	 */
	private static com.dortanex.itinerary.sync.service.soap.Failure failure(FailureType type, String retryAfter) throws Exception {
		Failure faultInfo = new Failure();
		faultInfo.setType(type);
		faultInfo.setSuggestedRetryAfter(DatatypeFactory.newInstance().newDuration(retryAfter));
		return new com.dortanex.itinerary.sync.service.soap.Failure("failed", faultInfo);
	}
}
