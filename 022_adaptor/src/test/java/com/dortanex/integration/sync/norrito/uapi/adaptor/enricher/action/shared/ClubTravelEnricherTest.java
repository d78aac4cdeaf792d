/*
 * Tests the enricher's remark and rate helpers on hand-built booking objects: the department UT
 * remark, the fare and tax breakdown, a car's daily rate and a hotel voucher type. The private
 * builders nest costs inside an invoice total and put a stay's or a car hire's time frame into a
 * booking confirmed with the supplier.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;

import javax.xml.datatype.DatatypeFactory;

import org.junit.Test;

import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.rental.VehicleHire;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;

public class ClubTravelEnricherTest {

	/**
	 * Cost component type marking the net amount; findDailyRate gives no rate without a component
	 * of this type.
	 */
	private static final String NET = "http://en.wikipedia.org/wiki/Net_(economics)";

	private final ClubTravelEnricher enricher = new ClubTravelEnricher("TL1", "57", "CORD", null, null);

	@Test
	public void aFlightsUtRemarkCarriesItsNumberTravelOrderFareAndTaxesSummedByCode() throws Exception {
		// 3 is zero-padded to 03 and the travel order 2 closes the remark.
		assertEquals("-CORD-UT03-A-2", enricher.generateDepartmentUtRemarkData("CORD", 3, BigInteger.valueOf(2)));
		Cost vat = cost("15.00", "http://en.wikipedia.org/wiki/Value_added_tax");
		vat.getComponent().add(cost("10.00", "http://iata.org/air/tax-code#ZA"));
		vat.getComponent().add(cost("5.00", "http://iata.org/air/tax-code#ZA"));
		// The net 100.00 becomes the FA entry; the VAT's two ZA components, 10.00 and 5.00, merge
		// into one ZA entry of 15.00.
		assertEquals("/FA-100.00/TAX-ZA15.00", enricher.generateTaxBreakDown(total(cost("100.00", NET), vat)));
	}

	@Test
	public void aCarsDailyRateCountsAPartDayAsAWholeOneAndNeedsTheNetRate() throws Exception {
		// 09:00 on the 1st to 13:00 on the 4th is three days and four hours, counted as four days:
		// 400.00 / 4 = 100.00.
		assertEquals(new BigDecimal("100.00"), enricher.findDailyRate(car("2027-03-01T09:00:00", "2027-03-04T13:00:00"), invoice(cost("400.00", NET))));
		// Exactly three days: 400.00 / 3 = 133.33, kept to two decimal places.
		assertEquals(new BigDecimal("133.33"), enricher.findDailyRate(car("2027-03-01T09:00:00", "2027-03-04T09:00:00"), invoice(cost("400.00", NET))));
		// The invoice has no net component, so null comes back.
		assertNull(enricher.findDailyRate(car("2027-03-01T09:00:00", "2027-03-04T09:00:00"), invoice(cost("400.00", "http://example.com/fee"))));
	}

	@Test
	public void aStaySettledBeforeCheckInIsPrepaidAndOneSettledThenOrLaterPostpaid() throws Exception {
		// Check-in is 2027-03-01; settling on 02-28, before it, picks the prepaid code from the
		// map.
		assertEquals("HTLPP", enricher.getVoucherType("Hotel", hotelVouchers(), null, stayBooking("2027-02-28")));
		// Settling on the check-in day itself picks the postpaid code.
		assertEquals("HTLBB", enricher.getVoucherType("Hotel", hotelVouchers(), null, stayBooking("2027-03-01")));
		// For the Flight type these hotel voucher codes give an empty string.
		assertEquals("", enricher.getVoucherType("Flight", hotelVouchers(), null, stayBooking("2027-03-01")));
	}

	/**
	 * Voucher codes under the keys prepaid and postpaid, which the expected results show
	 * getVoucherType reading.
	 */
	private static HashMap<String, String> hotelVouchers() {
		HashMap<String, String> vouchers = new HashMap<String, String>();
		vouchers.put("prepaid", "HTLPP");
		vouchers.put("postpaid", "HTLBB");
		return vouchers;
	}

	/**
	 * A booking holding one stay that commences on 2027-03-01 and an invoice to be settled by the
	 * given date.
	 */
	private static CreateBookingRequest stayBooking(String settleBy) throws Exception {
		Accomodation stay = new Accomodation();
		BoundedTimeFrame nights = new BoundedTimeFrame();
		nights.setCommence(new DatePoint());
		((DatePoint) nights.getCommence()).setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-03-01"));
		stay.setTimeFrame(nights);
		BookingConfirmation confirmation = new BookingConfirmation();
		confirmation.getService().add(stay);
		confirmation.setInvoice(invoice(cost("1.00", NET)));
		confirmation.getInvoice().setSettleBy(DatatypeFactory.newInstance().newXMLGregorianCalendar(settleBy));
		CreateBookingRequest request = new CreateBookingRequest();
		request.setBookingConfirmedWithSupplier(new BookingConfirmedWithSupplier());
		request.getBookingConfirmedWithSupplier().setBookingConfirmation(confirmation);
		return request;
	}

	private static VehicleHire car(String commence, String complete) throws Exception {
		VehicleHire car = new VehicleHire();
		BoundedTimeFrame timeFrame = new BoundedTimeFrame();
		timeFrame.setCommence(new DateTimePoint());
		((DateTimePoint) timeFrame.getCommence()).setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(commence));
		timeFrame.setComplete(new DateTimePoint());
		((DateTimePoint) timeFrame.getComplete()).setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(complete));
		car.setTimeFrame(timeFrame);
		return car;
	}

	/**
	 * The invoice's total is a FixedCost whose Cost has no amount of its own, only the given
	 * components.
	 */
	private static Invoice invoice(Cost... components) {
		Invoice invoice = new Invoice();
		invoice.setTotal(total(components));
		return invoice;
	}

	private static FixedCost total(Cost... components) {
		FixedCost total = new FixedCost();
		total.setCost(new Cost());
		for (Cost component : components) {
			total.getCost().getComponent().add(component);
		}
		return total;
	}

	private static Cost cost(String amount, String type) {
		Cost cost = new Cost();
		cost.setAmount(new BigDecimal(amount));
		cost.setCostComponentType(type);
		return cost;
	}
}
