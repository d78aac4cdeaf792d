package com.dortanex.integration.supplier.utilities.settlement.impl;

import com.dortanex.integration.supplier.utilities.settlement.EventContextProducer;
import com.dortanex.transIT.tools.events_timeframes.EventContext;
import com.dortanex.transIT.tools.service.timeframe.ServiceTimeframeUtilityFactory;
import com.dortanex.transit._2008a.Service;

import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

/**
 * Default/basic implementation of {@link EventContextProducer}.
 * 
 */
public class BasicEventContextProducer implements EventContextProducer {

	/** Minutes between quoting time and guessed booking time */
	public static final int GUESSED_BOOKING_TIME_OFFSET = 1;
	
	/**
	 * An event whose time cannot be found is left unbound rather than bound to null. That happens
	 * for null or empty services, or a null quote time.
	 */
	@Override
	public EventContext createQuoteEventContext(GregorianCalendar quoteTime, Collection<Service> availableServices) {
		
		EventContext ctx = new EventContext();
		
		/*
		 * ServiceCommence event
		 */
		GregorianCalendar firstServiceCommence = getFirstServiceCommencement(availableServices);
		if (firstServiceCommence != null) {
			ctx.bindEvent("http://dortanex.com/events#ServiceCommence", firstServiceCommence);
		}
		
		/*
		 * ServiceComplete event
		 */
		GregorianCalendar lastServiceComplete = getLastServiceCompletion(availableServices);
		if (lastServiceComplete != null) {
			ctx.bindEvent("http://dortanex.com/events#ServiceComplete", lastServiceComplete);
		}

		/*
		 * Book event
		 */
		GregorianCalendar guessedBookingTime = guessBookingTime(quoteTime);
		if (guessedBookingTime != null) {
			
			ctx.bindEvent("http://dortanex.com/events#Book", guessedBookingTime);
			
		}

		return ctx;
		
	}
	
	@Override
	public EventContext createBookingEventContext(GregorianCalendar bookingTime, Collection<Service> bookedServices) {
		
		EventContext ctx = new EventContext();
		
		/*
		 * ServiceCommence event
		 */
		GregorianCalendar firstServiceCommence = getFirstServiceCommencement(bookedServices);
		if (firstServiceCommence != null) {
			ctx.bindEvent("http://dortanex.com/events#ServiceCommence", firstServiceCommence);
		}
		
		/*
		 * ServiceComplete event
		 */
		GregorianCalendar lastServiceComplete = getLastServiceCompletion(bookedServices);
		if (lastServiceComplete != null) {
			ctx.bindEvent("http://dortanex.com/events#ServiceComplete", lastServiceComplete);
		}

		/*
		 * Book event
		 */
		ctx.bindEvent("http://dortanex.com/events#Book", bookingTime);

		/*
		 * Also bind the end-of-day Book event to reflect
		 * the end of the day in which booking occurs
		 */
		GregorianCalendar endOfDay = new GregorianCalendar();
		// The new calendar uses the default time zone, and milliseconds are kept from the booking
		// time. For example, a booking at 10:15:30.250 gives 23:59:59.250 on the same day.
		endOfDay.setTime(bookingTime.getTime());
		endOfDay.set(Calendar.HOUR_OF_DAY, 23);
		endOfDay.set(Calendar.MINUTE, 59);
		endOfDay.set(Calendar.SECOND, 59);
		ctx.bindEvent("endOfDay::http://dortanex.com/events#Book", endOfDay);
		
		return ctx;
		
	}
	
	/**
	 * Return the earliest service commencement (or null if services is null)
	 * @param services
	 * @return The earliest commencement time, or null if null is supplied
	 */
	private GregorianCalendar getFirstServiceCommencement(Collection<Service> services) {
		
		if (services == null) {
			return null;
		}
		
		// This stays null for an empty collection, so ServiceCommence is not bound.
		GregorianCalendar first = null;
		
		for (Service service : services) {
			
			GregorianCalendar candidate = ServiceTimeframeUtilityFactory.getInstance().getTimeframeUtility().getServiceCommenceTime(service);
			if ((first == null || candidate.compareTo(first) < 0)) {
				first = candidate;
			}
		}
		
		return first;
		
	}
	
	/**
	 * Return the last (latest) service completion (or null if services is null) 
	 * @param services
	 * @return The latest completion time, or null if null is supplied
	 */
	private GregorianCalendar getLastServiceCompletion(Collection<Service> services) {
		
		if (services == null) {
			return null;
		}
		
		GregorianCalendar last = null;
		
		for (Service service : services) {
			
			GregorianCalendar candidate = ServiceTimeframeUtilityFactory.getInstance().getTimeframeUtility().getServiceCompletionTime(service);
			if ((last == null || candidate.compareTo(last) > 0)) {
				last = candidate;
			}
		}
		
		return last;
		
		
	}
	
	/**
	 * Return a guessed booking time
	 * @param quoteTime
	 * @return
	 */
	private GregorianCalendar guessBookingTime(GregorianCalendar quoteTime) {
		
		GregorianCalendar bookingTime;
		
		if (quoteTime != null) {
			
			// The quote time is cloned so the caller's calendar is not moved. A 10:00 quote gives
			// a 10:01 Book event.
			bookingTime = (GregorianCalendar)quoteTime.clone();
			bookingTime.add(Calendar.MINUTE, GUESSED_BOOKING_TIME_OFFSET);
			return bookingTime;
			
		} else {
			return null;
		}
		
	}
	



}
