package com.dortanex.integration.core.booking.grouping;

import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.booking.BookingInstruction;

import java.util.Collection;

/**
 * A BookingInstructionGrouper groups booking instructions
 * by booking supplier.
 */
public interface BookingInstructionGrouper {

	/**
	 * Group a collection of booking instructions by booking supplier.
	 * 
	 * @param bookingInstructions the booking instruction to group into groups by supplier
	 * @param quotes the quotes the booking instruction reference
	 * @return a collection of booking groups by supplier
	 */
	public Collection<GroupedBookingInstruction> group(Collection<BookingInstruction> bookingInstructions, Collection<Quote> quotes) throws MissingQuoteException;
}
