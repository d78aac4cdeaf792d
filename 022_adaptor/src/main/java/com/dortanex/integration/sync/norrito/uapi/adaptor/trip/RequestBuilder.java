package com.dortanex.integration.sync.norrito.uapi.adaptor.trip;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;
import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.itinerary.sync.CreateItineraryRequest;
import com.dortanex.itinerary.sync.TripFinalisedRequest;
import com.dortanex.transit._2008a.contact.CommunicationChannel;
import com.dortanex.transit._2008a.contact.EMail;
import com.dortanex.transit._2008a.contact.Telephone;
import com.dortanex.transit._2008a.entities.Person;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.norrito.schema.common_v30_0.ActionStatus;
import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;
import com.norrito.schema.common_v30_0.BookingTraveler;
import com.norrito.schema.common_v30_0.BookingTravelerName;
import com.norrito.schema.common_v30_0.ContinuityCheckOverride;
import com.norrito.schema.common_v30_0.Email;
import com.norrito.schema.common_v30_0.PhoneNumber;
import com.norrito.schema.common_v30_0.TypeDateRange;
import com.norrito.schema.common_v30_0.TypeRecordStatus;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceReq;
import com.norrito.schema.gdsqueue_v30_0.QueueSelector;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.NameCriteria;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationReq;
import com.norrito.schema.universal_v30_0.TravelerCriteria;
import com.norrito.schema.universal_v30_0.TypeDateSpec;
import com.norrito.schema.universal_v30_0.UniversalRecord;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchModifiers;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchReq;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**The request builder is responsible for translating an incoming request from Dortanex to
 * an applicable request on the supplier's API. These are specific to the supplier's API and is
 * not directly re-usable by other endpoints.
 */
public class RequestBuilder {

	/************* QUEUE CONCEPT MAPPER **************/
	private static final SupplierConceptMapper queueMapper = 
			SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/GDSQueue.xml", RequestBuilder.class.getClassLoader());
	
	/************* CONTACT TYPE CONCEPT MAPPER **************/
	private static final SupplierConceptMapper contactMapper = 
				SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/contactTypes.xml", RequestBuilder.class.getClassLoader());

	
	/**
	 * Builds a passive reservation for a new trip, or one added to an existing Universal Record
	 * when one is passed in. Throws if no traveller is mapped or any traveller lacks a telephone
	 * number.
	 */
	public static PassiveCreateReservationReq buildCreateItineraryRequest(CreateItineraryRequest request, ParsedCredential setup, UniversalRecord existingUniversalRecord)  {
		
		// POJO object of the request to return
		PassiveCreateReservationReq createPNRReq = new PassiveCreateReservationReq();

		/* *********** REQUEST SETTINGS ************ */
		ContinuityCheckOverride continuityCheckOverride = new ContinuityCheckOverride();
		// Continuity checks are overridden so the lone passive segment is accepted without
		// connecting travel segments.
		continuityCheckOverride.setValue("IgnoreContinuity");
		createPNRReq.setContinuityCheckOverride(continuityCheckOverride);

		// Provision to support custom rule name
		if (setup.getCustomRuleName() != null) {
			createPNRReq.setRuleName(setup.getCustomRuleName());
		}

		/* *********** DETERMINE IF UR IS IN CONTEXT (THIS IS THE CASE OF TRIP ALREADY EXISTING) ************ */
		if (existingUniversalRecord != null) {
			// With an existing record, its locator, first provider locator and version are sent so
			// the reservation is added to that record rather than creating a new one.
			createPNRReq.setUniversalRecordLocatorCode(existingUniversalRecord.getLocatorCode());
			// Assumes the existing record has at least one provider reservation; an empty list
			// throws IndexOutOfBoundsException here.
			createPNRReq.setProviderLocatorCode((existingUniversalRecord.getProviderReservationInfo().get(0).getLocatorCode()));
			createPNRReq.setVersion(existingUniversalRecord.getVersion());
		}

		/* *********** HOME AGENCY SETTINGS ************ */
		createPNRReq.setTargetBranch(setup.getTargetBranch());

		/* *********** TRANSACTION ORIGINATION DATA SETTINGS ************ */
		BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
		billingPointOfSaleInfo.setOriginApplication("UAPI");
		createPNRReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);

