package com.dortanex.transIT.tools.clock;

/**
 * Source of the current time, so that callers (and their tests) need not read the system time
 * themselves. Obtain the shared instance from ClockFactory.getClock().
 */
public interface Clock {

	/**
	 * Returns the current time as type: java.util.Date, java.util.Calendar or
	 * java.util.GregorianCalendar (both answered with a GregorianCalendar),
	 * javax.xml.datatype.XMLGregorianCalendar, or Long (milliseconds since the epoch).
	 *
	 * @throws IllegalArgumentException for any other type
	 */
	<T> T getNow(Class<T> type);
}
