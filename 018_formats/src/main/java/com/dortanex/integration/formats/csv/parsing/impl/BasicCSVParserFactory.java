/*
 * Returns a single BasicCSVParser, built on the first getCSVParser call and kept in a static
 * field, so every instance of this factory hands out the same parser.
 */
package com.dortanex.integration.formats.csv.parsing.impl;

import com.dortanex.integration.formats.csv.parsing.CSVParser;
import com.dortanex.integration.formats.csv.parsing.CSVParserFactory;

/**
 * <p>Basic CSV Parser factory for use with the Integration API</p>
 * 
 */
public class BasicCSVParserFactory extends CSVParserFactory {
	
	@Override
	public CSVParser getCSVParser() {
		if (instance == null) {
			instance = new BasicCSVParser();
		}
		return instance;
	}

	@Override
	public String toString() {
		return "Wayline Basic CSVParserFactory 0.1";
	}
	
	private static BasicCSVParser instance = null;
	
}
