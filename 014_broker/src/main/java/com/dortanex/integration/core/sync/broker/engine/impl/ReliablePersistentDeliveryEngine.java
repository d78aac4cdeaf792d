/*
 * Persists delivery requests in a transactional Berkeley DB JE store and drains them with one
 * worker per queue. The constructor opens the storage. start() creates the executors, starts a
 * QueueWorker for each queue that still has stored tasks, and raises the transaction counter above
 * every stored id. deliver() then writes each new request under a key made of its queue and the
 * next id, and makes sure that queue has a worker. Workers share the stored map, the handle map,
 * the executors and the observer broadcaster with the engine. stop() shuts the executors down and
 * closes the storage only once no worker can still run.
 */
package com.dortanex.integration.core.sync.broker.engine.impl;

import com.sleepycat.bind.serial.SerialBinding;
import com.sleepycat.bind.serial.StoredClassCatalog;
import com.sleepycat.collections.StoredSortedMap;
import com.sleepycat.je.Database;
import com.sleepycat.je.DatabaseConfig;
import com.sleepycat.je.Environment;
import com.sleepycat.je.EnvironmentConfig;
import com.dortanex.integration.core.sync.broker.engine.DeliveryEngine;
import com.dortanex.integration.core.sync.broker.engine.DeliveryObserver;
import com.dortanex.integration.core.sync.broker.engine.DeliveryRequest;
import com.dortanex.integration.core.sync.broker.engine.Destinations;
import com.dortanex.integration.core.sync.broker.engine.QueueRef;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

public class ReliablePersistentDeliveryEngine implements DeliveryEngine, AutoCloseable {

	/**
	 * Next id handed out by deliver(). It starts at 1, and start() lifts it above the highest
	 * stored id, so ids stay distinct across restarts and across all queues.
	 */
	private AtomicLong nextTransaction = new AtomicLong(1);

	/**
	 * One entry per queue being drained: the QueueRef itself as a placeholder while its worker is
	 * being submitted, then the worker's Future. The map is handed to every worker.
	 */
	private ConcurrentMap<QueueRef, Object> queueProcessorHandles = new ConcurrentHashMap<>();

	private BroadcastingObserver observersProxy = new BroadcastingObserver();

	private Environment dbEnvironment;
	private Database classCatalogDb;
	private Database deliveryTasksDb;
	private final Destinations destinations;
	private ExecutorService executorService;
	private ScheduledExecutorService scheduling;

	private IdentifierMapping identifierMapping;
	private Long retryDelay;
	private Integer retryAttepts;

	private static final Logger logger = Logger.getLogger(ReliablePersistentDeliveryEngine.class.getName());

	/**
	 * Opens the storage at once, so an unusable directory fails here. The executor may be null, in
	 * which case start() creates it. Each given observer joins the broadcaster that every worker
	 * reports to.
	 */
	public ReliablePersistentDeliveryEngine(ExecutorService executorService, // Can be autocreated
			String storageDir,
			Destinations destinations,
			IdentifierMapping identifierMapping,
			Long retryDelay,
			Integer retryAttempts,
			DeliveryObserver... observers
	) throws IOException {
		this.executorService = executorService;
		initDbEnvironment(storageDir);

		this.destinations = destinations;

		this.identifierMapping = identifierMapping;

		this.retryDelay = retryDelay;

		this.retryAttepts = retryAttempts;

		for (DeliveryObserver observer : observers) {
			addObserver(observer);
		}
	}

