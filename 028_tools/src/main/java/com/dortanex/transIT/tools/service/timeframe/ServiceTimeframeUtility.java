package com.dortanex.transIT.tools.service.timeframe;

import java.util.GregorianCalendar;

import javax.xml.datatype.Duration;

import com.dortanex.transit._2008a.Service;

/**
 * When services commence and complete, and the time between them. Obtain it from
 * ServiceTimeframeUtilityFactory.
 */
public interface ServiceTimeframeUtility {

	/**
	 * The commence point of the service's bounded time frame, as a new calendar.
	 *
	 * @throws UnableToCalulateDurationBetweenServicesException if the service has no bounded time
	 *         frame or its commence point is not known
	 */
	GregorianCalendar getServiceCommenceTime(Service service) throws UnableToCalulateDurationBetweenServicesException;

	/**
	 * The complete point of the service's bounded time frame, as a new calendar.
	 *
	 * @throws UnableToCalulateDurationBetweenServicesException if the service has no bounded time
	 *         frame or its complete point is not known
	 */
	GregorianCalendar getServiceCompletionTime(Service service) throws UnableToCalulateDurationBetweenServicesException;

	/**
	 * The day-time duration (days, hours, minutes, seconds) from the commencement of the first
	 * service to the completion of the second; of one service, its own length.
	 *
	 * @throws UnableToCalulateDurationBetweenServicesException if either time is not known, or the
	 *         second service completes before the first commences
	 */
	Duration getDurationBetweenServicesOrdered(Service first, Service second) throws UnableToCalulateDurationBetweenServicesException;
}
