/*
 * Gives one shared utility that reads a service's bounded time frame and resolves its commence and
 * complete points into calendars through the shared TimeframeUtility. From those calendars it
 * measures the span from the first service's commencement to the second's completion. A null
 * service, a frame that is not bounded, an unresolvable point or a reversed order each end in
 * UnableToCalulateDurationBetweenServicesException, whose message names the service URI.
 */
package com.dortanex.transIT.tools.service.timeframe;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

import com.dortanex.transIT.tools.time.TimeframeUtility;
import com.dortanex.transIT.tools.time.TimeframeUtilityFactory;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.TimePoint;

/**
 * Hands out the service time frame utility.
 */
public abstract class ServiceTimeframeUtilityFactory {

	private static final ServiceTimeframeUtilityFactory INSTANCE = new ServiceTimeframeUtilityFactory() {

		// Resolves DateTimePoint and DatePoint values; any other point comes back null, and
		// resolve turns that into the checked exception.
		private final TimeframeUtility timeframeUtility = TimeframeUtilityFactory.getInstance().getTimeframeUtility();

		private final ServiceTimeframeUtility utility = new ServiceTimeframeUtility() {

			@Override
			public GregorianCalendar getServiceCommenceTime(Service service) throws UnableToCalulateDurationBetweenServicesException {
				BoundedTimeFrame timeFrame = boundedTimeFrame(service);
				return resolve(timeFrame.getCommence(), "commence", service);
			}

			@Override
			public GregorianCalendar getServiceCompletionTime(Service service) throws UnableToCalulateDurationBetweenServicesException {
				BoundedTimeFrame timeFrame = boundedTimeFrame(service);
				return resolve(timeFrame.getComplete(), "complete", service);
			}

			@Override
			public Duration getDurationBetweenServicesOrdered(Service first, Service second)
					throws UnableToCalulateDurationBetweenServicesException {
				// The second service's completion is resolved before the first's commencement, so
				// when both are missing the error names the second. Example: a commencement at
				// 10:00 and a completion at 13:30 the next day give 99,000,000 ms, a duration of 1
				// day 3 hours 30 minutes.
				long millis = getServiceCompletionTime(second).getTimeInMillis() - getServiceCommenceTime(first).getTimeInMillis();
				// Zero passes, so two services meeting at one instant, or one service of no
				// length, give a zero duration.
				if (millis < 0) {
					throw new UnableToCalulateDurationBetweenServicesException(
							"Service " + uri(second) + " completes before service " + uri(first) + " commences");
				}
				try {
					// A new DatatypeFactory is looked up on each call.
					return DatatypeFactory.newInstance().newDurationDayTime(millis);
				} catch (DatatypeConfigurationException e) {
					throw new IllegalStateException("No XML datatype factory available", e);
				}
			}

			private BoundedTimeFrame boundedTimeFrame(Service service) throws UnableToCalulateDurationBetweenServicesException {
				// A null service and a missing or unbounded time frame both fail here; for a null
				// service the message names a null URI.
				if (service == null || !(service.getTimeFrame() instanceof BoundedTimeFrame)) {
					throw new UnableToCalulateDurationBetweenServicesException("Service " + uri(service) + " has no bounded time frame");
				}
				return (BoundedTimeFrame) service.getTimeFrame();
			}

			private GregorianCalendar resolve(TimePoint point, String which, Service service)
					throws UnableToCalulateDurationBetweenServicesException {
				// resolveTimePoint returns null rather than throwing for a null point, a point
				// without its value or another kind of point, and that null becomes the checked
				// exception here.
				GregorianCalendar time = timeframeUtility.resolveTimePoint(point);
				if (time == null) {
					throw new UnableToCalulateDurationBetweenServicesException("The " + which + " time of service " + uri(service)
							+ " is not known");
				}
				return time;
			}

			private String uri(Service service) {
				return service != null ? service.getUri() : null;
			}
		};

		@Override
		public ServiceTimeframeUtility getTimeframeUtility() {
			return utility;
		}
	};

	public static ServiceTimeframeUtilityFactory getInstance() {
		return INSTANCE;
	}

	public abstract ServiceTimeframeUtility getTimeframeUtility();
}
