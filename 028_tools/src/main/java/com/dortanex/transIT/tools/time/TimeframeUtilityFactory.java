/*
 * Gives one shared utility with no state that turns a DateTimePoint into its calendar as it stands
 * and a DatePoint into a calendar at the start of its day; anything else yields null.
 */
package com.dortanex.transIT.tools.time;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.time.TimePoint;

/**
 * Hands out the time frame utility.
 */
public abstract class TimeframeUtilityFactory {

	private static final TimeframeUtilityFactory INSTANCE = new TimeframeUtilityFactory() {

		private final TimeframeUtility utility = new TimeframeUtility() {
			@Override
			public GregorianCalendar resolveTimePoint(TimePoint point) {
				// A DateTimePoint without its value fails both checks, since it is no DatePoint,
				// and ends as null.
				if (point instanceof DateTimePoint && ((DateTimePoint) point).getDateTime() != null) {
					return ((DateTimePoint) point).getDateTime().toGregorianCalendar();
				}
				if (point instanceof DatePoint && ((DatePoint) point).getDate() != null) {
					GregorianCalendar calendar = ((DatePoint) point).getDate().toGregorianCalendar();
					// Clearing every time field puts the calendar at the start of the day in its
					// own time zone, whatever time the conversion filled in.
					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					return calendar;
				}
				return null;
			}
		};

		@Override
		public TimeframeUtility getTimeframeUtility() {
			return utility;
		}
	};

	public static TimeframeUtilityFactory getInstance() {
		return INSTANCE;
	}

	public abstract TimeframeUtility getTimeframeUtility();
}
