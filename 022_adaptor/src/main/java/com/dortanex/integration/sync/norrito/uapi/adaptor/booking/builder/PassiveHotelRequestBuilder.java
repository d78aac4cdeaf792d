/*
 * Builds a passive booking entry for a confirmed hotel booking and returns it together with the
 * hotel code chosen for it. createPassiveHotelRequest reads the service, the quote, the booking
 * confirmation and the universal record from the request and produces one passive segment plus one
 * free-text remark linked to it by a generated key. getLocation resolves the segment origin to an
 * airport code. getRoomType reduces the room name to a three-letter code. getHotelDetail looks the
 * hotel code up in the per-agency mapping files loaded once at class initialisation. The
 * credential's tour flag decides whether the segment is written as a tour or as a hotel.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.location.airport.directory.FindNearbyAirportsRequest;
import com.dortanex.location.airport.directory.FindNearbyAirportsResponse;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.Locator;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.accommodation.AccomodationFacility;
import com.dortanex.transit._2008a.accommodation.Room;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.contact.CommunicationChannel;
import com.dortanex.transit._2008a.contact.Telephone;
import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.location.GPSLocator;
import com.dortanex.transit._2008a.location.NamedAddress;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.RateType;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.PassiveAdd;
import com.norrito.schema.universal_v30_0.UniversalRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * This class is responsible for preparing passive hotel entry according to the
 * agency accounting requirements
 *
 *
 */
public class PassiveHotelRequestBuilder {

	// Map of mapping files used to determine supplier accounting codes for
	// agencies
	private static final HashMap<String, SupplierConceptMapper> agencyPseudoToHotelCodeMappingMap = new HashMap<>();

	static {
		// Each mapping is loaded once, when the class initialises, and is keyed by the credential
		// PCC that getHotelDetail later looks up; a PCC with no entry falls back to the hotel
		// name.
		agencyPseudoToHotelCodeMappingMap.put("65CK", SupplierConceptMapperFactory.getInstance()
				.getSupplierConceptMapper("mappings/65CK_HotelCodeMapping.xml", PassiveHotelRequestBuilder.class.getClassLoader()));
		agencyPseudoToHotelCodeMappingMap.put("5KR", SupplierConceptMapperFactory.getInstance()
				.getSupplierConceptMapper("mappings/5KR_HotelCodeMapping.xml", PassiveHotelRequestBuilder.class.getClassLoader()));
		agencyPseudoToHotelCodeMappingMap.put("69XW", SupplierConceptMapperFactory.getInstance()
				.getSupplierConceptMapper("mappings/69XW_HotelCodeMapping.xml", PassiveHotelRequestBuilder.class.getClassLoader()));
		agencyPseudoToHotelCodeMappingMap.put("G26", SupplierConceptMapperFactory.getInstance()
				.getSupplierConceptMapper("mappings/G26_HotelCodeMapping.xml", PassiveHotelRequestBuilder.class.getClassLoader()));
		agencyPseudoToHotelCodeMappingMap.put("7SI8", SupplierConceptMapperFactory.getInstance()
				.getSupplierConceptMapper("mappings/7SI8_HotelCodeMapping.xml", PassiveHotelRequestBuilder.class.getClassLoader()));
	}

	private static final Logger logger = Logger.getLogger(PassiveHotelRequestBuilder.class.getName());

	/**
	 * Prepare passive hotel entry for this hotel booking
	 * 
	 * @param passiveHotelRequestBuilderRequest
	 */

