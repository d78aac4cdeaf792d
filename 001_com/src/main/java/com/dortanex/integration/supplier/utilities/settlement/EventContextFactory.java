package com.dortanex.integration.supplier.utilities.settlement;

import com.dortanex.transIT.tools.events_timeframes.EventContext;
import com.dortanex.transit._2008a.Service;

import java.util.Collection;
import java.util.GregorianCalendar;

/**
 * <p>
 * Creates {@link EventContext} instances describing the events relevant to the
 * management of quotes and bookings. An event context can subsequently be
 * used to:
 * </p>
 * <ul>
 * <li>determine which payment indicators (from a supplier) are appropriate to
 * conditionally filter the list</li>
 * <li>calculate the timeframes for specific payment indicators</li>
 * </ul>
 * 
 */
public interface EventContextFactory
{

	/**
	 * <p>
	 * Create an {@link EventContext} in which the following events are bound:
	 * </p>
	 * <ul>
	 * <li><code>ServiceCommence</code> event - On earliest
	 * service commencement of the quoted services</li>
	 * <li><code>ServiceComplete</code> event - On latest
	 * service completion of the quoted services</li>
	 * <li><code>Book</code> event - On the quote time plus
	 * a minute</li>
	 * </ul>
	 * 
	 * @param quoteTime
	 *          {@link GregorianCalendar} representing the date/time at which the quote is
	 *          being generated
	 * @param availableServices The
	 *          {@link Service} components included in the quote for which the
	 *          event-context is being constructed
	 * @return An {@link EventContext} containing the timepoints listed above
	 */
	public abstract EventContext createQuoteEventContext(GregorianCalendar quoteTime, Collection<Service> availableServices);

	/**
	 * <p>
	 * Create an {@link EventContext} in which the following events are bound:
	 * </p>
	 * <ul>
	 * <li><code>ServiceCommence</code> event - On earliest
	 * service commencement of the booked services</li>
	 * <li><code>ServiceComplete</code> event - On latest
	 * service completion of the booked services</li>
	 * <li><code>Book</code> event - On the <code>bookingTime</code></li>
	 * <li>end-of-day <code>Book</code> event - On the
	 * <code>bookingTime</code> at 23:59 local time</li>
	 * </ul>
	 * 
	 * @param bookingTime
	 *          {@link GregorianCalendar} representing the date/time at which the booking is
	 *          being generated
	 * @param bookedServices The
	 *          {@link Service} components included in the booking for which the
	 *          event-context is being constructed
	 * @return An {@link EventContext} containing the timepoints listed above
	 */
	public abstract EventContext createBookingEventContext(GregorianCalendar bookingTime, Collection<Service> bookedServices);

}
