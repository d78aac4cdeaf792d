/*
 * Retries draining one queue. When run, it submits a new QueueWorker built from the same queue,
 * shared maps, executors, observers and retry settings it was given, then records that worker's
 * Future as the queue's handle. It keeps no state beyond these references, so each run starts one
 * fresh worker.
 */
package com.dortanex.integration.core.sync.broker.engine.impl;

import com.dortanex.integration.core.sync.broker.engine.DeliveryObserver;
import com.dortanex.integration.core.sync.broker.engine.Destinations;
import com.dortanex.integration.core.sync.broker.engine.QueueRef;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;

import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Logger;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ScheduledWorker implements Runnable {

	final static Logger logger = Logger.getLogger(ScheduledWorker.class.getName());

	Destinations destinations;
	DeliveryObserver observersProxy;
	SortedMap<TaskKey, TaskData> deliveryTasks;
	// Shared with the engine: one handle per queue being drained.
	Map<QueueRef, Object> queueProcessorHandles;
	QueueRef queueRef;
	ExecutorService executorService;

	IdentifierMapping identifierMapping;
	ScheduledExecutorService scheduling;
	long retryDelay;
	int retryAttempts;

	// The retry settings are unboxed here, so a null delay or attempt count throws
	// NullPointerException at construction.
	public ScheduledWorker(QueueRef queueRef,
			Destinations destinations,
			DeliveryObserver observersProxy,
			SortedMap<TaskKey, TaskData> deliveryTasks,
			Map<QueueRef, Object> queueProcessorHandles,
			ExecutorService executorService,
			ScheduledExecutorService scheduling,
			IdentifierMapping identifierMapping,
			Long retryDelay,
			Integer retryAttepts
			) {

		this.destinations = destinations;
		this.observersProxy = observersProxy;
		this.deliveryTasks = deliveryTasks;
		this.queueProcessorHandles = queueProcessorHandles;
		this.queueRef = queueRef;
		this.executorService = executorService;
		this.identifierMapping = identifierMapping;
		this.scheduling = scheduling;
		this.retryDelay = retryDelay;
		this.retryAttempts = retryAttepts;
	}

	@Override
	public void run() {
		logger.finer("Re-trying processing of " + queueRef);
		// The work goes to the general executor rather than the scheduling pool, so a slow
		// delivery does not hold one of the few scheduling threads.
		Future taskRef = executorService.submit(new QueueWorker(queueRef,
				destinations,
				observersProxy,
				deliveryTasks,
				queueProcessorHandles,
				executorService,
				scheduling,
				identifierMapping,
				Long.valueOf(retryDelay),
				Integer.valueOf(retryAttempts)));
		// Replaces the queue's handle with the new worker, so ensureTaskToDrain() will not start a
		// second worker for this queue; a worker that has already ended and released it stays released.
		queueProcessorHandles.replace(queueRef, taskRef);
	}

}