	public PassiveHotelRequestBuilderResponse createPassiveHotelRequest(PassiveHotelRequestBuilderRequest passiveHotelRequestBuilderRequest) {

		Service service = passiveHotelRequestBuilderRequest.getService();
		Quote quote = passiveHotelRequestBuilderRequest.getBookedQuote();
		CreateBookingRequest createBookingRequest = passiveHotelRequestBuilderRequest.getCreateBookingRequest();
		UniversalRecord universalRecord = passiveHotelRequestBuilderRequest.getUniversalRecord();
		PassiveAdd passiveAdd = new PassiveAdd();

		// the segment
		PassiveSegment passiveSegment = new PassiveSegment();

		// The same key is set on the segment and on the remark's segment reference, and this is
		// what ties the remark to this segment.
		String hotelKey = CommonFunctions.generateBase64EncodedUUID();
		passiveSegment.setKey(hotelKey);

		passiveSegment.setNumberOfItems(BigInteger.valueOf(1));
		passiveSegment.setTravelOrder(BigInteger.valueOf(1));

		// Throws a RuntimeException when no airport code can be derived from the accommodation
		// location, so no entry is built for such a service.
		passiveSegment.setOrigin(getLocation((Accomodation) service, passiveHotelRequestBuilderRequest.getAirportDirectory()));

		// Assumes a bounded time frame whose ends are date points; any other shape fails here with
		// a ClassCastException.
		BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) service.getTimeFrame();
		DatePoint startDate = (DatePoint) boundedTimeFrame.getCommence();
		DatePoint endDate = (DatePoint) boundedTimeFrame.getComplete();
		String strStartDate = CommonFunctions.convertDateToUAPIFormat(startDate.getDate());
		String strEndDate = CommonFunctions.convertDateToUAPIFormat(endDate.getDate());

		passiveSegment.setStartDate(strStartDate);

		// Get the hotel name
		String hotelName = service.getServiceProvider().getName();
		// Caps the name at 24 characters, and this capped name is also the hotel code fallback in
		// getHotelDetail.
		hotelName = hotelName.substring(0, Math.min(hotelName.length(), 24));
		// Get the agreed rate code
		String rateCode = "";
		if (quote.getRateSource() != null && quote.getRateSource().getRateCode() != null) {
			rateCode = quote.getRateSource().getRateCode().replaceAll("\\s+", "");
			if (rateCode.length() > 7) {
				rateCode = rateCode.substring(0, 7);
			}
		} else {
			if (quote.getRateSource() != null && quote.getRateSource().getRateType() != null && quote.getRateSource().getRateType().equals(RateType.PRIVATE)) {
				rateCode = "Corp";
			} else {
				rateCode = "Rack";
			}
		}

		// Get the supplier invoice total
		Cost cost = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getTotal().getCost();
		String totalPriceCurrency = cost.getCurrency();
		String totalPrice = cost.getAmount().toString();
		// Currency is prefixed directly to the amount and the result is cut to 12 characters, for
		// example "USD" + "123456789.00" gives "USD123456789" while "GBP1234.50" is kept whole.
		String rateQuote = totalPriceCurrency + totalPrice;
		rateQuote = rateQuote.substring(0, Math.min(rateQuote.length(), 12));

		// Get the confirmation number
		String confirmationNumber = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getSupplierReference();
		// Cut to at most 30 characters, so a longer supplier reference loses its tail in the
		// remark.
		confirmationNumber = confirmationNumber.substring(0, Math.min(confirmationNumber.length(), 30));

		// Null when the universal record has no passive reservation (see findPnr).
		passiveAdd.setReservationLocatorCode(findPnr(universalRecord));
		passiveAdd.getPassiveSegment().add(passiveSegment);

		Room hotelRoom = new Room();

		// If several facilities are rooms, the last one wins; with none, the empty Room created
		// above reaches getRoomType.
		for (AccomodationFacility facility : ((Accomodation) service).getFacility()) {
			if (facility instanceof Room) {
				hotelRoom = (Room) facility;
			}
		}

		String hotelCode;
		// Lookup the hotel supplier code
		HashMap<String, String> hotelDetail = getHotelDetail(service.getServiceProvider().getUri(), passiveHotelRequestBuilderRequest.getParsedCredential().getPcc(), hotelName);
		// Null when the agency has a mapping file but the URI has no usable entry, and in that
		// case the HARP part is left out of the remark below.
		hotelCode = hotelDetail.get("hotelCode");

