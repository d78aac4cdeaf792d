package com.dortanex.integration.formats.csv.parsing;

import java.io.IOException;

/**
 * Common interface to be implemented by all parsers of CSV files
 * @see CSVParseRequest
 */
public interface CSVParser {
	/**
	 * Parse a CSV File supplied with a request
	 * @param request The request containing a parse handler and the CSV data input stream
	 * @see CSVParseHandler
	 * @throws IOException
	 */
	public void parse(CSVParseRequest request) throws IOException;
}
