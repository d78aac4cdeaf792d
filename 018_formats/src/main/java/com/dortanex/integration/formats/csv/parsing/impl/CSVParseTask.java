/*
 * Runs one parse: reads fields from a RegexBasedParsingEngine over the request's stream and
 * reports them in order to the request's handler, as startFile, then startLine, field and endLine
 * for each line, then endFile. The task is also the handler's ParserControl, sharing with it a
 * running line and column position and an abort flag. Handler exceptions are logged and parsing
 * goes on, while an IOException from reading reaches the caller after the reader is closed.
 */
package com.dortanex.integration.formats.csv.parsing.impl;

import com.dortanex.integration.formats.csv.CSVCoordinates;
import com.dortanex.integration.formats.csv.parsing.CSVMalformation;
import com.dortanex.integration.formats.csv.parsing.CSVParseHandler;
import com.dortanex.integration.formats.csv.parsing.CSVParseRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

class CSVParseTask implements Callable<Object>, CSVParseHandler.ParserControl {
	public CSVParseTask (CSVParseRequest request) {
		this.request = request;
	}
	
	@Override
	public Object call() throws IOException {
		// Without a stream or handler no callback is made; the task only logs and returns null.
		if ((request != null) && (request.getCsvDataStream() != null) && (request.getHandler() != null)) {
			Reader reader = new InputStreamReader(request.getCsvDataStream());
			parser = new RegexBasedParsingEngine(reader);
			parser.setTrim(false);
			parser.setSkipEmptyLines(false);
			boolean startOfStream = true;
			boolean newLine = false;
			try {
				do {
					String field = parser.getNext();
					// startFile waits for the first read, so input with no fields still gets
					// startFile then endFile.
					if (startOfStream) {
						startOfStream = false;
						newLine = true;
						try {
							request.getHandler().startFile(this);
						}
						catch(Exception excep) {
							logger.log(Level.SEVERE, "Parse handler failed on startFile()", excep);
						}
					}
					if (field != null) {
						if (newLine) {
							newLine = false;
							coordinates.setLine(coordinates.getLine() + 1);
							coordinates.setColumn(0);
							try {
								request.getHandler().startLine(coordinates.getLine(), this);
							}
							catch(Exception excep) {
								logger.log(Level.SEVERE, "Parse handler failed on startLine()", excep);
							}
						}
						coordinates.setColumn(coordinates.getColumn() + 1);
						try {
							request.getHandler().field(field, this);
						}
						catch(Exception excep) {
							logger.log(Level.SEVERE, "Parse handler failed on field()", excep);
						}
						// isEol tells whether a line break ended the field just read, so endLine
						// follows each line's last field.
						if (parser.isEol()) {
							newLine = true;
							try {
								request.getHandler().endLine(coordinates.getLine(), this);
							}
							catch(Exception excep) {
								logger.log(Level.SEVERE, "Parse handler failed on endLine()", excep);
							}
						}
					}
					else {
						try {
							// Input left that no field matches is malformed, reported at the field it starts
							String unmatched = parser.getUnmatched();
							if (unmatched != null) {
								coordinates.setColumn(newLine ? 1 : coordinates.getColumn() + 1);
								coordinates.setLine(coordinates.getLine() + (newLine ? 1 : 0));
								request.getHandler().invalidField(unmatched, new CSVMalformation(), this);
							}
							// An abort requested during any callback ends the loop with no
							// endFile.
							if (!abortRequested) {
								request.getHandler().endFile(this);
							}
						}
						catch(Exception excep) {
							logger.log(Level.SEVERE, "Parse handler failed on invalidField() or endFile()", excep);
						}
						finally {
							// Null means no more input, so the loop always ends here, with endFile sent
							// unless the handler aborted.
							abort();
						}	
					}
				} while(!abortRequested);
			}
			finally {
				try {
					reader.close();
				}
				catch(Exception excep) {
					// eat exception
				}
			}
		}
		else {
			logger.severe("CSV Data Stream and Parsing Handler required");
		}
		return null;
	}


	@Override
	public void abort() {
		abortRequested = true;
	}


	@Override
	public CSVCoordinates getCSVCoordinates() {
		return (CSVCoordinates)coordinates.clone();
	}

	private BasicCSVCoordinates coordinates = new BasicCSVCoordinates(); 
	private boolean abortRequested = false;
	private RegexBasedParsingEngine parser;
	private CSVParseRequest request;
	private Logger logger = Logger.getLogger(CSVParseTask.class.getName());
}
