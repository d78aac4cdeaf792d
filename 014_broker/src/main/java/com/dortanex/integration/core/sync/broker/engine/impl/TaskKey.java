/*
 * Identifies one stored delivery by the queue it belongs to and the transaction id it got from the
 * engine's counter. Equality and hashing use both parts, while ordering uses the id alone.
 */
package com.dortanex.integration.core.sync.broker.engine.impl;

import com.dortanex.integration.core.sync.broker.engine.QueueRef;

import java.util.Objects;

/**
 * Metadata key pertaining to a delivery request
 *
 */

public class TaskKey implements Comparable<TaskKey> {

	private QueueRef queueRef;

	private Long transactionId;

	/**
	 * Used when keys are read back from storage; it rebuilds the QueueRef from its trip id and
	 * destination URI.
	 */
	public TaskKey(Long tripId, String destinationUri, Long transactionId) throws IllegalArgumentException {
		super();
		queueRef = new QueueRef(tripId, destinationUri);
		this.transactionId = transactionId;
	}

	public TaskKey(QueueRef queueRef, Long transactionId) throws IllegalArgumentException {
		super();
		this.queueRef = queueRef;
		this.transactionId = transactionId;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	@Override
	public String toString() {
		return "TaskKey{" +
				"queueRef=" + queueRef +
				", transactionId=" + transactionId +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		if (!Objects.equals(queueRef, ((TaskKey) o).queueRef))
			return false;
		TaskKey taskKey = (TaskKey) o;
		return Objects.equals(transactionId, taskKey.transactionId);
	}

	public QueueRef getQueueRef() {
		return queueRef;
	}

	@Override
	public int hashCode() {
		return Objects.hash(queueRef, transactionId);
	}

	/**
	 * Compares ids only, so keys of different queues with the same id compare as equal. The store
	 * orders keys by their encoded bytes from TaskKeyBinding, not by this method.
	 */
	@Override
	public int compareTo(TaskKey taskKey) {
		return this.getTransactionId().compareTo(taskKey.getTransactionId());
	}

}
