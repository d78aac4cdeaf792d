package com.dortanex.transIT.tools.clock;

/**
 * Hands out the one system clock shared by the whole back end.
 */
public class ClockFactory {

	/**
	 * Created once at class load and never replaced. It is stateless, so all threads share it.
	 */
	private static final Clock SYSTEM_CLOCK = new SystemClock();

	public static Clock getClock() {
		return SYSTEM_CLOCK;
	}
}
