/*
 * Tests that the older enricher adds a segment remark for a booked stay and for a booked car. Each
 * service is wrapped in a booking, a universal record, a passive segment and a credential and
 * passed to apply. The remark data of the first modify command's added accounting remarks is then
 * collected and searched.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared;

import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.junit.Test;

import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.ServiceClass;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.RateSource;
import com.dortanex.transit._2008a.availability.RateType;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.rental.Car;
import com.dortanex.transit._2008a.rental.VehicleHire;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.passive_v30_0.PassiveReservation;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.ProviderReservationInfo;
import com.norrito.schema.universal_v30_0.UniversalRecord;

public class OldClubTravelEnricherTest {

	/**
	 * CORD is the department code that follows the first dash of each expected remark.
	 */
	private final OldClubTravelEnricher enricher = new OldClubTravelEnricher("57", "TL1", "CORD", new HashMap<String, String>(), new HashMap<String, String>());

	@Test
	public void theSegmentLineOfABookedStayAndOfABookedCarIsAdded() throws Exception {
		Accomodation stay = new Accomodation();
		BoundedTimeFrame nights = new BoundedTimeFrame();
		// The stay's nights are date-only points, 2027-03-01 to 2027-03-04.
		nights.setCommence(new DatePoint());
		((DatePoint) nights.getCommence()).setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-03-01"));
		nights.setComplete(new DatePoint());
		((DatePoint) nights.getComplete()).setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-03-04"));
		stay.setTimeFrame(nights);
		List<String> remarks = remarks(stay);
		// The remark carries department CORD, the segment's supplier HH and status AK, the dates
		// as 1MAR and OUT4MAR and the origin CPT; on failure the list is printed.
		assertTrue(remarks.toString(), remarks.contains("-CORD-0TURHHAK2HTL1MAR-OUT4MARCPT"));

		VehicleHire car = new VehicleHire();
		BoundedTimeFrame hire = new BoundedTimeFrame();
		// A car hire uses date-time points, so the remark can take the times as well as the dates.
		hire.setCommence(new DateTimePoint());
		((DateTimePoint) hire.getCommence()).setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-03-01T09:00:00"));
		hire.setComplete(new DateTimePoint());
		((DateTimePoint) hire.getComplete()).setDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-03-04T17:05:00"));
		car.setTimeFrame(hire);
		car.setVehicle(new Car());
		((Car) car.getVehicle()).setClazz(new ServiceClass());
		((Car) car.getVehicle()).getClazz().setProviderSpecificClass("CDMR");
		remarks = remarks(car);
		// Unlike the stay's line this one starts with X*, and 09:00 and 17:05 appear as ARR-0900
		// and DT-1705, minutes kept.
		assertTrue(remarks.toString(), remarks.contains("X*-CORD-2CARHHAK1CPT1MAR-OUT4MARCDMR/ARR-0900/DT-1705"));
	}

	/** The remark data the enricher adds for the booking of the service, its passive segment the second of the record. */
	private List<String> remarks(Service service) throws Exception {
		// Supplier HH, status AK and origin CPT set here are values the expected remarks echo.
		PassiveSegment segment = new PassiveSegment();
		segment.setKey("S2");
		segment.setTravelOrder(BigInteger.valueOf(2));
		segment.setSupplierCode("HH");
		segment.setStatus("AK");
		segment.setNumberOfItems(BigInteger.ONE);
		segment.setOrigin("CPT");
		// The record holds one provider reservation and one passive reservation, each empty.
		UniversalRecord record = new UniversalRecord();
		record.getProviderReservationInfo().add(new ProviderReservationInfo());
		record.getPassiveReservation().add(new PassiveReservation());
		BookingConfirmation confirmation = new BookingConfirmation();
		confirmation.getService().add(service);
		confirmation.setInvoice(new Invoice());
		// Settled on 2027-02-01, before the stay or the hire begins.
		confirmation.getInvoice().setSettleBy(DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-02-01"));
		CreateBookingRequest booking = new CreateBookingRequest();
		booking.setBookingConfirmedWithSupplier(new BookingConfirmedWithSupplier());
		booking.getBookingConfirmedWithSupplier().setBookingConfirmation(confirmation);
		Quote quote = new Quote();
		quote.setRateSource(new RateSource());
		quote.getRateSource().setRateType(RateType.PUBLISHED);
		// First argument left null; the agency code 5KR matches the credential's, and the same
		// service goes into both the booking and the request.
		EnrichmentRequest request = new EnrichmentRequest(null, "5KR", "http://www.example.com", quote, booking, record, segment,
				new ParsedCredential("user", "secret", "P1", "5KR", "JNB", "1G"), service);
		List<String> remarks = new ArrayList<String>();
		// Only the first modify command's added accounting remarks are read.
		for (AccountingRemark remark : enricher.apply(request).getUniversalModifyCmd().get(0).getUniversalAdd().getAccountingRemark()) {
			remarks.add(remark.getRemarkData());
		}
		return remarks;
	}
}
