package com.dortanex.transIT.tools.quote;

import java.util.List;

import com.dortanex.transit._2008a.availability.Quote;

/**
 * Tells whether quotes may still be booked. Obtain it from QuoteExpiryCalculatorFactory.
 */
public interface QuoteExpiryCalculator {

	/** True when any of the quotes expired before now by the shared clock; a quote without an expiry does not expire. */
	boolean checkIfQuotesExpired(List<Quote> quotes);
}
