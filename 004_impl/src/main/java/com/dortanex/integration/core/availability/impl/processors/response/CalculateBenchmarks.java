/*
 * Asks a BenchmarkCalculator for two benchmark types, cheapest and flexibility, computed over the
 * whole quote response. It then copies each returned benchmark's quotes back into that response:
 * cheap-type quotes go into the cheapest list and flexibility-type quotes into the benchmark list.
 * Benchmarks of any other type are ignored. An UnknownBenchmarkTypeException ends processing,
 * leaving only what was added before it was thrown.
 */
package com.dortanex.integration.core.availability.impl.processors.response;

import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.transIT.tools.benchmark.Benchmark;
import com.dortanex.transIT.tools.benchmark.BenchmarkCalculator;
import com.dortanex.transIT.tools.benchmark.BenchmarkCalculatorImpl;
import com.dortanex.transIT.tools.benchmark.CalculateBenchmarksRequest;
import com.dortanex.transIT.tools.benchmark.CalculateBenchmarksResponse;
import com.dortanex.transIT.tools.benchmark.UnknownBenchmarkTypeException;
import com.dortanex.transit._2008a.availability.QuoteResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculates 'benchmark and cheapest fares' for a {@link com.dortanex.transit._2008a.availability.QuoteResponse}.
 *
 */
public class CalculateBenchmarks implements QuoteResponseProcessor {

    @Override
    public void processResponse(QuoteResponse quoteResponse, QuoteResponseProcessor.Context context) {
        try {
            CalculateBenchmarksRequest calculateBenchmarksRequest = new CalculateBenchmarksRequest();
            List<String> benchmarkTypes = new ArrayList<String>();
            benchmarkTypes.add("http://en.wikipedia.org/wiki/Cheap");
            benchmarkTypes.add("http://en.wikipedia.org/wiki/Flexibility");

            calculateBenchmarksRequest.setBenchmarkTypes(benchmarkTypes);
            calculateBenchmarksRequest.setQuoteResponse(quoteResponse);

            // The calculator reads the same response that is modified below. Results are appended
            // with addAll, so existing entries remain and running this processor twice adds the
            // quotes again.
            CalculateBenchmarksResponse calculateBenchmarksResponse = benchmarkCalculator.calculateBenchmarks(calculateBenchmarksRequest);
            for (Benchmark benchmark : calculateBenchmarksResponse.getBenchmarks()) {
                // Type strings are matched with case-sensitive equals and must be exactly those
                // put in the request above.
                if (benchmark.getBenchmarkType().equals("http://en.wikipedia.org/wiki/Cheap")) {
                    quoteResponse.getCheapest().addAll(benchmark.getQuotes());
                } else if (benchmark.getBenchmarkType().equals("http://en.wikipedia.org/wiki/Flexibility")) {
                    quoteResponse.getBenchmark().addAll(benchmark.getQuotes());
                }
            }
        } catch (UnknownBenchmarkTypeException e) {
        }

    }

    @Override
    public String toString() {
        return "Calculate Benchmark and Cheapest Fares";
    }

    /**
     * Each processor instance creates and keeps its own calculator.
     */
    private BenchmarkCalculator benchmarkCalculator = new BenchmarkCalculatorImpl();
}
