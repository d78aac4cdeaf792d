/*
 * Checks that the booking instruction grouper makes one group per supplier URI. The supplier URI
 * comes from the bookVia list of the quote whose URI matches each instruction's quote reference.
 * An instruction with no matching quote makes grouping throw MissingQuoteException.
 */
package com.dortanex.integration.core.booking.grouping.impl;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.dortanex.integration.core.booking.grouping.GroupedBookingInstruction;
import com.dortanex.integration.core.booking.grouping.MissingQuoteException;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.booking.BookingInstruction;

/**
 * Booking instructions are grouped by the supplier their quote is booked through.
 */
public class BookingInstructionGrouperImplTest {

	private final BookingInstructionGrouperImpl grouper = new BookingInstructionGrouperImpl();

	@Test
	public void instructionsAreGroupedByTheSupplierOfTheirQuote() throws Exception {
		// Maps each group's supplier URI to its instruction count; q1 and q3 are booked via
		// urn:airline and q2 via urn:hotels, so the expected counts are 2 and 1.
		Map<String, Integer> sizes = new HashMap<String, Integer>();
		for (GroupedBookingInstruction group : grouper.group(
				Arrays.asList(instruction("q1"), instruction("q2"), instruction("q3")),
				Arrays.asList(quote("q1", "urn:airline"), quote("q2", "urn:hotels"), quote("q3", "urn:airline")))) {
			sizes.put(group.getSupplierURI(), group.getBookingInstructions().size());
		}
		assertEquals(2, sizes.get("urn:airline").intValue());
		assertEquals(1, sizes.get("urn:hotels").intValue());
	}

	@Test(expected = MissingQuoteException.class)
	public void anInstructionWhoseQuoteIsMissingIsRefused() throws Exception {
		// Only q1 has a quote in the list, so q9 has nothing to match.
		grouper.group(Arrays.asList(instruction("q1"), instruction("q9")), Arrays.asList(quote("q1", "urn:airline")));
	}

	private static BookingInstruction instruction(String quote) {
		BookingInstruction instruction = new BookingInstruction();
		instruction.setQuote(quote);
		return instruction;
	}

	private static Quote quote(String uri, String supplier) {
		Quote quote = new Quote();
		quote.setUri(uri);
		quote.getBookVia().add(supplier);
		return quote;
	}
}
