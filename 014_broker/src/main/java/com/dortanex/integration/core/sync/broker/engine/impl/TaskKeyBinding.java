/*
 * Encodes a TaskKey as trip id, destination URI and transaction id in Berkeley DB tuple form, and
 * decodes it in the same order.
 */
package com.dortanex.integration.core.sync.broker.engine.impl;

import com.sleepycat.bind.tuple.TupleBinding;
import com.sleepycat.bind.tuple.TupleInput;
import com.sleepycat.bind.tuple.TupleOutput;

/**
 * Serialisation {@link TupleBinding} for {@link TaskKey} using binary BerkeleyDB tuples
 *
 */
public class TaskKeyBinding extends TupleBinding<TaskKey> {

	@Override
	public TaskKey entryToObject(TupleInput taskKeyTuple) {
		// Reads must follow the write order below; swapping the two longs, for example, would swap
		// trip and transaction ids.
		return new TaskKey(taskKeyTuple.readLong(),
				taskKeyTuple.readString(),
				taskKeyTuple.readLong());
	}

	@Override
	public void objectToEntry(TaskKey taskKey, TupleOutput taskKeyTuple) {
		// Write tuple as ordered
		taskKeyTuple.writeLong(taskKey.getQueueRef().getTripId());
		taskKeyTuple.writeString(taskKey.getQueueRef().getDestinationUri());
		taskKeyTuple.writeLong(taskKey.getTransactionId());
	}

}