		// Only the string "true", in any letter case, selects the tour form; null or any other
		// value gives the hotel form.
		if (passiveHotelRequestBuilderRequest.getParsedCredential().getEnforceTour() != null && passiveHotelRequestBuilderRequest.getParsedCredential().getEnforceTour().equalsIgnoreCase("true")) {
			// Markup as a tour entry
			passiveSegment.setSegmentType("Tour");
			passiveSegment.setSupplierCode("ZZ");
			passiveSegment.setStatus("AK");
			// <end date>/<origin>[/HARP-<hotel code>]/RT-<room type>/CU-<currency and amount>/CF-<confirmation number>
			// HARP-<Hotel Code> Only if the hotel code is not empty
			String tourRemarkText = CommonFunctions.outDate(endDate.getDate()) + "/" + passiveSegment.getOrigin() + (hotelCode != null ? "/" + "HARP-" + hotelCode : "") + "/"
					+ "RT-" + getRoomType(hotelRoom) + "/" + "CU-" + rateQuote + "/" + "CF-" + confirmationNumber;
			// In the tour form the segment gets no end date, so the end date travels only inside
			// the remark text, and this remark is not capped in length.
			PassiveRemark tourRemark = new PassiveRemark();
			tourRemark.setText(tourRemarkText);
			tourRemark.setPassiveSegmentRef(hotelKey);
			tourRemark.setType("FT");
			passiveAdd.getPassiveRemark().add(tourRemark);
		} else {

			passiveSegment.setStatus("AK");
			passiveSegment.setSegmentType("Hotel");
			passiveSegment.setSupplierCode("ZZ");
			passiveSegment.setEndDate(strEndDate);

			// From hotel address
			String hotelAddres = "";

			// Joins street, locale, city and state or province with ", ", skipping null parts and
			// adding a separator only when text is already present; parts from every named address
			// are appended in turn.
			for (Locator lt : ((Accomodation) service).getLocation().getLocator()) {
				if (lt instanceof NamedAddress) {
					if (((NamedAddress) lt).getStreet() != null) {
						hotelAddres += ((NamedAddress) lt).getStreet();
					}
					if (((NamedAddress) lt).getLocale() != null) {
						if (!hotelAddres.equals("")) {
							hotelAddres += ", ";
						}
						hotelAddres += ((NamedAddress) lt).getLocale();
					}

					if (((NamedAddress) lt).getCity() != null) {
						if (!hotelAddres.equals("")) {
							hotelAddres += ", ";
						}
						hotelAddres += ((NamedAddress) lt).getCity();

					}
					if (((NamedAddress) lt).getStateOrProvince() != null) {
						if (!hotelAddres.equals("")) {
							hotelAddres += ", ";
						}
						hotelAddres += ((NamedAddress) lt).getStateOrProvince();
					}
				}
			}

			// Parts from every telephone channel are appended in turn; the trim calls drop the
			// leading space when there is no country code, for example area "20" and number "7946"
			// give "20 7946".
			String contactedPhoneNumber = "";
			for (CommunicationChannel ch : service.getServiceProvider().getContact()) {

				if (ch instanceof Telephone) {
					if (((Telephone) ch).getCountryCode() != null) {
						contactedPhoneNumber += "+" + ((Telephone) ch).getCountryCode();

					}
					if (((Telephone) ch).getAreaCode() != null) {
						contactedPhoneNumber += " " + ((Telephone) ch).getAreaCode();
						contactedPhoneNumber = contactedPhoneNumber.trim();
					}

					if (((Telephone) ch).getLocalNumber() != null) {
						contactedPhoneNumber += " " + ((Telephone) ch).getLocalNumber();
						contactedPhoneNumber = contactedPhoneNumber.trim();

					}

				}

			}

			// Markup as a hotel entry

			// [/HARP-<hotel code>]/RT-<room type>/CU-<currency and amount>/CF-<confirmation number>
			String hotelRemarkText = (hotelCode != null ? "/" + "HARP-" + hotelCode : "") + "/" + "RT-" + getRoomType(hotelRoom) + "/" + "CU-" + rateQuote + "/" + "CF-"
					+ confirmationNumber;
			// The phone and address are added only when the credential asks for hotel contact on
			// passives, and they are what usually pushes the text past the limit below.
			if (passiveHotelRequestBuilderRequest.getParsedCredential().isIncludeHotelContactForPassives()) {
				hotelRemarkText += "/" + "W-" + contactedPhoneNumber + ". " + hotelAddres;
			}
			if (hotelRemarkText.length() > 107) {
				// Remarks longer than 107 characters are cut to their first 107 characters, so
				// anything longer loses its tail, possibly mid-address.
				hotelRemarkText = hotelRemarkText.substring(0, 107);
			}
			// set the remarks
			PassiveRemark hotelRemark = new PassiveRemark();
			hotelRemark.setText(hotelRemarkText);
			hotelRemark.setPassiveSegmentRef(hotelKey);
			hotelRemark.setType("FT");
			passiveAdd.getPassiveRemark().add(hotelRemark);
		}

