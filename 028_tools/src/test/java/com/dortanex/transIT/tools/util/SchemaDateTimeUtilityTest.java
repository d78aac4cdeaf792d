/*
 * Checks SchemaDateTimeUtility.calculateDuration, which the tests expect to express the gap
 * between two XMLGregorianCalendars in days, hours, minutes and seconds. The months field stays
 * zero even across month ends, and the result is negative when the second argument comes first.
 */
package com.dortanex.transIT.tools.util;

import static org.junit.Assert.assertEquals;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

import org.junit.Test;

/**
 * Durations between date/times count whole days, never months.
 */
public class SchemaDateTimeUtilityTest {

	@Test
	public void threeDaysTwentyHoursIsThreeWholeDays() throws Exception {
		// From noon to 08:00 four calendar days later, across a month end, the expected result is
		// 3 days and 20 hours with zero months.
		Duration duration = SchemaDateTimeUtility.calculateDuration(
				DatatypeFactory.newInstance().newXMLGregorianCalendar("2030-01-30T12:00:00Z"),
				DatatypeFactory.newInstance().newXMLGregorianCalendar("2030-02-03T08:00:00Z"));
		assertEquals(0, duration.getMonths());
		assertEquals(3, duration.getDays());
		assertEquals(20, duration.getHours());
	}

	@Test
	public void longStaysAreCountedInDays() throws Exception {
		// The ends are about two months apart, both at a +01:00 offset, so no zone shift enters.
		// The gap is 64 days less 4 hours, which is 63 days and 20 hours.
		Duration duration = SchemaDateTimeUtility.calculateDuration(
				DatatypeFactory.newInstance().newXMLGregorianCalendar("2030-01-15T14:00:00+01:00"),
				DatatypeFactory.newInstance().newXMLGregorianCalendar("2030-03-20T10:00:00+01:00"));
		assertEquals(0, duration.getMonths());
		assertEquals(63, duration.getDays());
		assertEquals(20, duration.getHours());
	}

	@Test
	public void aDurationBackwardsIsNegative() throws Exception {
		Duration duration = SchemaDateTimeUtility.calculateDuration(
				DatatypeFactory.newInstance().newXMLGregorianCalendar("2030-01-05T08:00:30.250Z"),
				DatatypeFactory.newInstance().newXMLGregorianCalendar("2030-01-01T12:00:00Z"));
		// The ends are reversed and carry fractional seconds. The gap of 3 days, 20 hours and
		// 30.25 seconds comes back with a minus sign and keeps its milliseconds.
		assertEquals(DatatypeFactory.newInstance().newDuration("-P3DT20H0M30.250S"), duration);
	}
}
