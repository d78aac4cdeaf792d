package com.dortanex.xml.ws.confabulation.handlers;

import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;

import com.dortanex.xml.ws.confabulation.Direction;

/**
 * Base of handlers that act only on the messages of one direction: inbound, outbound or both.
 */
public abstract class DirectionalHandler<C extends MessageContext> implements Handler<C> {

	private final Direction direction;

	protected DirectionalHandler(Direction direction) {
		if (direction == null) {
			throw new IllegalArgumentException("A direction is required");
		}
		this.direction = direction;
	}

	/**
	 * Whether the message of the context goes in this handler's direction, as told by its
	 * MessageContext.MESSAGE_OUTBOUND_PROPERTY. Without that property only Both is relevant.
	 */
	protected boolean directionIsRelevant(MessageContext context) {
		if (direction == Direction.Both) {
			return true;
		}
		Object outbound = context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
		// A missing or non-Boolean outbound flag matches neither Inbound nor Outbound.
		if (!(outbound instanceof Boolean)) {
			return false;
		}
		// An outbound message (true) is relevant only to an Outbound handler, an inbound one
		// (false) only to an Inbound handler.
		return ((Boolean) outbound).booleanValue() == (direction == Direction.Outbound);
	}

	/**
	 * Faults pass unchanged.
	 */
	@Override
	public boolean handleFault(C context) {
		return true;
	}

	@Override
	public void close(MessageContext context) {
	}
}
