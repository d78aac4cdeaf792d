package com.dortanex.transIT.tools.benchmark;

/**
 * Picks out, for each requested service of a quote response, the quotes that set a benchmark.
 */
public interface BenchmarkCalculator {

	/**
	 * Throws for any requested type it does not support.
	 */
	CalculateBenchmarksResponse calculateBenchmarks(CalculateBenchmarksRequest request) throws UnknownBenchmarkTypeException;
}
