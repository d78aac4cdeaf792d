/*
 * Builds a request that adds one passive transfer segment (type "TFR") to an existing booking
 * record. It uses the service's time span, its start and end locations and the supplier's
 * confirmation and invoice from the create-booking request. Start and end dates go onto the
 * segment, and the two locations become supplier codes through LocationUtil. Two remarks, a
 * confirmation ("CF") and a rate quote ("RQ"), are tied to the segment through a freshly generated
 * key. The locator code of the universal record's first passive reservation names the booking to
 * append to, and the response carries the add request plus the fixed vendor code.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.LocationUtil;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.vehicle.VehicleBasedTransit;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveReservation;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.PassiveAdd;
import com.norrito.schema.universal_v30_0.UniversalRecord;

import java.math.BigInteger;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PassiveTRFRequestBuilder {

	public PassiveTRFRequestBuilder() {		
	}

	public PassiveTFRRequestBuilderResponse createPassiveTFRrequest(PassiveTFRRequestBuilderRequest reqObj) {

		PassiveTFRRequestBuilderResponse respObj = new PassiveTFRRequestBuilderResponse();		
		Service serviceTransit = reqObj.getService();
		CreateBookingRequest createBookingRequest = reqObj.getCreateBookingRequest();
		UniversalRecord ur = reqObj.getUniversalRecord();

		PassiveAdd addRequest = new PassiveAdd();
		PassiveSegment trf = new PassiveSegment();
		
		//setting segment type and key
		String trfKey = CommonFunctions.generateBase64EncodedUUID();
		trf.setSegmentType("TFR");
		trf.setKey(trfKey);
		
		// These casts require the service to be a VehicleBasedTransit with a BoundedTimeFrame
		// whose ends are DateTimePoints; any other type throws ClassCastException here.
		BoundedTimeFrame boundedSpan = (BoundedTimeFrame) serviceTransit.getTimeFrame();			
		DateTimePoint startDateTimePoint = (DateTimePoint)boundedSpan.getCommence();
		DateTimePoint endDateTimePoint = (DateTimePoint)boundedSpan.getComplete();		
		String startDate = CommonFunctions.convertDateTimeToUAPIFormat(startDateTimePoint.getDateTime());
		String endDate = CommonFunctions.convertDateTimeToUAPIFormat(endDateTimePoint.getDateTime());
		trf.setStartDate(startDate);
		trf.setEndDate(endDate);
		
		VehicleBasedTransit vehicleBasedTransit = (VehicleBasedTransit) serviceTransit;	
		
		Map<String,String> supplierCodes = LocationUtil.getSupplierCodeForLocation(vehicleBasedTransit, reqObj.getVehicleHireDepots());
		
		// Origin and destination are looked up by location URI, so a location missing from the
		// returned map leaves that field null rather than failing.
		trf.setOrigin(supplierCodes.get( vehicleBasedTransit.getFrom().getUri() ));
		trf.setDestination(supplierCodes.get( vehicleBasedTransit.getTo().getUri() ));
		
		trf.setNumberOfItems(BigInteger.valueOf(1));	
		trf.setStatus("BK");
		trf.setSupplierCode("ZZ");
		// The response's vendor code is read back from the segment, so it always equals the fixed
		// supplier code set just above.
		respObj.setVendorCode(trf.getSupplierCode());
				
		//Build confirmation number
		PassiveRemark confRemark = new PassiveRemark();
		
		confRemark.setType("CF");		
		String remarkText = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getSupplierReference();
		// Keeps at most the first 30 characters: a 35-character reference is cut to 30, while a
		// 12-character one passes through whole; a null reference throws NullPointerException.
		confRemark.setText((remarkText).substring(0, Math.min(remarkText.length(), 30) ));
		// The shared key ties each remark to the segment added below; both remarks must use the
		// same key the segment was given.
		confRemark.setPassiveSegmentRef(trfKey);			
		addRequest.getPassiveRemark().add(confRemark);
		
		//Build rate quote
		Cost cost = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getTotal().getCost();
		String currencyCode = cost.getCurrency();
		String totalCost = cost.getAmount().toString();

		PassiveRemark rateRemark = new PassiveRemark();
		rateRemark.setType("RQ");					
		remarkText = currencyCode + totalCost;
		// Currency and amount are joined with no separator and cut to 12 characters, e.g. "EUR"
		// and "1234567.89" give "EUR1234567.8", while "GBP" and "125.50" stay "GBP125.50".
		rateRemark.setText((remarkText).substring(0, Math.min(remarkText.length(), 12) ));
		rateRemark.setPassiveSegmentRef(trfKey);			
		addRequest.getPassiveRemark().add(rateRemark);

		//Adding trf to add request for sending back
		addRequest.getPassiveSegment().add(trf);
		
		//Lastly add the existing PNR to the reservation locator code to append to
						
		addRequest.setReservationLocatorCode(findPnr(ur));

		respObj.setPassiveAdd(addRequest);
		
		return respObj;
	}
	
	/**
	 * Takes only the first passive reservation's locator and ignores any others; with none it logs
	 * at FINE and returns null, which then becomes the request's locator code.
	 */
	private String findPnr(UniversalRecord ur){
		String returnPNR = null;
		
		if(ur.getPassiveReservation().isEmpty() == false){
			PassiveReservation passiveReservation = ur.getPassiveReservation().get(0);
			returnPNR = passiveReservation.getLocatorCode();
		}else{
			logger.log(Level.FINE, "Unable to determine pnr for UR: " + ur.getLocatorCode());
		}		
		
		return returnPNR;
		
	}
	
	
	/**
	 * Class-level logger, used only for the FINE message when no reservation locator is found.
	 */
	private static final Logger logger = Logger.getLogger(PassiveTRFRequestBuilder.class.getName());
		
}
