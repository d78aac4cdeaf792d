/*
 * Checks CardValidation's card number format test and its expiry test. Expiry depends on the
 * completion of the card's validity period. The tests build that completion either as a
 * DateTimePoint offset in milliseconds from the clock's now, or as a date-only DatePoint offset in
 * days from today.
 */
package com.dortanex.transIT.tools.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;

import org.junit.Test;

import com.dortanex.transIT.tools.clock.ClockFactory;
import com.dortanex.transIT.tools.util.SchemaDateTimeUtility;
import com.dortanex.transit._2008a.payment.Card;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.time.TimePoint;

/**
 * Card numbers by length and Luhn check; card expiry by the end of the validity period.
 */
public class CardValidationTest {

	@Test
	public void aStandardNumberIsFourteenToSixteenDigitsWithNoSpaces() {
		// Numbers of 13 and 17 digits fail, while 14 and 16 digits pass. Spaces, a letter or a
		// null number fail, even at a valid length.
		assertFalse(CardValidation.hasStandardCardNumber(card("4111111111111")));
		assertTrue(CardValidation.hasStandardCardNumber(card("41111111111111")));
		assertTrue(CardValidation.hasStandardCardNumber(card("4111111111111111")));
		assertFalse(CardValidation.hasStandardCardNumber(card("41111111111111111")));
		assertFalse(CardValidation.hasStandardCardNumber(card("4111 1111 1111 1111")));
		assertFalse(CardValidation.hasStandardCardNumber(card("41111111111111x1")));
		assertFalse(CardValidation.hasStandardCardNumber(card(null)));
	}

	@Test
	public void aCardExpiresWhenItsValidityPeriodHasCompleted() {
		// A completion one minute ago means expired; one an hour ahead does not.
		assertTrue(CardValidation.isExpired(validUntil(dateTime(-60000L))));
		assertFalse(CardValidation.isExpired(validUntil(dateTime(3600000L))));
	}

	@Test
	public void aCardEndingOnADateIsValidThroughThatDay() {
		// A date-only end of today is not yet expired, so a date counts through its whole day.
		// Yesterday's date is expired.
		assertFalse(CardValidation.isExpired(validUntil(date(0))));
		assertTrue(CardValidation.isExpired(validUntil(date(-1))));
	}

	@Test
	public void aCardWithoutAnEndToItsValidityIsNotExpired() {
		// A card with no validity period, and one whose period has no completion, are both
		// expected not to be expired.
		assertFalse(CardValidation.isExpired(card("4111111111111111")));
		assertFalse(CardValidation.isExpired(validUntil(null)));
	}

	private static Card card(String number) {
		Card card = new Card();
		card.setNumber(number);
		return card;
	}

	private static Card validUntil(TimePoint complete) {
		BoundedTimeFrame validity = new BoundedTimeFrame();
		validity.setComplete(complete);
		// The number is fixed and valid, so only the validity period changes between cases.
		Card card = card("4111111111111111");
		card.setValidityPeriod(validity);
		return card;
	}

	/** That many milliseconds from now. */
	private static DateTimePoint dateTime(long fromNow) {
		GregorianCalendar calendar = new GregorianCalendar();
		// The offset is added to the factory clock's now in epoch milliseconds; for example,
		// -60000 is one minute ago.
		calendar.setTimeInMillis(ClockFactory.getClock().getNow(Long.class) + fromNow);
		DateTimePoint point = new DateTimePoint();
		point.setDateTime(SchemaDateTimeUtility.newXMLGregorianCalendar(calendar));
		return point;
	}

	/** The date that many days from today, without time or time zone. */
	private static DatePoint date(int daysFromToday) {
		GregorianCalendar day = ClockFactory.getClock().getNow(GregorianCalendar.class);
		// Adding to DAY_OF_MONTH rolls over month and year ends, so -1 on the first of a month
		// gives the last day of the month before.
		day.add(Calendar.DAY_OF_MONTH, daysFromToday);
		DatePoint point = new DatePoint();
		try {
			// Calendar.MONTH is zero-based, so +1 turns it into the schema's 1 to 12. The time
			// zone is left undefined, so the date carries no offset.
			point.setDate(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(day.get(Calendar.YEAR),
					day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), DatatypeConstants.FIELD_UNDEFINED));
		} catch (Exception e) {
			// Wraps the checked exception from DatatypeFactory.newInstance so the helper needs no
			// throws clause.
			throw new IllegalStateException(e);
		}
		return point;
	}
}
