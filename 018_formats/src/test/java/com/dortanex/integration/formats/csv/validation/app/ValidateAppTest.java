/*
 * Runs ValidateApp as a separate java process and checks its exit code and combined output. The
 * exit codes seen are 0 for a valid file, 3 when fields fail the schema, 2 for malformed CSV or an
 * unreadable schema, and 1 for wrong arguments. csv writes test data to temporary files, while the
 * shipped example files are read by a path relative to the working directory.
 */
package com.dortanex.integration.formats.csv.validation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;

/** Runs the validator command as its users do, in its own JVM, on the shipped example schema. */
public class ValidateAppTest {

	private static final String SCHEMA = "examples/rates-schema.xml";

	/**
	 * Combined stdout and stderr of the latest run, set by validate.
	 */
	private String output;

	private int validate(String... args) throws Exception {
		String[] command = new String[args.length + 4];
		command[0] = System.getProperty("java.home") + "/bin/java";
		command[1] = "-cp";
		// Uses the surefire test classpath when that property is set, else this JVM's own
		// classpath, so the child process sees the same classes.
		command[2] = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		command[3] = ValidateApp.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole output is read to end of stream before waitFor, so the child never blocks on a
		// full pipe.
		for (int b; (b = in.read()) != -1;) {
			out.write(b);
		}
		output = out.toString("UTF-8");
		return process.waitFor();
	}

	private static String csv(String content) throws Exception {
		File file = File.createTempFile("data", ".csv");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(content.getBytes("UTF-8"));
		out.close();
		return file.getPath();
	}

	@Test
	public void validFileExitsZero() throws Exception {
		assertEquals(output, 0, validate(SCHEMA, "examples/rates.csv"));
		assertTrue(output, output.contains("* CSV file is valid (4 line(s))"));
	}

	@Test
	public void invalidFileListsEachFieldErrorAndExitsThree() throws Exception {
		assertEquals(output, 3, validate(SCHEMA, csv("code,amount,from\nA1,12.505,2020-01-01\nA1,-3,2020-13-45\n")));
		assertTrue(output, output.contains("Field 'amount': Error: Expected number format: Integral digits = 1..5, Separator = [.], "
				+ "Fraction digits = 0..2 at line 2, column 2 for value \"12.505\""));
		assertTrue(output, output.contains("Field 'code': Error: Value must be unique at line 3, column 1"));
		assertTrue(output, output.contains("Field 'amount': Error: Value not allowed to be less than 0 at line 3, column 2"));
		assertTrue(output, output.contains("Field 'from': Error: Expected date format: yyyy-MM-dd at line 3, column 3"));
		assertTrue(output, output.contains("* CSV file failed validation"));
	}

	@Test
	public void malformedFileIsReportedWhereItBreaksAndNotAsValid() throws Exception {
		assertEquals(output, 2, validate(SCHEMA, csv("code,amount,from\nA1,1,2020-01-01\nB2,\"3\"x,2020-01-01\nC3,4,2020-01-01\n")));
		assertTrue(output, output.contains("Malformed CSV data, unable to continue validating at line 3, column 2 for value \"\"3\"x,2020-01-01\""));
		assertTrue(output, !output.contains("valid ("));
	}

	@Test
	public void headerNamedWithABackslashMatchesAndAValueWithoutDigitsIsNoNumber() throws Exception {
		String schema = csv("<csv:csvSchema xmlns:csv='http://dortanex.com/integration/formats/csv/schema/2011A'"
				+ " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><csv:name>paths</csv:name>"
				+ "<csv:firstLineIsHeader>true</csv:firstLineIsHeader><csv:lineFormat fieldDelimiter=','>"
				+ "<csv:field xsi:type='csv:StringField' name='in\\out' required='true'/>"
				+ "<csv:field xsi:type='csv:NumericField' name='amount' required='true'/></csv:lineFormat></csv:csvSchema>");
		assertEquals(output, 3, validate(schema, csv("in\\out,amount\nab,-\ncd,12\n")));
		assertTrue(output, output.contains("Field 'amount': Error: Expected number format: Integral digits = 0..*, Separator = [.], "
				+ "Fraction digits = 0..* at line 2, column 2 for value \"-\""));
		assertTrue(output, !output.contains("line 1") && !output.contains("line 3"));
	}

	@Test
	public void wrongArgumentsExitOneAndUnreadableSchemaExitsTwo() throws Exception {
		assertEquals(output, 1, validate(SCHEMA));
		// There are two arguments, but the first is a CSV file, not a schema, so reading the
		// schema fails.
		assertEquals(output, 2, validate("examples/rates.csv", "examples/rates.csv"));
	}
}
