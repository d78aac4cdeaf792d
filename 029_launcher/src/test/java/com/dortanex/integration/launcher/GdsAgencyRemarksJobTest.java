package com.dortanex.integration.launcher;

import static com.dortanex.integration.launcher.GdsDestinationJobTest.GDS;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsRequest;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.transit._2014a.trip.events.BookingRemoved;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.dortanex.transit._2014a.trip.events.service.soap.TripObserver;

/**
 * The agency remarks the GDS destination (022) adds to the records of the companies whose agency has an
 * enrichment action for them, as trip and booking events reach it through the push broker on the running back end.
 */
public class GdsAgencyRemarksJobTest {

	private static BackEnd backEnd;

	@BeforeClass
	public static void start() throws Exception {
		backEnd = BackEnd.shared();
		// the push broker asks the event filter for each event's destinations: once it answers
		GetRelevantDestinationsRequest relevant = new GetRelevantDestinationsRequest();
		// Trip 0 is used only to make the filter answer; wired waits until the push broker can
		// reach it.
		relevant.setEvent(ItinerarySyncJobTest.event(new TripCreated(), 0));
		backEnd.wired(ItineraryEventFilter.class, filter -> filter.getRelevantDestinations(relevant));
	}

	@Test
	public void aTripOfACompanyWithAnActionClassGetsItsAgencysRemarksAndOneWithoutGetsNone() throws Exception {
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		String record = GdsDestinationJobTest.record(created(trip, "http://www.dortanex.com"));
		// agency 5KR's department CORD, office 57 and customer TL010001 (its action class for www.dortanex.com)
		for (String remark : new String[] { "-CORD-SA-5051", "-CORD-OF-57", "-CORD-RE-ONPO-" + trip, "-CORD-CU-TL010001", "-AC-TL010001" }) {
			// Matched between "remarkData>" and "<", so a remark is not taken for a prefix of a
			// longer one.
			assertTrue(remark + " in " + record, record.contains("remarkData>" + remark + "<"));
		}

		long other = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		record = GdsDestinationJobTest.record(created(other, GdsDestinationJobTest.UNENRICHED));
		// No accountingRemark element at all for a company whose agency has no action for it.
		assertFalse(record, record.contains("accountingRemark"));
	}

	@Test
	public void theBookingsOfSuchACompanyGetItsStayFlightAndCarRemarksAndLoseThemWithTheBooking() throws Exception {
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		TripCreated created = GdsDestinationJobTest.tripCreated(trip, "http://www.dortanex.com");
		String locator = GdsDestinationJobTest.created(backEnd, trip, created);
		TripObserver observer = ItinerarySyncJobTest.observer(backEnd);

		// The booking numbers give a total of 1200 times the number: stay 1200.00, car 2400.00,
		// flight 3600.00.
		GdsDestinationJobTest.booked(observer, created, 1, GdsDestinationJobTest.stay(), "http://www.hotel-beds.example");
		BookingConfirmedWithSupplier car = GdsDestinationJobTest.booked(observer, created, 2, GdsDestinationJobTest.car(),
				"http://www.karoo-car-hire.example",
				cost("2040.00", "http://en.wikipedia.org/wiki/Net_(economics)"));
		Cost taxes = cost("160.00", "http://en.wikipedia.org/wiki/Airport_tax");
		// 100.00 + 60.00 = 160.00, and the fare 3440.00 + 160.00 = 3600.00, the flight's total.
		taxes.getComponent().add(cost("100.00", "http://iata.org/air/tax-code#ZA"));
		taxes.getComponent().add(cost("60.00", "http://iata.org/air/tax-code#EV"));
		GdsDestinationJobTest.booked(observer, created, 3, GdsDestinationJobTest.flight(), "http://www.skylink-air.example",
				cost("3440.00", "http://en.wikipedia.org/wiki/Net_(economics)"), taxes);
		String record = GdsDestinationJobTest.record(locator);
		// the stay: its hotel code, a voucher settled before check-in (prepaid), its total
		assertTrue(record, record.contains("remarkData>-CORD-HT1-CPTHH-STD/CANC-/VT-HTLPP/MEAL-/RATE-COR<"));
		assertTrue(record, record.contains("remarkData>-CORD-HT2-CPTHH-STD/TX-P-2/CU-ZAR1200.00<"));
		// the flight: the fare and its taxes by code, the airline's vendor code
		assertTrue(record, record.matches(".*remarkData>-CORD-UT01-A-4/FA-3440.00/TAX-(ZA100.00/TAX-EV60.00|EV60.00/TAX-ZA100.00)/AC-SL<.*"));
		assertTrue(record, record.contains("remarkData>-CORD-UT02-A-4/X-TBO/V-SL/D-91405/VR-<"));
		// the car: the net rate over its four days (three days and eight hours)
		assertTrue(record, record.contains("remarkData>-CORD-Car-/TX-P-2/RATE-COR/DR-510.00/LO-/NO-/ST-CDMR/VT-CARPP/S-/PL-JNBT01/DL-CPTT01/PD-N<"));

		BookingRemoved removed = ItinerarySyncJobTest.event(new BookingRemoved(), trip);
		removed.setInternalBookingId(car.getInternalBookingId());
		removed.setBookingConfirmation(car.getBookingConfirmation());
		observer.handleBookingRemoved(removed);
		// Wait until the car's link is gone before reading the record, otherwise its remark may
		// still be there.
		ItinerarySyncJobTest.awaitLinked(backEnd, car.getInternalBookingId(), GDS, false);
		record = GdsDestinationJobTest.record(locator);
		assertFalse(record, record.contains("-CORD-Car-"));
		// the trip's remarks and those of the other bookings stay
		for (String remark : new String[] { "-CORD-SA-5051", "-CORD-CU-TL010001", "-CORD-HT1-", "-CORD-HT2-", "-CORD-UT01-", "-CORD-UT02-" }) {
			assertTrue(remark + " in " + record, record.contains("remarkData>" + remark));
		}
	}

