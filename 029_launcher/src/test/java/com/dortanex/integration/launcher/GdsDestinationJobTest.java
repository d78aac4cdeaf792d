package com.dortanex.integration.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.integration.itinerary.filter.GetRelevantDestinationsRequest;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;
import com.dortanex.transit._2008a.contact.Telephone;
import com.dortanex.transit._2008a.corporate.Order;
import com.dortanex.transit._2008a.entities.Person;
import com.dortanex.transit._2008a.entities.PersonName;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.dortanex.transit._2014a.trip.events.TripFinalised;
import com.dortanex.transit._2014a.trip.events.TripRemoved;
import com.dortanex.transit._2014a.trip.events.service.soap.TripObserver;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

/**
 * Trip events delivered by the itinerary push broker to the GDS destination (022) on the running back end,
 * which keeps the record in the stand-in GDS.
 */
public class GdsDestinationJobTest {

	private static final String GDS = "http://www.norrito.com/uapi";

	private static BackEnd backEnd;

	@BeforeClass
	public static void start() throws Exception {
		backEnd = BackEnd.shared();
	}

	@Test
	public void aCreatedTripBecomesARecordIsFinalisedAndItsRemovalIsRefusedForGood() throws Exception {
		long trip = ItinerarySyncJobTest.subscribedTrip(backEnd, GDS);
		TripObserver observer = ItinerarySyncJobTest.observer(backEnd);

		observer.handleTripCreated(tripCreated(trip));
		// the record's locator, and its PNR in the GDS's own realm
		List<RealmObjectIdentifier> locator = ItinerarySyncJobTest.awaitLinked(backEnd, ItinerarySyncJobTest.roid(trip, "trip"), GDS, true);
		assertEquals(6, locator.get(0).getId().length());
		assertEquals(1, ItinerarySyncJobTest.linkedIds(backEnd, ItinerarySyncJobTest.roid(trip, "trip"), "http://www.norrito.com/galileo").size());

		// finalised: the PNR is placed on the client's queue and auto-invoiced; a failure would be mailed and
		// unsubscribe the trip, so that the removal that follows would not be delivered
		TripFinalised finalised = ItinerarySyncJobTest.event(new TripFinalised(), trip);
		finalised.setOrder(tripCreated(trip).getOrder());
		observer.handleTripFinalised(finalised);
		// removing a trip is not implemented by the GDS destination: a permanent failure, mailed
		observer.handleTripRemoved(ItinerarySyncJobTest.event(new TripRemoved(), trip));
		File mail = ItinerarySyncJobTest.awaitMail(backEnd, String.valueOf(trip));
		String text = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("a permanent failure while processing a 'Remove Trip' for itinerary destination '" + GDS + "'"));
		GetRelevantDestinationsRequest relevant = new GetRelevantDestinationsRequest();
		relevant.setEvent(ItinerarySyncJobTest.event(new TripRemoved(), trip));
		assertTrue(backEnd.service(ItineraryEventFilter.class).getRelevantDestinations(relevant).getDestinations().isEmpty());
	}

	/** A trip of the client with a stand-in GDS credential, for one traveller with a telephone number. */
	private static TripCreated tripCreated(long trip) throws Exception {
		TripCreated tripCreated = ItinerarySyncJobTest.event(new TripCreated(), trip);
		tripCreated.setId(String.valueOf(trip));
		tripCreated.setOrder(new Order());
		tripCreated.getOrder().setCompany("http://www.nedbank.com");
		tripCreated.getOrder().setId("order-" + trip);
		tripCreated.getOrder().setOrderNumber("PO-" + trip);
		GregorianCalendar start = new GregorianCalendar();
		start.add(GregorianCalendar.DATE, 10);
		GregorianCalendar end = (GregorianCalendar) start.clone();
		end.add(GregorianCalendar.DATE, 3);
		tripCreated.setIntendedStartDate(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(start.get(GregorianCalendar.YEAR),
				start.get(GregorianCalendar.MONTH) + 1, start.get(GregorianCalendar.DAY_OF_MONTH), javax.xml.datatype.DatatypeConstants.FIELD_UNDEFINED));
		tripCreated.setIntendedEndDate(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(end.get(GregorianCalendar.YEAR),
				end.get(GregorianCalendar.MONTH) + 1, end.get(GregorianCalendar.DAY_OF_MONTH), javax.xml.datatype.DatatypeConstants.FIELD_UNDEFINED));
		Person traveller = new Person();
		traveller.setName(new PersonName());
		traveller.getName().setFirstName("Thandi");
		traveller.getName().setSurName("Traveller" + trip);
		Telephone telephone = new Telephone();
		telephone.setRole(TELEPHONE_ROLE);
		telephone.setCountryCode("27");
		telephone.setAreaCode("11");
		telephone.setLocalNumber("5550100");
		traveller.getContact().add(telephone);
		tripCreated.getTraveller().add(traveller);
		return tripCreated;
	}

	private static final String TELEPHONE_ROLE = "http://www.dortanex.com/contact/role/mobile";
}
