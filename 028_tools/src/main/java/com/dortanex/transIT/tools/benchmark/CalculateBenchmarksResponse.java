/*
 * Output bean; its benchmark list starts empty and is filled in place.
 */
package com.dortanex.transIT.tools.benchmark;

import java.util.ArrayList;
import java.util.List;

public class CalculateBenchmarksResponse {

	private final List<Benchmark> benchmarks = new ArrayList<Benchmark>();

	public List<Benchmark> getBenchmarks() {
		return benchmarks;
	}
}
