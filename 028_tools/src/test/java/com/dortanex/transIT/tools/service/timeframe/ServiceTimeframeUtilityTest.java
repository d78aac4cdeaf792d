/*
 * Checks the durations and commencement times that ServiceTimeframeUtility computes from services'
 * bounded time frames. A duration runs from the first service's commencement to the second
 * service's completion. Passing the same service twice therefore measures that one service.
 * Services out of order, a missing completion or a missing time frame are each expected to raise
 * UnableToCalulateDurationBetweenServicesException.
 */
package com.dortanex.transIT.tools.service.timeframe;

import static org.junit.Assert.assertEquals;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

import org.junit.Test;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.time.TimePoint;

public class ServiceTimeframeUtilityTest {

	private final ServiceTimeframeUtility utility = ServiceTimeframeUtilityFactory.getInstance().getTimeframeUtility();

	@Test
	public void durationOfOneServiceIsInDaysAndHours() throws Exception {
		// Commencing at 10:00 and completing at 14:30 three days later gives 3 days, 4 hours and
		// 30 minutes.
		Service stay = service(dateTime("2024-03-01T10:00:00Z"), dateTime("2024-03-04T14:30:00Z"));
		Duration duration = utility.getDurationBetweenServicesOrdered(stay, stay);
		assertEquals(3, duration.getDays());
		assertEquals(4, duration.getHours());
		assertEquals(30, duration.getMinutes());
	}

	@Test
	public void durationRunsFromFirstCommencementToSecondCompletion() throws Exception {
		// The span runs from 08:00 on the first day to 20:00 four days later, which gives 4 days
		// and 12 hours. The outbound completion and the return commencement play no part.
		Service outbound = service(dateTime("2024-03-01T08:00:00Z"), dateTime("2024-03-01T10:00:00Z"));
		Service back = service(dateTime("2024-03-05T18:00:00Z"), dateTime("2024-03-05T20:00:00Z"));
		Duration duration = utility.getDurationBetweenServicesOrdered(outbound, back);
		assertEquals(4, duration.getDays());
		assertEquals(12, duration.getHours());
	}

	@Test
	public void datesCountFromTheStartOfTheDay() throws Exception {
		// Two days of dates with no times give 2 days, and the commencement reads hour 0, so a
		// DatePoint counts from midnight.
		Service hire = service(date("2024-03-01"), date("2024-03-03"));
		assertEquals(2, utility.getDurationBetweenServicesOrdered(hire, hire).getDays());
		assertEquals(0, utility.getServiceCommenceTime(hire).get(java.util.Calendar.HOUR_OF_DAY));
	}

	@Test(expected = UnableToCalulateDurationBetweenServicesException.class)
	public void servicesOutOfOrderAreRejected() throws Exception {
		// first commences four days after second completes, which would make the span negative, so
		// the utility is expected to refuse it.
		Service first = service(dateTime("2024-03-05T08:00:00Z"), dateTime("2024-03-05T10:00:00Z"));
		Service second = service(dateTime("2024-03-01T08:00:00Z"), dateTime("2024-03-01T10:00:00Z"));
		utility.getDurationBetweenServicesOrdered(first, second);
	}

	@Test(expected = UnableToCalulateDurationBetweenServicesException.class)
	public void unknownCompletionIsRejected() throws Exception {
		// With no completion there is no end point to measure to.
		Service open = service(dateTime("2024-03-01T08:00:00Z"), null);
		utility.getDurationBetweenServicesOrdered(open, open);
	}

	@Test(expected = UnableToCalulateDurationBetweenServicesException.class)
	public void serviceWithoutTimeFrameIsRejected() throws Exception {
		// A bare Flight has no time frame at all.
		utility.getServiceCommenceTime(new Flight());
	}

	private static Service service(TimePoint commence, TimePoint complete) {
		BoundedTimeFrame timeFrame = new BoundedTimeFrame();
		timeFrame.setCommence(commence);
		timeFrame.setComplete(complete);
		Service service = new Flight();
		service.setTimeFrame(timeFrame);
		return service;
	}

	private static DateTimePoint dateTime(String lexical) throws Exception {
		DateTimePoint point = new DateTimePoint();
		point.setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(lexical));
		return point;
	}

	private static DatePoint date(String lexical) throws Exception {
		DatePoint point = new DatePoint();
		point.setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar(lexical));
		return point;
	}
}
