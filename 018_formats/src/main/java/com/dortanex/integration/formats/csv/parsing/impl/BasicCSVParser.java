/*
 * Parses on the caller's thread by running a new CSVParseTask for each request, so the parser
 * itself keeps no state between parses and can be shared.
 */
package com.dortanex.integration.formats.csv.parsing.impl;

import com.dortanex.integration.formats.csv.parsing.CSVParseRequest;
import com.dortanex.integration.formats.csv.parsing.CSVParser;

import java.io.IOException;

/**
 * <p>Basic CSV Parser implementation for the Integration API</p>
 * 
 */
public class BasicCSVParser implements CSVParser {

	@Override
	public void parse(CSVParseRequest request) throws IOException {
		CSVParseTask task = new CSVParseTask(request);
		task.call();
	}
	
	@Override
	public String toString() {
		return "Wayline Basic CSV Parser 0.1";
	}
}
