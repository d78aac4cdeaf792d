/*
 * Hands out one shared factory, a BasicCSVParserFactory created on the first getInstance call and
 * returned on every later one.
 */
package com.dortanex.integration.formats.csv.parsing;

import com.dortanex.integration.formats.csv.parsing.impl.BasicCSVParserFactory;

/**
 * <p>Base factory object for generating CSVParser instances</p>
 */
public abstract class CSVParserFactory {
	public abstract CSVParser getCSVParser();
	
	public static final CSVParserFactory getInstance() {
		if (instance == null) {
			instance = new BasicCSVParserFactory();
		}
		return instance;
	}
	private static CSVParserFactory instance = null;
}