		/* *********** PASSIVE SEGMENT DETAILS ************ */
		PassiveSegment passiveSegment = new PassiveSegment();
		passiveSegment.setSupplierCode("YY");     //Other
		passiveSegment.setStatus("BK");           //Booked
		passiveSegment.setSegmentType("Tour");    //Tour
		/*
		 * The passive segment date is set to the trip's intended end date + 183 days.
		 */
		try {
			// Day-time duration of 183 days, added to the date below. For example, an end date of
			// 2020-01-10 gives a segment date of 2020-07-11.
			Duration duration = DatatypeFactory.newInstance().newDurationDayTime(true, 183, 0, 0, 0);
			XMLGregorianCalendar intendedEnd = request.getTripCreated().getIntendedEndDate();
			// XMLGregorianCalendar.add changes the calendar it is called on, so the date object
			// returned by the request is shifted by 183 days.
			intendedEnd.add(duration);
			passiveSegment.setStartDate(intendedEnd.toString());
		} catch (DatatypeConfigurationException e) {
			// Only raised when no DatatypeFactory implementation can be created; the cause is not
			// attached.
			throw new RuntimeException("Cannot retention segment expiry date. (Trip start date + 6 months)");
		}
		
		passiveSegment.setOrigin(setup.getAgencyCity());
		passiveSegment.setNumberOfItems(BigInteger.valueOf(1));
		PassiveSegment.Amount amount = new PassiveSegment.Amount();
		amount.setType("Text");
		passiveSegment.setAmount(amount);

		// A generated key links the remark below to this segment through its passive segment
		// reference.
		passiveSegment.setKey(CommonFunctions.generateBase64EncodedUUID());
		createPNRReq.getPassiveSegment().add(passiveSegment);

		/* *********** PASSIVE REMARKS ON SEGMENT ************ */
		PassiveRemark prefixRemark = new PassiveRemark();
		prefixRemark.setType("Text");
		prefixRemark.setText("KEEP PNR LIVE");
		// Set after the segment key is assigned, so the reference points at the segment added
		// above.
		prefixRemark.setPassiveSegmentRef(passiveSegment.getKey());
		createPNRReq.getPassiveRemark().add(prefixRemark);
		
		/* *********** BOOKING TRAVELLERS - THIS INCLUDES NAME AND CONTACT DETAILS ************ */

		List<BookingTraveler> bookingTravellers = mapBookingTravellers(request.getTripCreated().getTraveller());
		// An empty result only happens for an empty traveller list, because the mapper throws for
		// any traveller without a telephone number.
		if (bookingTravellers.isEmpty()) {
			throw new RuntimeException("No booking traveller found");
		}
		createPNRReq.getBookingTraveler().addAll(bookingTravellers);
		
		createPNRReq.setProviderCode(setup.getProviderCode());
		
		/*
		 * Ticketing action status, dated at the trip's intended start date.
		 */
		ActionStatus actionStatus = new ActionStatus();
		actionStatus.setType("TAU");
		// The ticket date is the intended start date's XML string form, taken after the end date
		// was shifted; only the end date changed.
		actionStatus.setTicketDate(request.getTripCreated().getIntendedStartDate().toString());
		createPNRReq.setActionStatus(actionStatus);
		
