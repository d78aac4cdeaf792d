/*
 * Turns supplier create and search responses into a CreateItineraryResponse. The universal record
 * locator becomes the destination trip id, and a provider locator is added as another trip id.
 * Each entry point first rejects a response that carries an error message, then narrows the data
 * to one record. It then hands two locator strings to the two-string builder, which checks them
 * for null and lays out both identifiers. A search with no results returns null instead of
 * throwing, so callers can tell "no existing trip" apart from a failure.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.trip;

import com.dortanex.itinerary.sync.CreateItineraryResponse;
import com.dortanex.itinerary.sync.TripRemovedResponse;
import com.dortanex.itinerary.sync.service.soap.NoSuchTrip;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;
import com.norrito.schema.common_v30_0.ResponseMessage;
import com.norrito.schema.common_v30_0.TypeProduct;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationRsp;
import com.norrito.schema.universal_v30_0.UniversalRecord;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchResult;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchRsp;

import java.util.List;
import java.util.logging.Logger;

public class ResponseBuilder {

	private static final Logger logger = Logger.getLogger(ResponseBuilder.class.getName());

	/**
	 * Builds the itinerary response from a PassiveCreateReservationRsp. Any error message in the
	 * response causes an exception.
	 *
	 * @param response
	 * @return
	 */
	public static CreateItineraryResponse buildCreateItineraryResponse(PassiveCreateReservationRsp response) {

		// Check for an error message in the response.
		for (ResponseMessage rm : response.getResponseMessage()) {
			// The type is trimmed and compared ignoring case, so " Error " also matches. Any
			// single error message aborts before the universal record is read.
			if ("error".equalsIgnoreCase(rm.getType().trim())) {
				throw new RuntimeException("An error was encountered in PassiveCreateReservationResponse.");
			}
		}

		// Delegates to the UniversalRecord overload, which checks the locator and provider
		// reservation before building the identifiers.
		return buildCreateItineraryResponse(response.getUniversalRecord());

	}

	public static CreateItineraryResponse buildCreateItineraryResponse(UniversalRecordSearchRsp response) {

		// Check for an error message in the response.
		for (ResponseMessage rm : response.getResponseMessage()) {
			if ("error".equalsIgnoreCase(rm.getType().trim())) {
				throw new RuntimeException("An error was encountered in UniversalRecordSearchRsp.");
			}
		}

		// Process the search result : check if existing trip
		if (response.getUniversalRecordSearchResult().isEmpty()) {
			// Null means no existing trip matched the search, so callers must check for it before
			// using the result.
			return null;
		}

		UniversalRecordSearchResult searchResult;
		// With several results the one holding an air product is preferred; a single result is
		// used as it is.
		if (response.getUniversalRecordSearchResult().size() > 1) {
			// Try to find the PNR whose UR contains an air product.
			searchResult = findUR(response);
		} else {
			searchResult = response.getUniversalRecordSearchResult().get(0);
		}

		// A result without products is rejected here, so productInfoList.get(0) below is never
		// called on an empty list.
		if (searchResult.getProductInfo().isEmpty()) {
			throw new RuntimeException("No PNR returned by UniversalRecordSearchRsp");
		}

		List<UniversalRecordSearchResult.ProductInfo> productInfoList = searchResult.getProductInfo();
		return buildCreateItineraryResponse(searchResult.getUniversalRecordLocatorCode(), productInfoList.get(0).getProviderLocatorCode());

	}

	/**
	 * Helper method to find the UR containing an air component, falling back to the first result.
	 * 
	 * @param response
	 * @return
	 */
	private static UniversalRecordSearchResult findUR(
			UniversalRecordSearchRsp response) {

		// Results are scanned in order and the first one with any AIR product is returned, so if
		// two results hold air, the earlier one wins.
		for (UniversalRecordSearchResult urSearchResult : response
				.getUniversalRecordSearchResult()) {

			for (UniversalRecordSearchResult.ProductInfo productInfo : urSearchResult.getProductInfo()) {
				if (TypeProduct.AIR.equals(productInfo.getProductType())) {
					return urSearchResult;
				}
			}
		}

		// If no result holds an air product, the first result is used.
		return response.getUniversalRecordSearchResult().get(0);
	}

	public static CreateItineraryResponse buildCreateItineraryResponse(String universalRecordLocatorCode, String providerLocatorCode) {

		// Only null is rejected; an empty string passes both checks.
		if (universalRecordLocatorCode == null) {
			throw new RuntimeException("UR cannot by empty");
		} else if (providerLocatorCode == null) {
			throw new RuntimeException("PNR cannot by empty");
		}

		CreateItineraryResponse response = new CreateItineraryResponse();
		RealmObjectIdentifier tripIdentifier = new RealmObjectIdentifier();
		tripIdentifier.setId(universalRecordLocatorCode);
		// Both identifiers use the same type and differ only in realm, which tells the universal
		// record locator apart from the provider locator.
		tripIdentifier.setType("http://www.dortanex.com/trip");
		tripIdentifier.setRealm("http://www.norrito.com/uapi");
		response.setDestinationTripId(tripIdentifier);

		RealmObjectIdentifier pnrIdentifier = new RealmObjectIdentifier();
		pnrIdentifier.setId(providerLocatorCode);
		pnrIdentifier.setType("http://www.dortanex.com/trip");
		pnrIdentifier.setRealm("http://www.norrito.com/galileo");
		response.getOtherTripId().add(pnrIdentifier);
		return response;
	}

	public static CreateItineraryResponse buildCreateItineraryResponse(UniversalRecord universalRecord) {

		// Checks, in order, for the record, its locator, its provider reservation list and the
		// first reservation's locator, so the message says whether the UR or the PNR is missing.
		if (universalRecord == null || universalRecord.getLocatorCode() == null) {
			throw new RuntimeException("UR not found in UniversalRecord");
		} else if (universalRecord.getProviderReservationInfo() == null || universalRecord.getProviderReservationInfo().isEmpty()
				|| universalRecord.getProviderReservationInfo().get(0).getLocatorCode() == null) {
			throw new RuntimeException("PNR not found in UniversalRecord");
		}

		return buildCreateItineraryResponse(universalRecord.getLocatorCode(), universalRecord.getProviderReservationInfo().get(0).getLocatorCode());
	}

	public static TripRemovedResponse buildTripRemovedResponse(Object soapResponse) throws NoSuchTrip {
		new TripRemovedResponse();
		return null;
	}
}
