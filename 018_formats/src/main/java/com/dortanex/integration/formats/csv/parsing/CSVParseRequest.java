package com.dortanex.integration.formats.csv.parsing;

import java.io.InputStream;

/**
 * <p>Request object used as input to a {@link CSVParser}</p>
 * <p>To parse a CSV file at least <code>handler</code> and <code>csvDataStream</code> properties must be present</p>
 */
public class CSVParseRequest {
	
	/**
	 * <p>Creates a request for the given CSV data stream and parse handler.</p>
	 * @see CSVParser
	 */
	public CSVParseRequest(InputStream csvDataStream, CSVParseHandler handler) {
		// Both values may be null here; the parse task checks them and only logs when either is
		// missing.
		setCsvDataStream(csvDataStream);
		setHandler(handler);
	}

	/**
	 * <p>Default constructor, both fields should be supplied before CSVParser#parse() is called.</p>
	 * @see CSVParser
	 */
	public CSVParseRequest() {}
	
	/**
	 * Parse handler will receive feedback as parsing progresses
	 */
	public CSVParseHandler getHandler() {
		// The same handler receives every callback for the whole parse.
		return handler;
	}

	/**
	 * Set the parse handler
	 * @see CSVParseHandler
	 */
	public void setHandler(CSVParseHandler handler) {
		this.handler = handler;
	}

	/**
	 * Input stream of the CSV file to be parsed
	 */
	public InputStream getCsvDataStream() {
		return csvDataStream;
	}

	/**
	 * Set the input stream for this parse request
	 */
	public void setCsvDataStream(InputStream csvDataStream) {
		// The stream is wrapped in a reader by the parse task and closed when parsing ends.
		this.csvDataStream = csvDataStream;
	}
	
	/**
	 * Both fields must be non-null before parsing, or the parse does nothing but log an error.
	 */
	private CSVParseHandler handler;
	private InputStream csvDataStream;
}
