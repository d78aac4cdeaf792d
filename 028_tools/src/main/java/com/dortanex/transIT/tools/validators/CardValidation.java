package com.dortanex.transIT.tools.validators;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.dortanex.transIT.tools.clock.ClockFactory;
import com.dortanex.transIT.tools.time.TimeframeUtilityFactory;
import com.dortanex.transit._2008a.payment.Card;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.TimePoint;

/**
 * Checks the expiry and the number of a payment card.
 */
public class CardValidation {

	/**
	 * True when the card's validity period completes before now by the shared clock; a DatePoint
	 * completion keeps the card valid to the end of that day. A card without an end to its validity
	 * period is not expired.
	 */
	public static boolean isExpired(Card card) {
		if (card == null || !(card.getValidityPeriod() instanceof BoundedTimeFrame)) {
			return false;
		}
		TimePoint complete = ((BoundedTimeFrame) card.getValidityPeriod()).getComplete();
		GregorianCalendar end = TimeframeUtilityFactory.getInstance().getTimeframeUtility().resolveTimePoint(complete);
		if (end == null) {
			return false;
		}
		long now = ClockFactory.getClock().getNow(Long.class).longValue();
		if (complete instanceof DatePoint) {
			// A DatePoint completion is valid through that whole day. The end moves to the next
			// midnight, so the card expires from that instant on.
			end.add(Calendar.DAY_OF_MONTH, 1);
			return end.getTimeInMillis() <= now;
		}
		// A DateTimePoint completion is still valid at its exact instant.
		return end.getTimeInMillis() < now;
	}

	/**
	 * True when the card number is all digits, with no spaces, 14 to 16 of them.
	 */
	public static boolean hasStandardCardNumber(Card card) {
		// matches tests the whole string, so a leading space or a 17th digit fails.
		return card != null && card.getNumber() != null && card.getNumber().matches("\\d{14,16}");
	}
}
