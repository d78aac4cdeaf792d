package com.dortanex.transIT.tools.quote;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Test;

import com.dortanex.transIT.tools.clock.ClockFactory;
import com.dortanex.transIT.tools.util.SchemaDateTimeUtility;
import com.dortanex.transit._2008a.availability.Quote;

/**
 * Quotes expire when their expiry is before now; a quote without one does not.
 */
public class QuoteExpiryCalculatorTest {

	private final QuoteExpiryCalculator calculator = QuoteExpiryCalculatorFactory.getInstance().getQuoteExpiryCalculator();

	@Test
	public void anyPastExpiryMakesTheQuotesExpired() {
		// One quote expired a minute ago makes the whole list expired, despite a future one and
		// one without expiry.
		assertTrue(calculator.checkIfQuotesExpired(Arrays.asList(quote(3600000L), quote(-60000L), quote(null))));
	}

	@Test
	public void futureOrMissingExpiriesDoNot() {
		assertFalse(calculator.checkIfQuotesExpired(Arrays.asList(quote(3600000L), quote(null))));
	}

	/** A quote expiring that many milliseconds from now, or without expiry for null. */
	private static Quote quote(Long fromNow) {
		Quote quote = new Quote();
		if (fromNow != null) {
			GregorianCalendar expiry = new GregorianCalendar();
			// Margins of a minute and an hour keep the result stable while the test runs.
			expiry.setTimeInMillis(ClockFactory.getClock().getNow(Long.class) + fromNow);
			quote.setExpiry(SchemaDateTimeUtility.newXMLGregorianCalendar(expiry));
		}
		return quote;
	}
}
