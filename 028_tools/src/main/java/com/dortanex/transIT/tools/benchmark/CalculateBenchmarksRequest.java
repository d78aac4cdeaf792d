/*
 * Input bean for calculateBenchmarks, which reads both properties without null checks, so both
 * must be set; the type list and the quote response are stored as given, not copied.
 */
package com.dortanex.transIT.tools.benchmark;

import java.util.List;

import com.dortanex.transit._2008a.availability.QuoteResponse;

public class CalculateBenchmarksRequest {

	private List<String> benchmarkTypes;
	private QuoteResponse quoteResponse;

	public List<String> getBenchmarkTypes() {
		return benchmarkTypes;
	}

	public void setBenchmarkTypes(List<String> benchmarkTypes) {
		this.benchmarkTypes = benchmarkTypes;
	}

	public QuoteResponse getQuoteResponse() {
		return quoteResponse;
	}

	public void setQuoteResponse(QuoteResponse quoteResponse) {
		this.quoteResponse = quoteResponse;
	}
}
