/*
 * Turns a confirmed car hire booking into a PassiveAdd request holding one passive car segment and
 * one free-text remark. createPassiveCarRequest reads the service, booking request and universal
 * record from the request object and casts the service to a vehicle hire. It fills the segment's
 * dates, depot codes and supplier code, then builds the remark from getCarRemarks plus the
 * confirmation, voucher and rate quote. A generated key links the remark to the segment. Supplier
 * codes come from a static mapper built when the class loads, and the reservation locator comes
 * from findPnr.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.LocationUtil;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.ServiceProvider;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.rental.Car;
import com.dortanex.transit._2008a.rental.VehicleHire;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2012a.metadata.EmbeddedAtomicStatement;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.PassiveAdd;
import com.norrito.schema.universal_v30_0.UniversalRecord;

import java.math.BigInteger;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PassiveCarRequestBuilder {

	public PassiveCarRequestBuilderResponse createPassiveCarRequest(PassiveCarRequestBuilderRequest passiveCarRequestBuilderRequest) {
		Service service = passiveCarRequestBuilderRequest.getService();
		CreateBookingRequest createBookingRequest = passiveCarRequestBuilderRequest.getCreateBookingRequest();
		UniversalRecord universalRecord = passiveCarRequestBuilderRequest.getUniversalRecord();

		PassiveCarRequestBuilderResponse passiveCarRequestBuilderResponse = new PassiveCarRequestBuilderResponse();

		PassiveAdd passiveAdd = new PassiveAdd();
		PassiveSegment passiveSegment = new PassiveSegment();
		// The same key is set below as the remark's segment reference, so this is what ties the
		// remark to this segment.
		String carKey = CommonFunctions.generateBase64EncodedUUID();
		passiveSegment.setKey(carKey);
		passiveSegment.setSegmentType("Car");

		// The casts assume a bounded time frame with date-time points at both ends; any other time
		// frame type throws ClassCastException.
		BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) service.getTimeFrame();

		DateTimePoint startDateTimePoint = (DateTimePoint) boundedTimeFrame.getCommence();
		DateTimePoint endDateTimePoint = (DateTimePoint) boundedTimeFrame.getComplete();

		String startDate = CommonFunctions.convertDateTimeToUAPIFormat(startDateTimePoint.getDateTime());
		String endDate = CommonFunctions.convertDateTimeToUAPIFormat(endDateTimePoint.getDateTime());

		passiveSegment.setStartDate(startDate);
		passiveSegment.setEndDate(endDate);
		// The cast fails at run time if the service is no VehicleHire.
		VehicleHire vehicleHire = (VehicleHire) service;
		// The map goes from location URI to supplier code; a URI missing from it gives a null
		// origin or destination rather than an error.
		Map<String, String> supplierCodesForLocations = LocationUtil
				.getSupplierCodeForLocation(vehicleHire,
						passiveCarRequestBuilderRequest.getVehicleHireDepots());
		passiveSegment.setOrigin(supplierCodesForLocations.get(vehicleHire.getFrom().getUri()));
		passiveSegment.setDestination(supplierCodesForLocations.get(vehicleHire.getTo().getUri()));
		passiveSegment.setNumberOfItems(BigInteger.valueOf(1));
		passiveSegment.setStatus("AK");

		String generalRemarkData = "";

		String supplierCode = getSupplierCodeFromVendorUri(vehicleHire.getServiceProvider());

		if (supplierCode != null) {
			passiveSegment.setSupplierCode(supplierCode);
		} else {
			// placeholder supplier code when the vendor is not mapped
			passiveSegment.setSupplierCode("ZZ");
		}

		// The response reports whatever code ended up on the segment, so callers see "ZZ" when the
		// vendor is unmapped.
		passiveCarRequestBuilderResponse.setVendorCode(passiveSegment.getSupplierCode());
		String confirmationNumber = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getSupplierReference();
		// Keeps at most the first 30 characters, e.g. a 34-character reference loses its last 4
		// and a shorter one is kept whole.
		confirmationNumber = confirmationNumber.substring(0, Math.min(confirmationNumber.length(), 30));

		Cost cost = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation()
				.getInvoice().getTotal().getCost();
		String currency = cost.getCurrency();
		String totalAmount = cost.getAmount().toString();

		// Currency and amount are joined with no separator and cut to 12 characters, e.g. "EUR"
		// and 123.45 give "EUR123.45".
		String rateQuote = currency + totalAmount;
		rateQuote = rateQuote.substring(0, Math.min(rateQuote.length(), 12));

		String voucherNumber = "";
		// Takes the first non-null statement that has the voucher predicate and a value; if none
		// matches, the remark ends up with nothing after "/SI-VCHR-".
		for (EmbeddedAtomicStatement meta: createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getMeta()) {
			if ((meta != null) && (meta.getPredicate().equals("http://www.dortanex.com/car/voucher/number")) && (meta.getValue() != null)) {
				voucherNumber = meta.getValue();
				break;
			}
		}

		// remark layout: vehicle class + '/ARR-' pickup time + '/DT-' return time, then confirmation,
		// voucher and rate quote
		generalRemarkData = generalRemarkData + getCarRemarks(passiveSegment, vehicleHire);
		// For example, class "XXXX", pickup 09:05, return 17:30, reference "ABC123", no voucher
		// and quote "EUR123.45" give "XXXX/ARR-0905/DT-1730/CF-ABC123/SI-VCHR-/CU-EUR123.45".
		generalRemarkData = generalRemarkData + "/CF-" + confirmationNumber;
		generalRemarkData = generalRemarkData + "/SI-VCHR-" + voucherNumber;
		generalRemarkData = generalRemarkData + "/CU-" + rateQuote;
		PassiveRemark generalRemarks = new PassiveRemark();
		generalRemarks.setType("FT");

		generalRemarks.setText(generalRemarkData);
		generalRemarks.setPassiveSegmentRef(carKey);
		passiveAdd.getPassiveRemark().add(generalRemarks);

		passiveAdd.getPassiveSegment().add(passiveSegment);
		passiveAdd.setReservationLocatorCode(findPnr(universalRecord));
		passiveCarRequestBuilderResponse.setPassiveAdd(passiveAdd);
		return passiveCarRequestBuilderResponse;
	}

	/**
	 * Returns the locator of the first passive reservation. With no passive reservations it logs
	 * at FINE and returns null, and the request then has no reservation locator.
	 */
	private String findPnr(UniversalRecord universalRecord) {
		if (universalRecord.getPassiveReservation().isEmpty()) {
			logger.log(Level.FINE, "Unable to determine pnr for UR: " + universalRecord.getLocatorCode());
			return null;
		} else {
			return universalRecord.getPassiveReservation().get(0).getLocatorCode();
		}
	}

	/**
	 * Maps the provider URI and returns the first element the mapped collection's iterator yields.
	 * A null URI or an unmapped one gives null, which the caller replaces with the placeholder
	 * code.
	 */
	public String getSupplierCodeFromVendorUri(ServiceProvider serviceProvider) {
		if (serviceProvider.getUri() == null
				|| vendorUriMapping.mapToSupplierDomain(serviceProvider.getUri()) == null) {
			return null;
		} else {
			return vendorUriMapping.mapToSupplierDomain(serviceProvider.getUri()).iterator().next();
		}
	}

	/**
	 * Builds the provider-specific vehicle class followed by the pickup and return times of day as
	 * zero-padded HHMM, e.g. 9:05 and 17:30 give "/ARR-0905/DT-1730". Dates are not included.
	 */
	public String getCarRemarks(PassiveSegment passiveSegment, VehicleHire vehicleHire) {
		String remarkData = "";

		BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) vehicleHire.getTimeFrame();

		DateTimePoint startDatePoint = (DateTimePoint) boundedTimeFrame.getCommence();
		DateTimePoint endDatePoint = (DateTimePoint) boundedTimeFrame.getComplete();

		Car car = (Car)vehicleHire.getVehicle();

		remarkData = remarkData + car.getClazz().getProviderSpecificClass();

		String arrivalRemark = "/ARR-";

		// Hour and minute are padded by hand so each stays two digits, e.g. hour 9 becomes "09"
		// and hour 14 stays "14".
		if (startDatePoint.getDateTime().getHour() < 10) {
			arrivalRemark = arrivalRemark + "0";
		}

		arrivalRemark = arrivalRemark + startDatePoint.getDateTime().getHour();

		if (startDatePoint.getDateTime().getMinute() < 10) {
			arrivalRemark = arrivalRemark + "0";
		}

		arrivalRemark = arrivalRemark + startDatePoint.getDateTime().getMinute();

		remarkData = remarkData + arrivalRemark;

		String returnRemark = "/DT-";

		if (endDatePoint.getDateTime().getHour() < 10) {
			returnRemark = returnRemark + "0";
		}

		returnRemark = returnRemark + endDatePoint.getDateTime().getHour();

		if (endDatePoint.getDateTime().getMinute() < 10) {
			returnRemark = returnRemark + "0";
		}

		returnRemark = returnRemark + endDatePoint.getDateTime().getMinute();

		remarkData = remarkData + returnRemark;

		return remarkData;
	}

	/**
	 * Created once when the class initialises and shared by every instance and call.
	 */
	private static final SupplierConceptMapper vendorUriMapping =  SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper
			("mappings/vendorUriMappings.xml", PassiveCarRequestBuilder.class.getClassLoader());

	private static final Logger logger = Logger.getLogger(PassiveCarRequestBuilder.class.getName());
}