	@Test
	public void actionClassesOnTheOtherSharedEnrichersAddTheirRemarksOnTripCreation() throws Exception {
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		String record = GdsDestinationJobTest.record(created(trip, "http://www.saica.co.za"));
		// agency 3PZ6's account D06168, by cost centre (none here) rather than by order
		for (String remark : new String[] { "AC*D06168", "A*D06168////", "V*GEN", "Y*MOR", "C*RA2" }) {
			assertTrue(remark + " in " + record, record.contains("remarkData>" + remark + "<"));
		}
		// No order remark: this account goes by cost centre.
		assertFalse(record, record.contains("O*PO-"));

		trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		record = GdsDestinationJobTest.record(created(trip, "http://www.makro.co.za"));
		// agency 69XW's branch 3CA4 and customer 00014051, the order as an accounting and a general remark
		for (String remark : new String[] { "INV1", "BR3CA4", "SA-00014051", "SCHNOT", "CRM/ORDER-PO-" + trip,
				"Order number PO-" + trip + " (for company http://www.makro.co.za)" }) {
			assertTrue(remark + " in " + record, record.contains("remarkData>" + remark + "<"));
		}
	}

	@Test
	public void agency65CKsActionClassesGiveEachCorporateItsOwnCustomerAndOffice() throws Exception {
		// www.dortanex.com's customer TL010001, as its 5KR class has it
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		// The https form of the company gets the same remarks as the http form in the first test.
		String record = GdsDestinationJobTest.record(created(trip, "https://www.dortanex.com"));
		for (String remark : new String[] { "-CORD-CU-TL010001", "-AC-TL010001", "-CORD-OF-57" }) {
			assertTrue(remark + " in " + record, record.contains("remarkData>" + remark + "<"));
		}
		// www.nedbank.com's customer TL010004 and office 57, each in its own remark
		trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		record = GdsDestinationJobTest.record(created(trip, "https://www.nedbank.com"));
		// The customer and the office each come in their own remark, besides the combined PO
		// remark.
		for (String remark : new String[] { "-CORD-CU-TL010004", "-AC-TL010004", "-CORD-OF-57", "-CORD-PO-57/SA-5051" }) {
			assertTrue(remark + " in " + record, record.contains("remarkData>" + remark + "<"));
		}
	}

	@Test
	public void aFlightBookedThroughAgency7SI8GetsTheAirlinesVendorCode() throws Exception {
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		TripCreated created = GdsDestinationJobTest.tripCreated(trip, "http://www.tms.co.za");
		String locator = GdsDestinationJobTest.created(backEnd, trip, created);
		GdsDestinationJobTest.booked(ItinerarySyncJobTest.observer(backEnd), created, 1, GdsDestinationJobTest.flight(), "http://www.skylink-air.example");
		String record = GdsDestinationJobTest.record(locator);
		assertTrue(record, record.contains("remarkData>-CORD-UT02-A-2/X-TBO/V-SL/D-91405/VR-<"));
	}

	/** The record's locator, once the trip of the company is created. */
	private static String created(long trip, String company) throws Exception {
		return GdsDestinationJobTest.created(backEnd, trip, GdsDestinationJobTest.tripCreated(trip, company));
	}

	/**
	 * Always in ZAR.
	 */
	private static Cost cost(String amount, String type) {
		Cost cost = new Cost();
		cost.setAmount(new BigDecimal(amount));
		cost.setCurrency("ZAR");
		cost.setCostComponentType(type);
		return cost;
	}
}