		return createPNRReq;
	}

	/**
	 * Maps the travellers, in the order provided, to booking travellers with their name, phone numbers and e-mails.
	 * @param travellers
	 * @return
	 */
	public static List<BookingTraveler> mapBookingTravellers(List<Person> travellers) {
		// Output order matches the input order, so index 0 is the first traveller. This is relied
		// on when building the search request.
		List<BookingTraveler> bookingTravellers = new ArrayList<>();
		
		for (Person pa : travellers) {
			BookingTraveler bookingTraveler = new BookingTraveler();
			// Start with name structure
			BookingTravelerName name = new BookingTravelerName();
			name.setFirst(pa.getName().getFirstName());
			name.setLast(pa.getName().getSurName());
			bookingTraveler.setBookingTravelerName(name);		
			
			List<CommunicationChannel> contacts = pa.getContact();
			for (CommunicationChannel commChannel : contacts) {
				if (commChannel instanceof Telephone) {
					Telephone telChannel = (Telephone) commChannel;
					// Phones with a null or empty local number are skipped; they do not count
					// toward the required phone number.
					if (telChannel.getLocalNumber() == null || telChannel.getLocalNumber().isEmpty()) {
						continue;
					}

					/*
					 * Mapping of contact details from VoCo definitions to the one defined by the supplier.
					 */
					Collection<String> mapNumberTypes = contactMapper.mapToSupplierDomain(new String[] { telChannel.getRole() });
					// When the role has no mapping, the type "Other" is used. When the role maps
					// to several values, only the first one the mapper returns is used.
					String remoteNumberType = mapNumberTypes.isEmpty() ? "Other" : mapNumberTypes.iterator().next();

					PhoneNumber phoneNumber = new PhoneNumber();
					phoneNumber.setAreaCode(telChannel.getAreaCode() != null ? telChannel.getAreaCode() : null);
					phoneNumber.setNumber(telChannel.getLocalNumber() != null ? telChannel.getLocalNumber() : null);
					phoneNumber.setCountryCode(telChannel.getCountryCode() != null ? telChannel.getCountryCode() : null);
					phoneNumber.setType(remoteNumberType);
					bookingTraveler.getPhoneNumber().add(phoneNumber);

				} else if (commChannel instanceof EMail) {
					EMail mCC = (EMail) commChannel;

					if (mCC.getAddress() == null || mCC.getAddress().isEmpty()) {
						continue;
					}

					Email email = new Email();
					email.setEmailID(mCC.getAddress());
					// Every e-mail is sent with type "Home", whatever its role. Channels that are
					// neither telephone nor e-mail are ignored.
					email.setType("Home");
					bookingTraveler.getEmail().add(email);
				}
			}
			
			// Each traveller needs at least one usable telephone number; otherwise the whole
			// mapping fails and no partial list is returned.
			if (bookingTraveler.getPhoneNumber().isEmpty()) {
				throw new RuntimeException("Did not find any telephone number");
			}	
			bookingTravellers.add(bookingTraveler);
		}
		return bookingTravellers;
	}

	/**
	 * Builds one queue-place request per PCC for the PNR. The result is empty when the company has
	 * no mapping or fewer than two mapped values.
	 */
	public static ArrayList<GdsQueuePlaceReq> buildGDSQueuePlaceRequests(TripFinalisedRequest request, ParsedCredential setup, String pnrLocatorCode)  {
		ArrayList<GdsQueuePlaceReq> gdsQueuePlaceReqs = new ArrayList<>();

		/*
		 * Determine the queues, and the corresponding PCCs associated with
		 * the queues.
		 */
		HashMap<String, ArrayList<String>> queuePccMapping = new HashMap<>();
		
		ArrayList<String> finalisationQueues = retrieveQueueNumbersForFinalisation(request.getTripFinalised().getOrder().getCompany());
		// The mapped values come in pairs of PCC followed by queue number; group the queue numbers by PCC
		if (finalisationQueues != null && !finalisationQueues.isEmpty()) {
			// The mapped values are read as PCC and queue-number pairs. For example, [P1, 10, P1,
			// 20, P2, 5] gives P1 with queues [10, 20] and P2 with queue [5]. A trailing odd value
			// is ignored.
			for (int i = 0; i + 1 < finalisationQueues.size(); i += 2) {
				if (!queuePccMapping.containsKey(finalisationQueues.get(i))) {
					queuePccMapping.put(finalisationQueues.get(i), new ArrayList<String>());
				}

				queuePccMapping.get(finalisationQueues.get(i))
						.add(finalisationQueues.get(i + 1));
			}
		}

		// Once the queues have been resolved, we need to generate the various requests to place the PNR in the various identified queues.
		for (Map.Entry<String, ArrayList<String>> pccQueueData : queuePccMapping.entrySet()) {
			// HashMap iteration order is unspecified, so the order of the requests by PCC is not
			// stable.
			gdsQueuePlaceReqs.add(createGdsQueuePlaceReq(pccQueueData.getKey(), pccQueueData.getValue(), pnrLocatorCode, setup));
		}

		return gdsQueuePlaceReqs;
	}

	/**
	 * The queues are placed in the order they were paired with this PCC.
	 */
	private static GdsQueuePlaceReq createGdsQueuePlaceReq(String pcc,
			ArrayList<String> queueNos, String pnrLocatorcode, ParsedCredential setup) {
		GdsQueuePlaceReq gdsQueuePlaceReq = new GdsQueuePlaceReq();
		gdsQueuePlaceReq.setProviderCode(setup.getProviderCode());

		BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
		billingPointOfSaleInfo.setOriginApplication("UAPI");
		gdsQueuePlaceReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);

		gdsQueuePlaceReq.setPseudoCityCode(setup.getPcc());
		gdsQueuePlaceReq.setProviderLocatorCode(pnrLocatorcode);
		gdsQueuePlaceReq.setTargetBranch(setup.getTargetBranch());
		// This PCC value replaces the one set from the credential a few lines above, so the queue
		// PCC is what gets sent.
		gdsQueuePlaceReq.setPseudoCityCode(pcc);

		for (String queueNo : queueNos) {
			QueueSelector qs = new QueueSelector();
			qs.setQueue(queueNo);
			gdsQueuePlaceReq.getQueueSelector().add(qs);
		}
		return gdsQueuePlaceReq;
	}


	/**
	 * Determine the queues to which PNRs should be directed, and the associated
	 * PCCs to the queues.
	 * 
	 * @param corporateURI
	 * @return
	 */
	private static ArrayList<String> retrieveQueueNumbersForFinalisation(String corporateURI) {
		// The mapper result is cast to ArrayList, so the mapper must return that concrete type.
		ArrayList<String> qNos = (ArrayList<String>) queueMapper.mapToSupplierDomain(new String[] { corporateURI });
		return qNos;
	}

	/**
	 * Builds a search for current records that match the first traveller's name and first phone
	 * number within the trip's intended dates. The pcc argument is used as the target branch.
	 */
	public static UniversalRecordSearchReq buildUniversalRecordSearchReq(String pcc, TripCreated trip) throws DatatypeConfigurationException {

		// POJO object of the request to return
		UniversalRecordSearchReq universalSearchReq = new UniversalRecordSearchReq();
		universalSearchReq.setTraceId("trace");
		// Other global settings
		universalSearchReq.setTargetBranch(pcc);
		universalSearchReq.setRetrieveProviderReservationDetails(true);

		universalSearchReq.setActionDate(CommonFunctions.getXMLGregorianCalendarDate(new Date()));
		universalSearchReq.setRecordStatus(TypeRecordStatus.CURRENT);
		// The provider code is fixed here rather than taken from the credential.
		universalSearchReq.setProviderCode("1G");
		
		BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
		billingPointOfSaleInfo.setOriginApplication("UAPI");
		universalSearchReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);
		
		// Configure search result criteria requirements
		UniversalRecordSearchModifiers searchModifiers = new UniversalRecordSearchModifiers();

		searchModifiers.setIncludeAllNames(true);
		searchModifiers.setIncludeAgentInfo(false);
		searchModifiers.setExcludeAir(false);
		searchModifiers.setExcludeHotel(false);
		searchModifiers.setExcludeVehicle(false);
		// Only the first 20 matches are requested, starting from result 1.
		searchModifiers.setMaxResults(20);
		searchModifiers.setStartFromResult(BigInteger.ONE);

		/*
		 *  Search within the trip's intended travel dates.
		 */
		TypeDateRange dateTypeDateRange = new TypeDateRange();
		dateTypeDateRange.setStartDate(CommonFunctions.getXMLGregorianCalendarDate(trip.getIntendedStartDate()));
		// If the traveller is travelling only on one day, add 1 day to the end date
		final GregorianCalendar gc2 = trip.getIntendedEndDate().toGregorianCalendar();
		// A one-day trip has equal start and end dates, so the end moves one day later and the
		// range is non-empty. For example, 5 to 5 becomes 5 to 6.
		if (trip.getIntendedStartDate().compare(trip.getIntendedEndDate()) == 0) gc2.add(Calendar.DATE, 1);
		
		dateTypeDateRange.setEndDate(CommonFunctions.getXMLGregorianCalendarDate(gc2.getTime()));
		TypeDateSpec dateType = new TypeDateSpec();
		dateType.setDateRange(dateTypeDateRange);
		searchModifiers.setTravelDate(dateType);

		universalSearchReq.setUniversalRecordSearchModifiers(searchModifiers);

		// Use the first booking traveler as traveler criteria
		List<BookingTraveler> bookingTravellers = mapBookingTravellers(trip.getTraveller());
		if (bookingTravellers.isEmpty()) {
			throw new RuntimeException("No traveller found");
		}
		BookingTraveler bookingTraveler = bookingTravellers.get(0);
		NameCriteria nameCriteria = new NameCriteria();
		// The names are normalised to upper case with spaces removed, for example " van der Berg "
		// becomes "VANDERBERG". A null name throws NullPointerException.
		nameCriteria.setFirstName(toUpperCaseAndRemoveSpaces(bookingTraveler.getBookingTravelerName().getFirst()));
		nameCriteria.setLastName(toUpperCaseAndRemoveSpaces(bookingTraveler.getBookingTravelerName().getLast()));

		TravelerCriteria travelerCriteria = new TravelerCriteria();
		travelerCriteria.setNameCriteria(nameCriteria);
		
		// Use the first phone number, if any
		for (PhoneNumber phoneNumber : bookingTraveler.getPhoneNumber()) {
			// Only the local number is sent; area and country codes are not included.
			travelerCriteria.setPhoneNumber(phoneNumber.getNumber());
			break;
		}
		
		universalSearchReq.setTravelerCriteria(travelerCriteria);
		
		return universalSearchReq;
	}
	
	public static String toUpperCaseAndRemoveSpaces(String value) {
		// Only plain space characters are removed inside the value; tabs and other whitespace
		// remain unless they are at the ends.
		String temp = value.trim();
		temp = temp.replaceAll(" ", "");
		return temp.toUpperCase();
	}

}
