/*
 * Sorts booking instructions into one bucket per supplier URI. Quotes are first indexed by URI,
 * and each instruction's quote is looked up in that index. One supplier is drawn at random from
 * the quote's book-via list, and the instruction is appended to that supplier's bucket, after
 * which the buckets are copied into GroupedBookingInstruction objects. An instruction whose quote
 * is not among the given quotes aborts the whole call with MissingQuoteException, so no partial
 * grouping is returned.
 */
package com.dortanex.integration.core.booking.grouping.impl;

import com.dortanex.integration.core.booking.grouping.BookingInstructionGrouper;
import com.dortanex.integration.core.booking.grouping.GroupedBookingInstruction;
import com.dortanex.integration.core.booking.grouping.MissingQuoteException;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.booking.BookingInstruction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.logging.Logger;

/**
 * This implementation groups the booking instructions by supplier
 * by choosing randomly a supplier from the list of suppliers
 * specified in each quote.
 */
public class BookingInstructionGrouperImpl implements BookingInstructionGrouper {

	/**
	 * @see BookingInstructionGrouper#group(Collection, Collection)
	 */
	public Collection<GroupedBookingInstruction> group(Collection<BookingInstruction> bookingInstructions,
			Collection<Quote> quotes) throws MissingQuoteException {
		logger.fine("Grouping booking instructions " + bookingInstructions + " using quotes: " + quotes);
		HashMap<String, Collection<BookingInstruction>> resultMap = new HashMap<String, Collection<BookingInstruction>>();
		// Indexing by URI turns each instruction's lookup into one map access instead of a scan
		// over all quotes.
		Map<String, Quote> quoteMap = buildQuoteMap(quotes);
		for (BookingInstruction bi : bookingInstructions) {
			final Quote quote = quoteMap.get(bi.getQuote());
			if (quote != null) {
				// A quote with two book-via entries sends each of its instructions to either entry
				// with equal chance, so two calls with the same input can group differently. An
				// empty list makes nextInt throw IllegalArgumentException.
				final String supplierUri = quote.getBookVia().get(randInt(quote.getBookVia().size()));
				Collection<BookingInstruction> supplierInstructions = resultMap.get(supplierUri);	
				
				if (supplierInstructions == null) {
					supplierInstructions = new ArrayList<BookingInstruction>();
					resultMap.put(supplierUri, supplierInstructions);
				}
				
				supplierInstructions.add(bi);
			} else {
				throw new MissingQuoteException(bi.getQuote());
			}
		}
		return buildResults(resultMap);
	}

	private Map<String, Quote> buildQuoteMap(Collection<Quote> quotes) {
		Map<String, Quote> quoteMap = new HashMap<String, Quote>();
		for (Quote quote : quotes) {
			// If two quotes share a URI, the later one in iteration order replaces the earlier.
			quoteMap.put(quote.getUri(), quote);
		}
		return quoteMap;
	}

	private Collection<GroupedBookingInstruction> buildResults(Map<String, Collection<BookingInstruction>> resultMap) {

		Collection<GroupedBookingInstruction> results = new ArrayList<GroupedBookingInstruction>();
		
		// HashMap iteration order is unspecified, so the groups come back in no fixed order.
		for (Map.Entry<String, Collection<BookingInstruction>> entry : resultMap.entrySet()) {
			GroupedBookingInstruction gbi = new GroupedBookingInstruction();
			gbi.setSupplierURI(entry.getKey());
			gbi.getBookingInstructions().addAll(entry.getValue());
			results.add(gbi);
		}
		
		return results;
	}
	
	public static int randInt(int max) {
		Random rand = new Random();
		return rand.nextInt(max);
	} 
	
	private static final Logger logger = Logger.getLogger(BookingInstructionGrouperImpl.class.getName());

}
