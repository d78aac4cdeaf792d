package com.dortanex.transIT.tools.service.timeframe;

/**
 * Thrown when the time frames of services do not give the times a duration between them needs.
 */
public class UnableToCalulateDurationBetweenServicesException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Also thrown when only a single service's commence or complete time is asked for.
	 */
	public UnableToCalulateDurationBetweenServicesException(String message) {
		super(message);
	}
}
