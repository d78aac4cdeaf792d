/*
 * A single anonymous subclass is created when the class loads; getInstance returns it every time,
 * and it always hands out the same calculator, which keeps no state between calls.
 */
package com.dortanex.transIT.tools.quote;

import java.util.List;

import com.dortanex.transIT.tools.clock.ClockFactory;
import com.dortanex.transit._2008a.availability.Quote;

/**
 * Hands out the quote expiry calculator, which reads the time from the shared clock.
 */
public abstract class QuoteExpiryCalculatorFactory {

	private static final QuoteExpiryCalculatorFactory INSTANCE = new QuoteExpiryCalculatorFactory() {

		private final QuoteExpiryCalculator calculator = new QuoteExpiryCalculator() {
			@Override
			public boolean checkIfQuotesExpired(List<Quote> quotes) {
				// A null list counts as not expired.
				if (quotes == null) {
					return false;
				}
				// The clock is read once, so every quote is compared against the same instant.
				long now = ClockFactory.getClock().getNow(Long.class).longValue();
				for (Quote quote : quotes) {
					// Strictly before: an expiry equal to now is not yet expired, while one a
					// millisecond earlier is. Null quotes and quotes without an expiry are
					// skipped, and the scan stops at the first expired quote.
					if (quote != null && quote.getExpiry() != null
							&& quote.getExpiry().toGregorianCalendar().getTimeInMillis() < now) {
						return true;
					}
				}
				return false;
			}
		};

		@Override
		public QuoteExpiryCalculator getQuoteExpiryCalculator() {
			return calculator;
		}
	};

	public static QuoteExpiryCalculatorFactory getInstance() {
		return INSTANCE;
	}

	public abstract QuoteExpiryCalculator getQuoteExpiryCalculator();
}
