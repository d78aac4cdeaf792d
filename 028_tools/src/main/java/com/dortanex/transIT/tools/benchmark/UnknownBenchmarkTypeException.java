package com.dortanex.transIT.tools.benchmark;

/**
 * A benchmark type the calculator does not know.
 */
public class UnknownBenchmarkTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnknownBenchmarkTypeException(String benchmarkType) {
		// The message names the rejected type string exactly as given.
		super("Unknown benchmark type: " + benchmarkType);
	}
}
