/*
 * Checks LogMessage.stripPossibleCardDetails. The tests expect it to mask every run of 13 to 19
 * digits except the last four, leave other text and shorter or longer digit runs unchanged, and
 * return null for null.
 */
package com.dortanex.xml.ws.confabulation.handlers.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LogMessageTest {

	@Test
	public void cardNumberKeepsOnlyItsLastFourDigits() {
		// 16 digits become 12 stars followed by the last four.
		assertEquals("************1111", LogMessage.stripPossibleCardDetails("4111111111111111"));
		// A 13-digit run inside markup becomes 9 stars and four digits. The 3-digit value after it
		// is kept.
		assertEquals("<number>*********2345</number><cvv>123</cvv>",
				LogMessage.stripPossibleCardDetails("<number>4000000012345</number><cvv>123</cvv>"));
		// 19 digits, the upper bound, become 15 stars and four digits.
		assertEquals("***************9999", LogMessage.stripPossibleCardDetails("1234567890123459999"));
	}

	@Test
	public void runsShorterThan13OrLongerThan19DigitsAreKept() {
		// Runs of 12 and 20 digits fall just outside the range, so they are kept.
		assertEquals("id 123456789012 ref 12345678901234567890",
				LogMessage.stripPossibleCardDetails("id 123456789012 ref 12345678901234567890"));
		assertNull(LogMessage.stripPossibleCardDetails(null));
	}
}
