package com.dortanex.integration.formats.csv.parsing.impl;

import static org.junit.Assert.assertEquals;

import com.dortanex.integration.formats.csv.parsing.CSVMalformation;
import com.dortanex.integration.formats.csv.parsing.CSVParseHandler;
import com.dortanex.integration.formats.csv.parsing.CSVParseRequest;
import com.dortanex.integration.formats.csv.parsing.CSVParserFactory;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * Parses small inputs through the factory's parser and compares the full sequence of callbacks,
 * written as text by Recorder, with what is expected. Recorder can abort on the first
 * malformation, which shows that the parser stops at once.
 */
public class CSVParseTaskTest {

	/** Writes each callback with the parser's coordinates. */
	static class Recorder implements CSVParseHandler {
		final StringBuilder events = new StringBuilder();
		final boolean abortOnMalformation;

		Recorder(boolean abortOnMalformation) {
			this.abortOnMalformation = abortOnMalformation;
		}

		public void startFile(ParserControl control) {
			events.append("start;");
		}

		public void endFile(ParserControl control) {
			events.append("end;");
		}

		public void startLine(long lineNumber, ParserControl control) {
			events.append("line ").append(lineNumber).append(':');
		}

		public void endLine(long lineNumber, ParserControl control) {
			events.append(';');
		}

		public void field(String field, ParserControl control) {
			events.append('[').append(field).append(']');
		}

		public void invalidField(String value, CSVMalformation malformation, ParserControl control) {
			// The coordinates print as "line N, column M", which places the malformation in the
			// text.
			events.append("malformed ").append(control.getCSVCoordinates()).append(" <").append(value).append(">;");
			if (abortOnMalformation) {
				control.abort();
			}
		}
	}

	private static String parse(String csv, boolean abortOnMalformation) throws Exception {
		Recorder recorder = new Recorder(abortOnMalformation);
		CSVParserFactory.getInstance().getCSVParser().parse(new CSVParseRequest(new ByteArrayInputStream(csv.getBytes("UTF-8")), recorder));
		return recorder.events.toString();
	}

	@Test
	public void fieldsQuotesAndEmptyLinesAreReportedAsWritten() throws Exception {
		// Spaces around b are kept, and a doubled quote inside quotes yields one quote while the
		// comma stays in the field. An empty line yields one empty field, and a leading comma
		// yields an empty first field.
		assertEquals("start;line 1:[a][ b ][say \"hi\", x];line 2:[];line 3:[][c];end;",
				parse("a, b ,\"say \"\"hi\"\", x\"\n\n,c\n", false));
	}

	@Test
	public void unmatchedInputIsAMalformationAtItsFieldNotTheEndOfFile() throws Exception {
		assertEquals("start;line 1:[B1][2];line 2:[B2]malformed line 2, column 2 <\"3\"x,2020-01-01>;",
				parse("B1,2\nB2,\"3\"x,2020-01-01\nC3,4\n", true));
		// Without abort, a quote left open to the end of input is reported at the field where it
		// starts, and endFile still follows.
		assertEquals("start;line 1:[A];malformed line 2, column 1 <\"open>;end;", parse("A\n\"open\nmore", false));
	}
}
