/*
 * Sorts lists of services and of booking results with three comparators and checks the resulting
 * order. The helpers build a Flight whose BoundedTimeFrame holds the given commence and complete
 * points. Each point is either a DateTimePoint or a date-only DatePoint, parsed from lexical XML
 * Schema strings by a new DatatypeFactory. The expected rules: the earlier known time comes first,
 * a service that lacks the compared time goes after all that have it, and a booking result is
 * placed by its earliest service.
 */
package com.dortanex.transIT.tools.comparators;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.junit.Test;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.BookingException;
import com.dortanex.transit._2008a.booking.BookingResult;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.time.TimePoint;

/**
 * Services by commencement and completion, booking results by their earliest service; unknown times last.
 */
public class ComparatorsTest {

	@Test
	public void servicesAreOrderedByCommenceWithUnknownLast() {
		Service noTimeFrame = new Flight();
		// The date-only commencement is expected before a 10:00 date-time on the same day, so a
		// DatePoint compares as earlier than any later time that day.
		Service late = service(dateTime("2030-01-03T09:00:00"), null);
		Service dayStart = service(date("2030-01-02"), null);
		Service sameDayLater = service(dateTime("2030-01-02T10:00:00"), null);
		// This service has the earliest completion of all, yet it goes last, because this
		// comparator reads only the commencement.
		Service noCommence = service(null, dateTime("2030-01-01T09:00:00"));
		assertEquals(Arrays.asList(dayStart, sameDayLater, late, noTimeFrame, noCommence),
				sorted(Arrays.asList(noTimeFrame, late, sameDayLater, noCommence, dayStart), new ServiceCommenceTimeComparator()));
	}

	@Test
	public void servicesAreOrderedByCompleteWithUnknownLast() {
		// early commences after late but completes first, which shows the order comes from
		// completion alone. A service with no completion goes last.
		Service early = service(dateTime("2030-01-05T09:00:00"), dateTime("2030-01-06T09:00:00"));
		Service late = service(dateTime("2030-01-01T09:00:00"), dateTime("2030-01-07T09:00:00"));
		Service noComplete = service(dateTime("2030-01-01T08:00:00"), null);
		assertEquals(Arrays.asList(early, late, noComplete),
				sorted(Arrays.asList(noComplete, late, early), new ServiceCompleteTimeComparator()));
	}

	@Test
	public void bookingResultsAreOrderedByTheirEarliestServiceWithExceptionsLast() {
		// The BookingException and the confirmation with no services have no service time, so both
		// are expected after the results that have services.
		BookingResult exception = new BookingException();
		BookingResult empty = new BookingConfirmation();
		// In each result the services are listed latest first, so the comparator must use the
		// earliest service, not the first one in the list.
		BookingResult second = confirmation(service(dateTime("2030-01-04T09:00:00"), null),
				service(dateTime("2030-01-02T09:00:00"), null));
		BookingResult first = confirmation(service(dateTime("2030-01-03T09:00:00"), null),
				service(dateTime("2030-01-01T09:00:00"), null));
		assertEquals(Arrays.asList(first, second, exception, empty),
				sorted(Arrays.asList(exception, second, empty, first), new BookingResultServicesCommenceDateComparator()));
	}

	/**
	 * Sorts a copy, so the list passed in keeps its order.
	 */
	private static <T> List<T> sorted(List<T> items, Comparator<? super T> comparator) {
		List<T> sorted = new ArrayList<T>(items);
		Collections.sort(sorted, comparator);
		return sorted;
	}

	private static BookingConfirmation confirmation(Service... services) {
		BookingConfirmation confirmation = new BookingConfirmation();
		confirmation.getService().addAll(Arrays.asList(services));
		return confirmation;
	}

	private static Service service(TimePoint commence, TimePoint complete) {
		BoundedTimeFrame timeFrame = new BoundedTimeFrame();
		timeFrame.setCommence(commence);
		timeFrame.setComplete(complete);
		Service service = new Flight();
		service.setTimeFrame(timeFrame);
		return service;
	}

	private static DateTimePoint dateTime(String lexical) {
		DateTimePoint point = new DateTimePoint();
		point.setDateTime(datatypeFactory().newXMLGregorianCalendar(lexical));
		return point;
	}

	private static DatePoint date(String lexical) {
		DatePoint point = new DatePoint();
		point.setDate(datatypeFactory().newXMLGregorianCalendar(lexical));
		return point;
	}

	/**
	 * DatatypeFactory.newInstance throws a checked exception. Wrapping it lets the point helpers
	 * run inline without a throws clause.
	 */
	private static DatatypeFactory datatypeFactory() {
		try {
			return DatatypeFactory.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
