/*
 * Checks that the clock from ClockFactory returns the current time in each of the five supported
 * types, and that it rejects any other type.
 */
package com.dortanex.transIT.tools.clock;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Test;

public class ClockTest {

	private final Clock clock = ClockFactory.getClock();

	@Test
	public void eachSupportedTypeIsNow() {
		// Timestamps taken before and after all five calls bracket each answer. Every answer is
		// turned into epoch milliseconds, so a correct clock lands within [before, after].
		long before = System.currentTimeMillis();
		long[] answers = {
				clock.getNow(Long.class),
				clock.getNow(Date.class).getTime(),
				clock.getNow(Calendar.class).getTimeInMillis(),
				clock.getNow(GregorianCalendar.class).getTimeInMillis(),
				clock.getNow(XMLGregorianCalendar.class).toGregorianCalendar().getTimeInMillis() };
		long after = System.currentTimeMillis();
		for (long answer : answers) {
			assertTrue(answer + " not in [" + before + ", " + after + "]", before <= answer && answer <= after);
		}
		// A request for Calendar is expected to return a GregorianCalendar.
		assertTrue(clock.getNow(Calendar.class) instanceof GregorianCalendar);
	}

	@Test(expected = IllegalArgumentException.class)
	public void otherTypeIsRejected() {
		// String is not a supported type, so an IllegalArgumentException is expected.
		clock.getNow(String.class);
	}
}
