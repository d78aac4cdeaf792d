/*
 * Finds supplier depot codes for a vehicle-based transit's from and to locations, querying the
 * vehicle hire depots service once per distinct location URI. getSupplierCodeForLocation calls
 * getVehicleHireDepotSupplierInfos for each location and returns location URI to code, or an empty
 * map unless every location got a code.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.utils;

import com.dortanex.transit._2008a.Location;
import com.dortanex.transit._2008a.vehicle.VehicleBasedTransit;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForLocationRequest;
import com.dortanex.vehicle.hire.depots.VehicleHireDepotSupplierInfo;
import com.dortanex.vehicle.hire.depots.service.soap.UnknownSupplier;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocationUtil {
	private static final Logger logger = Logger.getLogger(LocationUtil.class.getName());
	public static Map<String, String> getSupplierCodeForLocation(VehicleBasedTransit requested, VehicleHireDepots vehicleHireDepots) {
		// Keying by URI merges identical from and to locations into one entry, so such a transit
		// needs a single lookup and a single code.
		Map<String, Location> locationUris = new HashMap<String, Location>();
		locationUris.put(requested.getFrom().getUri(), requested.getFrom());
		locationUris.put(requested.getTo().getUri(), requested.getTo());

		Map<String, String> locationSupplierCodeMap = new HashMap<String, String>();

		// Keyed by location URI, as the builders read it; of several depots at a location the last one's code is kept.
		for(Location location: locationUris.values()) {
			for (VehicleHireDepotSupplierInfo vehicleHireDepotSupplierInfo : getVehicleHireDepotSupplierInfos(vehicleHireDepots, location, requested.getServiceProvider().getUri())) {
				locationSupplierCodeMap.put(location.getUri(),
						vehicleHireDepotSupplierInfo.getSupplierCode());
			}
		}
		// an incomplete mapping is discarded
		if (locationUris.size()!=locationSupplierCodeMap.size()) {
			locationSupplierCodeMap.clear();
		}
		return locationSupplierCodeMap;
	}

	private static List<VehicleHireDepotSupplierInfo> getVehicleHireDepotSupplierInfos(VehicleHireDepots vehicleHireDepots, Location location, String supplierUri) {
		GetSupplierCodesForLocationRequest getSupplierCodesForLocationRequest = new GetSupplierCodesForLocationRequest();
		getSupplierCodesForLocationRequest.setSupplierUri(supplierUri);
		getSupplierCodesForLocationRequest.setLocationUri(location.getUri());
		// The supplier URI comes from the transit's service provider, while the request's service
		// provider field takes the location's operator.
		getSupplierCodesForLocationRequest.setServiceProviderUri(location.getOperatedBy());
		try {
			return vehicleHireDepots.getSupplierCodesForLocation(getSupplierCodesForLocationRequest).getVehicleHireDepotSupplierInfo();
		} catch (UnknownSupplier unknownSupplier) {
			logger.log(Level.SEVERE, "An unknown car supplier was requested in Norrito Adapter", unknownSupplier);
			return new ArrayList<VehicleHireDepotSupplierInfo>();
		}
	}
}