		PassiveHotelRequestBuilderResponse passiveHotelRequestBuilderResponse = new PassiveHotelRequestBuilderResponse();
		passiveHotelRequestBuilderResponse.setPassiveAdd(passiveAdd);
		// The caller receives the same code that went into the HARP part of the remark, possibly
		// null.
		passiveHotelRequestBuilderResponse.setHotelCode(hotelCode);
		return passiveHotelRequestBuilderResponse;

	}

	/**
	 * Return the pnr found in the universal record
	 * 
	 * @param universalRecord
	 */
	private String findPnr(UniversalRecord universalRecord) {
		// Only the first passive reservation is used; an empty list is logged at FINE and gives a
		// null locator.
		if (universalRecord.getPassiveReservation().isEmpty()) {
			logger.log(Level.FINE, "Unable to determine pnr for UR: " + universalRecord.getLocatorCode());
			return null;
		} else {
			return universalRecord.getPassiveReservation().get(0).getLocatorCode();
		}
	}

	/**
	 * An Airport location yields its IATA code directly. Otherwise each GPS locator is sent in
	 * turn to the airport directory, reusing one request object, and the first nearest result of
	 * the first non-empty search wins. A null location, no GPS locator, or only empty searches end
	 * in the RuntimeException.
	 */
	String getLocation(Accomodation accomodation, AirportDirectory airportDirectory) {

		FindNearbyAirportsRequest request = new FindNearbyAirportsRequest();

		if (accomodation.getLocation() instanceof Airport) {
			return ((Airport) accomodation.getLocation()).getIataCode();
		} else if (accomodation.getLocation() != null) {

			final List<Locator> locators = accomodation.getLocation().getLocator();

			if (locators != null && !locators.isEmpty()) {
				for (final Locator lt : locators) {

					if (lt instanceof GPSLocator) {

						request.setLocator(lt);
						FindNearbyAirportsResponse response = airportDirectory.findNearbyAirports(request);

						if (!response.getResult().isEmpty()) {
							return (response.getResult().get(0)).getAirport().getIataCode();
						}
					}
				}
			}
		}

		throw new RuntimeException("Service:" + accomodation.getUri() + " has unsupported location details");

	}

	/**
	 * Returns class, bed count and bed size letters, defaulting to "C1D" when the room or its name
	 * is null. The name is lowercased and split on single spaces. The class letter comes from the
	 * table entry with the smallest Levenshtein distance to a word, to the word before it, or to
	 * the two words run together, starting from a bound of 10. For example "Standard Two Queen"
	 * first reaches distance 0 at the C "standard" entry, and the later G and J entries do not
	 * replace it, so the result is "C2Q".
	 */
	public String getRoomType(com.dortanex.transit._2008a.accommodation.Room room) {
		String[][] roomClazz = new String[][]{{"T", "standard suite"}, {"U", "minimum suite"}, {"T", "suite"}, {"N", "non-smoking"}, {"A", "superior"}, {"B", "business class"},
				{"C", "standard"}, {"D", "minimum"}, {"E", "superior"}, {"F", "moderate"}, {"G", "standard"}, {"H", "minimum"}, {"I", "moderate"}, {"J", "standard"}, {"K", "minimum"},
				{"P", "executive"}, {"S", "moderate"}};

		String[][] bedNumber = new String[][]{{"1", "one"}, {"2", "two"}, {"3", "three"}, {"4", "four"}};

		String[][] bedSize = new String[][]{{"D", "double"}, {"K", "king-sized"}, {"K", "king"}, {"P", "pullout"}, {"Q", "queen-sized"}, {"Q", "queen"}, {"S", "single"}, {"T", "twin"},
				{"W", "water"}};

		char[] roomString = "C1D".toCharArray();
		if (room != null && room.getName() != null) {
			String[] roomDetail = room.getName().toLowerCase().split(" ");
			int minimumRoomClassDistance = 10;

			for (int z = 0; z < roomClazz.length; z++) {

				// Starts at the second word so that a pair is always available; a one-word name
				// never enters this loop and keeps the default class letter.
				for (int bw = 1; bw < roomDetail.length; bw++) {
					int currentRoomClazzDistance = 10;
					int minimumRoomClassDistance2W = StringUtils.getLevenshteinDistance(roomDetail[bw - 1] + roomDetail[bw], roomClazz[z][1]);
					int minimumRoomClassDistance1W = StringUtils.getLevenshteinDistance(roomDetail[bw], roomClazz[z][1]);
					int minimumRoomClassDistance1WPre = StringUtils.getLevenshteinDistance(roomDetail[bw - 1], roomClazz[z][1]);

					currentRoomClazzDistance = Math.min(minimumRoomClassDistance2W, Math.min(minimumRoomClassDistance1W, minimumRoomClassDistance1WPre));

					// Strict comparison means the earliest table entry wins a tie, which is why
					// repeated descriptions further down the table never take effect.
					if (currentRoomClazzDistance < minimumRoomClassDistance) {
						minimumRoomClassDistance = currentRoomClazzDistance;

						roomString[0] = (roomClazz[z][0]).charAt(0);
					}

				}

			}

			for (int i = 0; i < bedNumber.length; i++) {

				for (int j = 0; j < roomDetail.length; j++) {

					// A distance of zero is an exact match on the digit or the word; the outer
					// loop runs over the table, so the last matching table row sets the count.
					if (StringUtils.getLevenshteinDistance(roomDetail[j], bedNumber[i][0]) == 0
							|| StringUtils.getLevenshteinDistance(roomDetail[j], bedNumber[i][1]) == 0) {

						roomString[1] = (bedNumber[i][0]).charAt(0);
					}

				}
			}

			for (int i = 0; i < bedSize.length; i++) {

				for (int j = 0; j < roomDetail.length; j++) {
					// Less than one means an exact match; the break leaves only the word loop, so
					// a later table row that also matches overwrites the letter.
					if (StringUtils.getLevenshteinDistance(roomDetail[j], bedSize[i][1]) < 1) {
						roomString[2] = (bedSize[i][0]).charAt(0);
						break;
					}

				}

			}

			return String.copyValueOf(roomString);
		} else {
			return String.copyValueOf(roomString);
		}

	}

	/**
	 * A mapped PCC sends the URI to its mapper, which must return exactly two values, and the
	 * first one becomes the hotel code. Any other result leaves the map empty and logs at SEVERE.
	 * An unmapped PCC uses the hotel name passed in as the code.
	 */
	public HashMap<String, String> getHotelDetail(String uri, String requestorServerPseudoCode, String transItContactedHotelName) {

		// Lookup hotel
		HashMap<String, String> hotelDetail = new HashMap<String, String>();

		// Can we determine the supplier hotel to be sent to the agency
		// accounting system
		if (agencyPseudoToHotelCodeMappingMap.get(requestorServerPseudoCode) != null) {
			// Assumes the mapper returns an ArrayList; any other list type fails with a
			// ClassCastException here.
			ArrayList<String> hotelDetails = (ArrayList<String>) agencyPseudoToHotelCodeMappingMap.get(requestorServerPseudoCode).mapToSupplierDomain(new String[]{uri});
			if (hotelDetails != null && hotelDetails.size() == 2) {
				logger.log(Level.FINE, "Found hotel codes : " + hotelDetails.get(0));
				hotelDetail.put("hotelCode", hotelDetails.get(0));
			} else {
				logger.log(Level.SEVERE, "Attempted to write a passive hotel entry for a hotel without a mapping to the agency accounting identifier " + uri);
			}

		} else {
			// Nope........use transit hotel
			hotelDetail.put("hotelCode", transItContactedHotelName);
			logger.log(Level.SEVERE, "Attempted to write a passive hotel entry for an agency that does not have a mapping file for its hotel accounting codes, using transit hotelname instead.");
		}
		return hotelDetail;
	}
}
