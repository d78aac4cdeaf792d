/*
 * compare resolves, for each result, the earliest commencement among its services and orders the
 * two through ServiceCommenceTimeComparator.compareUnknownLast. Every call resolves all the
 * services again; nothing is cached.
 */
package com.dortanex.transIT.tools.comparators;

import java.util.Comparator;
import java.util.GregorianCalendar;

import com.dortanex.transIT.tools.time.TimeframeUtility;
import com.dortanex.transIT.tools.time.TimeframeUtilityFactory;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.BookingResult;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;

/**
 * Orders booking results by the earliest commencement among the services a confirmation books;
 * results without a known commencement (e.g. a BookingException) come last.
 */
public class BookingResultServicesCommenceDateComparator implements Comparator<BookingResult> {

	/**
	 * Fetched once when the comparator is built and reused by every compare.
	 */
	private final TimeframeUtility timeframeUtility = TimeframeUtilityFactory.getInstance().getTimeframeUtility();

	@Override
	public int compare(BookingResult first, BookingResult second) {
		return ServiceCommenceTimeComparator.compareUnknownLast(earliestCommence(first), earliestCommence(second));
	}

	private GregorianCalendar earliestCommence(BookingResult result) {
		GregorianCalendar earliest = null;
		// Any result that is not a BookingConfirmation keeps a null earliest time and so sorts
		// after those with a known one.
		if (result instanceof BookingConfirmation) {
			for (Service service : ((BookingConfirmation) result).getService()) {
				// Null services and services without a BoundedTimeFrame give no time, and neither
				// does a commence point that resolves to null.
				GregorianCalendar commence = service != null && service.getTimeFrame() instanceof BoundedTimeFrame
						? timeframeUtility.resolveTimePoint(((BoundedTimeFrame) service.getTimeFrame()).getCommence())
						: null;
				// Strict before keeps the first of equal times; services commencing at 10:00, at
				// an unknown time and at 09:00 give 09:00.
				if (commence != null && (earliest == null || commence.before(earliest))) {
					earliest = commence;
				}
			}
		}
		return earliest;
	}
}
