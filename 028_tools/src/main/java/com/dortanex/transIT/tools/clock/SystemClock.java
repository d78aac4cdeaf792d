package com.dortanex.transIT.tools.clock;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The clock of the running system, read with System.currentTimeMillis(); holds no state, so the
 * one instance handed out by ClockFactory is shared by all callers.
 */
final class SystemClock implements Clock {

	@Override
	public <T> T getNow(Class<T> type) {
		// Read once before branching, so whichever type is returned is built from this single
		// instant.
		long now = System.currentTimeMillis();
		// Matched by identity: primitive long.class and subclasses such as java.sql.Timestamp are
		// rejected.
		if (type == Long.class) {
			return type.cast(Long.valueOf(now));
		}
		if (type == Date.class) {
			return type.cast(new Date(now));
		}
		if (type == Calendar.class || type == GregorianCalendar.class || type == XMLGregorianCalendar.class) {
			// Uses the default time zone, which also becomes the timezone of the
			// XMLGregorianCalendar.
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(now);
			if (type != XMLGregorianCalendar.class) {
				return type.cast(calendar);
			}
			try {
				// A fresh DatatypeFactory is made on each call.
				return type.cast(DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar));
			} catch (DatatypeConfigurationException e) {
				throw new IllegalStateException("No javax.xml.datatype implementation available", e);
			}
		}
		throw new IllegalArgumentException("Unsupported time type: " + type);
	}
}
