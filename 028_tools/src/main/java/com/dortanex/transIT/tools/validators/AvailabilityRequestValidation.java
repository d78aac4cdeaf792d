/*
 * Walks the required services of a quote request in order and rejects the first whose bounded time
 * frame commences before the given now, or completes before it commences, as a
 * MalformedAvailabilityRequest fault. Only dateTime points take part; services without a bounded
 * frame pass unchecked.
 */
package com.dortanex.transIT.tools.validators;

import java.util.Calendar;

import javax.xml.datatype.XMLGregorianCalendar;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.QuoteRequest;
import com.dortanex.transit._2008a.availability.servicesoap.MalformedAvailabilityRequest;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.time.TimePoint;

/**
 * Checks the time points of the services an availability request requires.
 */
public class AvailabilityRequestValidation {

	/**
	 * A required service may not commence before now, nor complete before it commences.
	 */
	public static void validateServiceTimePoints(QuoteRequest quoteRequest, Calendar now) throws MalformedAvailabilityRequest {
		for (Service service : quoteRequest.getTravel().getRequired().getService()) {
			// Services with another kind of time frame are not checked.
			if (service.getTimeFrame() instanceof BoundedTimeFrame) {
				Calendar commence = calendar(((BoundedTimeFrame) service.getTimeFrame()).getCommence());
				Calendar complete = calendar(((BoundedTimeFrame) service.getTimeFrame()).getComplete());
				// Strictly before, so a service commencing exactly at now passes; a completion
				// point on its own is never compared with now.
				if (commence != null && commence.before(now)) {
					throw malformed("Service " + service.getUri() + " commences in the past");
				}
				// Needs both ends known; with either missing, the order of the two is not checked.
				if (commence != null && complete != null && complete.before(commence)) {
					throw malformed("Service " + service.getUri() + " completes before it commences");
				}
			}
		}
	}

	private static Calendar calendar(TimePoint point) {
		// A DatePoint or any other kind of point yields null, so it takes no part in either check.
		XMLGregorianCalendar dateTime = point instanceof DateTimePoint ? ((DateTimePoint) point).getDateTime() : null;
		return dateTime == null ? null : dateTime.toGregorianCalendar();
	}

	private static MalformedAvailabilityRequest malformed(String message) {
		// The fault carries a new, empty fault-info object alongside the message.
		return new MalformedAvailabilityRequest(message, new com.dortanex.transit._2008a.availability.service.MalformedAvailabilityRequest());
	}
}
