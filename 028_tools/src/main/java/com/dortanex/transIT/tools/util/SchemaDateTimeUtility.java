package com.dortanex.transIT.tools.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converts between the calendars of the JDK and the date/time values of the schema.
 */
public class SchemaDateTimeUtility {

	/** The calendar as a schema date/time, or null for null. */
	public static XMLGregorianCalendar newXMLGregorianCalendar(GregorianCalendar calendar) {
		return calendar == null ? null : factory().newXMLGregorianCalendar(calendar);
	}

	/**
	 * The time from one instant to the other in days, hours, minutes and seconds (no months or years,
	 * so getDays() gives the whole days); negative when to is before from, null if either is null.
	 */
	public static Duration calculateDuration(XMLGregorianCalendar from, XMLGregorianCalendar to) {
		if (from == null || to == null) {
			return null;
		}
		long millis = to.toGregorianCalendar().getTimeInMillis() - from.toGregorianCalendar().getTimeInMillis();
		// The sign is passed on its own and every field is built from the magnitude. Example:
		// -90,061,001 ms gives a negative duration of 1 day, 1 hour, 1 minute and 1.001 seconds.
		long magnitude = Math.abs(millis);
		// not newDurationDayTime(long): the JDK's implementation drops every whole 28 to 31 days it first counts as months
		return factory().newDuration(millis >= 0, null, null,
				BigInteger.valueOf(magnitude / 86400000L),
				BigInteger.valueOf(magnitude / 3600000L % 24),
				BigInteger.valueOf(magnitude / 60000L % 60),
				BigDecimal.valueOf(magnitude % 60000L, 3));
	}

	/**
	 * A new factory on every call; nothing is cached.
	 */
	private static DatatypeFactory factory() {
		try {
			return DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException("No javax.xml.datatype implementation available", e);
		}
	}
}