	@Override
	public synchronized void start() {
		logger.fine("Starting (housed at " + dbEnvironment.getHome().getPath() + ")");

		if (executorService == null) {
			logger.info("No ExecutorService provide, creating a default one");
			executorService = Executors.newCachedThreadPool();
		}

		// Three threads serve delayed retries. This field staying null is also how stop() tells
		// that start() never ran.
		scheduling = Executors.newScheduledThreadPool(3);

		// For each queueRef found in existing entries ensure a worker is running
		// draining it
		for (Map.Entry<TaskKey, TaskData> entry : deliveryTasks.entrySet()) {

			// Recovery: entries left from an earlier run restart their queue's worker, and
			// ensureTaskToDrain() ignores repeats of the same queue.
			ensureTaskToDrain(entry.getKey().getQueueRef());

			// Adjust high-water mark of next transaction id if required
			if (entry.getKey().getTransactionId() >= nextTransaction.get()) {
				// For example, stored ids 3 and 7 leave the counter at 8.
				nextTransaction.set(entry.getKey().getTransactionId() + 1);
			}
		}

		logger.finer("Next transaction ID: " + nextTransaction.get());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	void ensureTaskToDrain(QueueRef queueRef) {
		// Ensure there is a task to drain the queue; the queue is claimed at once, before its worker
		// starts, so a concurrent caller finds it taken and a worker that ends at once releases it.
		if (queueProcessorHandles.putIfAbsent(queueRef, queueRef) == null) {
			logger.finer("Creating new worker to drain " + queueRef);

			Future taskRef = executorService.submit(
					new QueueWorker(queueRef, destinations, this.observersProxy, deliveryTasks, queueProcessorHandles,
							executorService, scheduling, identifierMapping, retryDelay, retryAttepts));
			// Conditional replace: it only swaps the placeholder for the Future, so if the worker
			// already finished and removed the entry, nothing is re-added.
			queueProcessorHandles.replace(queueRef, queueRef, taskRef);
		} else {
			logger.finer("Task to drain " + queueRef + " already present, ignoring");
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void deliver(DeliveryRequest deliveryRequest) {

		if (executorService.isShutdown()) {
			throw new RuntimeException("stop() has been called, unable to process further tasks");
		}

		// The entry is stored before the worker check so a running or newly started worker can
		// find it. Each call takes a fresh id, so requests to one queue get rising ids.
		logger.fine("Received " + deliveryRequest);

		// Add work to DB
		deliveryTasks.put(
				new TaskKey(deliveryRequest.getDeliveryQueue(), nextTransaction.getAndIncrement()),
				new TaskData(deliveryRequest));

		// Start task if required
		ensureTaskToDrain(deliveryRequest.getDeliveryQueue());
	}

	@Override
	public synchronized void stop(long timeout, TimeUnit unit) {
		logger.info("Stopping (waits up to " + timeout + " " + unit + ")");

		// Never started: there is only the storage the constructor opened to close
		if (scheduling == null) {
			// Databases are closed before the environment that holds them.
			tryCloseInOrder(classCatalogDb, deliveryTasksDb, dbEnvironment);
			return;
		}

		// Shutdown all the different components
		scheduling.shutdownNow();
		// shutdown() lets queued and running workers finish, while deliver() refuses new work from
		// this point.
		executorService.shutdown();
		try {
			// Wait for pending tasks completion
			executorService.awaitTermination(timeout, unit);
			// Interrupt delivery tasks if grace period elapsed, and give them as long again to end
			executorService.shutdownNow();
			// In the worst case stop() therefore waits about twice the timeout, for example 10
			// seconds for close()'s 5.
			executorService.awaitTermination(timeout, unit);
		} catch (InterruptedException e) {
			logger.severe("Delivery task completion forcibly interrupted after " + timeout + " " + unit
					+ "(s), state may be inconsistent.");
		}

		// Close databases, then the storage environment, once no delivery task can still write to them
		if (executorService.isTerminated()) {
			// If workers are still running after both waits, or the wait was interrupted, the
			// storage is left open rather than closed under them.
			tryCloseInOrder(classCatalogDb, deliveryTasksDb, dbEnvironment);
		}
	}

	@Override
	public void close() throws Exception {
		stop(5, TimeUnit.SECONDS);
	}

	@Override
	protected void finalize() throws Throwable {
		// Garbage collection also runs stop(), with the same 5 second grace.
		close();
	}

	/**
	 * Map view over the delivery_tasks database, set up by initDbEnvironment() during construction
	 * and shared with every worker. Its order comes from the key bytes TaskKeyBinding writes.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	// Plain object store
	private SortedMap<TaskKey, TaskData> deliveryTasks;

	private void initDbEnvironment(String storageLocation) throws IOException {
		logger.fine("Initialising storage environment at: " + storageLocation);
		EnvironmentConfig envCfg = new EnvironmentConfig();
		// Transactional, and created on first use inside the given directory, so a fresh directory
		// starts with no pending deliveries.
		envCfg.setTransactional(true);
		envCfg.setAllowCreate(true);
		dbEnvironment = new Environment(new File(storageLocation), envCfg);

		// The class catalog stores each class description once, so each serialized TaskData only
		// refers to it.
		classCatalogDb = dbEnvironment.openDatabase(null, "java_class_catalog", createDbConfig());
		deliveryTasksDb = dbEnvironment.openDatabase(null, "delivery_tasks", createDbConfig());

		// Create delivery tasks map
		StoredClassCatalog javaCatalog = new StoredClassCatalog(classCatalogDb);
		// The final true allows writes through the map.
		deliveryTasks = new StoredSortedMap<>(deliveryTasksDb,
				new TaskKeyBinding(),
				new SerialBinding<>(javaCatalog, TaskData.class),
				true);
	}

	private DatabaseConfig createDbConfig() {
		DatabaseConfig cfg = new DatabaseConfig();
		cfg.setTransactional(true);
		cfg.setAllowCreate(true);
		// Without duplicates, putting an existing key replaces its value.
		cfg.setSortedDuplicates(false);
		return cfg;
	}

	public void addObserver(DeliveryObserver observer) {
		observersProxy.addObserver(observer);
	}

	/**
	 * Closes the resources in the given order. A failure is logged and the remaining ones are
	 * still closed.
	 */
	public void tryCloseInOrder(Closeable... closeables) {
		for (Closeable closeable : closeables) {
			try {
				closeable.close();
			} catch (Exception e) {
				logger.warning("Failed to close resource: " + e.getMessage());
			}
		}
	}

	public void setIdentifierMapping(IdentifierMapping identifierMapping) {
		this.identifierMapping = identifierMapping;
	}

	public Long getRetryDelay() {
		return retryDelay;
	}

	public Integer getRetryAttepts() {
		return retryAttepts;
	}

	public Environment getDbEnvironment() {
		return dbEnvironment;
	}

}
