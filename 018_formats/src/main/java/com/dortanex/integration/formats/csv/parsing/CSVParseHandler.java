package com.dortanex.integration.formats.csv.parsing;

import com.dortanex.integration.formats.csv.CSVCoordinates;

/**
 * <p>Interface defining the behaviours of a handler supplied to a CSV parser to receive
 * communication of CSV file elements as they are parsed.</p>
 * 
 */
public interface CSVParseHandler {
	
	/**
	 * Passed to every callback so a handler can stop parsing or read where in the file it is.
	 */
	public interface ParserControl {
		/**
		 * Stops the parse loop after the current callback returns; later callbacks, including
		 * endFile, are then not made.
		 */
		public void abort();
		/**
		 * Returns a copy, so a handler may keep it without seeing later line and column changes.
		 */
		public CSVCoordinates getCSVCoordinates();
	}
	
	/**
	 * Called once at the start of parsing
	 */
	public void startFile(ParserControl control);
	
	/**
	 * Called once at the end of the file
	 */
	public void endFile(ParserControl control);
	
	
	/**
	 * <p>Called at the start of a new line</p>
	 */
	public void startLine(long lineNumber, ParserControl control);
	
	
	/**
	 * Called at the end of the line
	 */
	public void endLine(long lineNumber, ParserControl control);


	/**
	 * Called when a field is supplied, will be called once for each field found in the input
	 */
	public void field(String field, ParserControl control);
	
	
	/**
	 * Called when a value is encountered which does not match the specification found in the corresponding
	 * {@link com.dortanex.integration.formats.csv.schema._2011a.FieldSpecification}
	 */
	public void invalidField(String value, CSVMalformation malformation, ParserControl control);
}
