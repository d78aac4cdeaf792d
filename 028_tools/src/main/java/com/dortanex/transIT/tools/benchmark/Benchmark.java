/*
 * Pairs a benchmark type, fixed at construction, with a live list of quotes that starts empty, is
 * never null and is filled by the calculator through getQuotes.
 */
package com.dortanex.transIT.tools.benchmark;

import java.util.ArrayList;
import java.util.List;

import com.dortanex.transit._2008a.availability.Quote;

/**
 * The quotes that set one type of benchmark.
 */
public class Benchmark {

	private final String benchmarkType;
	private final List<Quote> quotes = new ArrayList<Quote>();

	public Benchmark(String benchmarkType) {
		this.benchmarkType = benchmarkType;
	}

	public String getBenchmarkType() {
		return benchmarkType;
	}

	public List<Quote> getQuotes() {
		return quotes;
	}
}
