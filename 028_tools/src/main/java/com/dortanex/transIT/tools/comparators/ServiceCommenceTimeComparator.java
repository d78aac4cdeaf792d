/*
 * compare resolves each service's commence point and delegates to compareUnknownLast, which
 * BookingResultServicesCommenceDateComparator and ServiceCompleteTimeComparator also use.
 */
package com.dortanex.transIT.tools.comparators;

import java.util.Comparator;
import java.util.GregorianCalendar;

import com.dortanex.transIT.tools.time.TimeframeUtility;
import com.dortanex.transIT.tools.time.TimeframeUtilityFactory;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;

/**
 * Orders services by when they commence (the commence point of their bounded time frame); services
 * whose commencement is not known come last.
 */
public class ServiceCommenceTimeComparator implements Comparator<Service> {

	private final TimeframeUtility timeframeUtility = TimeframeUtilityFactory.getInstance().getTimeframeUtility();

	@Override
	public int compare(Service first, Service second) {
		return compareUnknownLast(commence(first), commence(second));
	}

	/**
	 * A null service, a time frame that is not bounded, or a commence point that resolves to null
	 * all count as unknown.
	 */
	private GregorianCalendar commence(Service service) {
		return service != null && service.getTimeFrame() instanceof BoundedTimeFrame
				? timeframeUtility.resolveTimePoint(((BoundedTimeFrame) service.getTimeFrame()).getCommence())
				: null;
	}

	static int compareUnknownLast(GregorianCalendar first, GregorianCalendar second) {
		if (first == null || second == null) {
			// Unknown sorts after known: (null, t) gives 1, (t, null) gives -1, and two nulls are
			// equal.
			return first == null ? (second == null ? 0 : 1) : -1;
		}
		// Instants are compared in milliseconds, so calendars in different time zones order
		// correctly, and Long.compare cannot overflow as a subtraction could.
		return Long.compare(first.getTimeInMillis(), second.getTimeInMillis());
	}
}
