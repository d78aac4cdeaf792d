package com.dortanex.integration.stubs.autoinvoice;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Dornefen auto-invoice host's sessions, another system's state: the conversations that
 * session create opened and session close has not yet closed, in memory, shared by the three services.
 */
final class Conversations {

	/** The code of the error answered for a conversation that is not open. */
	static final String UNKNOWN_CONVERSATION = "NoSuchConversation";

	private static final Set<String> OPEN = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	private Conversations() {
	}

	/**
	 * @return the id of a new open conversation
	 */
	static String open() {
		String id = UUID.randomUUID().toString();
		OPEN.add(id);
		return id;
	}

	static boolean isOpen(String id) {
		return id != null && OPEN.contains(id);
	}

	/**
	 * @return whether the conversation was open
	 */
	static boolean close(String id) {
		return id != null && OPEN.remove(id);
	}

	static String unknown(String id) {
		return "No open conversation " + id;
	}
}
