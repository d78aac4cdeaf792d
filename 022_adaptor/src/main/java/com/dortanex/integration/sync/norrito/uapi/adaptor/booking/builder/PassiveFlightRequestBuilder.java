/*
 * Turns a confirmed flight booking into a PassiveAdd request holding one passive air segment and
 * two remarks, one with the supplier confirmation and one with the rate quote.
 * createPassiveFlightRequest casts the service to a flight and takes from it the dates, airport
 * codes, class of service and carrier code. Both remarks point at the segment through a generated
 * key. The carrier code is also returned in the response. The reservation locator is taken from
 * the first passive reservation of the universal record, and stays null when there is none.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.PassiveAdd;
import com.norrito.schema.universal_v30_0.UniversalRecord;

import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PassiveFlightRequestBuilder {

	public PassiveFlightRequestBuilderResponse createPassiveFlightRequest(PassiveFlightRequestBuilderRequest passiveFlightRequestBuilderRequest) {
		PassiveFlightRequestBuilderResponse passiveFlightRequestBuilderResponse = new PassiveFlightRequestBuilderResponse();

		// The service must be a Flight; any other type throws ClassCastException here, before
		// anything is built.
		Flight flight = (Flight) passiveFlightRequestBuilderRequest.getService();
		// Dortanex BookingDetails
		CreateBookingRequest createBookingRequest = passiveFlightRequestBuilderRequest.getCreateBookingRequest();
		UniversalRecord universalRecord = passiveFlightRequestBuilderRequest.getUniversalRecord();

		PassiveAdd passiveAdd = new PassiveAdd();

		PassiveSegment passiveSegment = new PassiveSegment();
		passiveSegment.setSegmentType("Air"); // FIXED FOR FLIGHTS

		BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) flight.getTimeFrame();

		DateTimePoint startDateTimePoint = (DateTimePoint) boundedTimeFrame.getCommence();
		DateTimePoint endDateTimePoint = (DateTimePoint) boundedTimeFrame.getComplete();

		passiveSegment.setStartDate(CommonFunctions.convertDateTimeToUAPIFormat(startDateTimePoint.getDateTime()));
		passiveSegment.setEndDate(CommonFunctions.convertDateTimeToUAPIFormat(endDateTimePoint.getDateTime()));

		// An empty identifier list or a null first entry aborts the build with a RuntimeException;
		// only the first identifier is used after this check.
		if (flight.getServiceProvider().getIndustryIdentifier().isEmpty() || flight.getServiceProvider().getIndustryIdentifier().get(0) == null) {
			throw new RuntimeException("Supplier Identifier missing is missing for flight " + flight);
		}

		String supplierCode = flight.getServiceProvider().getIndustryIdentifier().get(0).getIdentifier();

		passiveFlightRequestBuilderResponse.setSupplierCode(supplierCode);
		passiveSegment.setSupplierCode(supplierCode);

		// passive segment needs from and to as iata code
		String classOfService = flight.getSeat().get(0).getClazz().getProviderSpecificClass();

		// From and to must be Airport instances; their IATA codes become origin and destination.
		passiveSegment.setOrigin(((Airport) flight.getFrom()).getIataCode());
		passiveSegment.setDestination(((Airport) flight.getTo()).getIataCode());

		// Every occurrence of the carrier code is removed and the rest trimmed, e.g. carrier "XY"
		// and number "XY 123" give "123"; a null number leaves the flight number null.
		passiveSegment.setFlightNumber(flight.getNumber() != null ?
				// assume that supplier code was prefix to flight number
				flight.getNumber().replace(supplierCode, "").trim() : null);
		passiveSegment.setClassOfService(classOfService);
		passiveSegment.setNumberOfItems(BigInteger.valueOf(1));
		passiveSegment.setStatus("AK");

		String flightKey = CommonFunctions.generateBase64EncodedUUID();
		passiveSegment.setKey(flightKey);

		PassiveRemark confirmationRemark = new PassiveRemark();
		confirmationRemark.setType("CF");
		String confirmationNumber = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getSupplierReference();
		// Keeps at most the first 30 characters of the supplier reference.
		confirmationRemark.setText(confirmationNumber.substring(0, Math.min(confirmationNumber.length(), 30)));
		confirmationRemark.setPassiveSegmentRef(flightKey);
		passiveAdd.getPassiveRemark().add(confirmationRemark);

		Cost cost = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation()
				.getInvoice().getTotal().getCost();
		String currency = cost.getCurrency();
		String totalAmount = cost.getAmount().toString();

		PassiveRemark rateQuoteRemark = new PassiveRemark();
		rateQuoteRemark.setType("RQ");

		// Currency and amount are joined with no separator and cut to 12 characters, e.g. "GBP"
		// and 1234.50 give "GBP1234.50".
		String rateQuote = currency + totalAmount;
		rateQuoteRemark.setText(rateQuote.substring(0, Math.min(rateQuote.length(), 12)));
		rateQuoteRemark.setPassiveSegmentRef(flightKey);
		passiveAdd.getPassiveRemark().add(rateQuoteRemark);

		passiveAdd.getPassiveSegment().add(passiveSegment);
		passiveAdd.setReservationLocatorCode(findPnr(universalRecord));
		passiveFlightRequestBuilderResponse.setPassiveAdd(passiveAdd);
		return passiveFlightRequestBuilderResponse;
	}

	/**
	 * Uses the same lookup as the car builder: the first passive reservation's locator, or null
	 * with a FINE log entry when the record has none.
	 */
	private String findPnr(UniversalRecord universalRecord) {
		if (universalRecord.getPassiveReservation().isEmpty()) {
			logger.log(Level.FINE, "Unable to determine pnr for UR: " + universalRecord.getLocatorCode());
			return null;
		} else {
			return universalRecord.getPassiveReservation().get(0).getLocatorCode();
		}
	}

	private static final Logger logger = Logger.getLogger(PassiveFlightRequestBuilder.class.getName());

}
