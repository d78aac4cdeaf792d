package com.dortanex.transIT.tools.comparators;

import java.util.Comparator;
import java.util.GregorianCalendar;

import com.dortanex.transIT.tools.time.TimeframeUtility;
import com.dortanex.transIT.tools.time.TimeframeUtilityFactory;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;

/**
 * Orders services by when they complete (the complete point of their bounded time frame); services
 * whose completion is not known come last.
 */
public class ServiceCompleteTimeComparator implements Comparator<Service> {

	private final TimeframeUtility timeframeUtility = TimeframeUtilityFactory.getInstance().getTimeframeUtility();

	@Override
	public int compare(Service first, Service second) {
		// Reuses the commence comparator's null handling, so unknown completions sort last in the
		// same way.
		return ServiceCommenceTimeComparator.compareUnknownLast(complete(first), complete(second));
	}

	private GregorianCalendar complete(Service service) {
		// Same rules as for commencement, applied to the complete point. A null service or a frame
		// that is not bounded gives unknown.
		return service != null && service.getTimeFrame() instanceof BoundedTimeFrame
				? timeframeUtility.resolveTimePoint(((BoundedTimeFrame) service.getTimeFrame()).getComplete())
				: null;
	}
}
