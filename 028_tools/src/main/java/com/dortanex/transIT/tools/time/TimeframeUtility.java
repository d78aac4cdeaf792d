package com.dortanex.transIT.tools.time;

import java.util.GregorianCalendar;

import com.dortanex.transit._2008a.time.TimePoint;

/**
 * Turns the time points of the schema into calendars. Obtain it from TimeframeUtilityFactory.
 */
public interface TimeframeUtility {

	/**
	 * A DateTimePoint's dateTime, or a DatePoint's date at the start of that day, as a new calendar;
	 * null for null, a point without its value, or any other kind of point.
	 */
	GregorianCalendar resolveTimePoint(TimePoint point);
}
