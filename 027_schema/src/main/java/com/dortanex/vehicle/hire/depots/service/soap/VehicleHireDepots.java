/*
 * Service endpoint interface with two operations in bare parameter style: each takes a single
 * request bean as the whole message body and returns a single response bean. One asks by an
 * explicit list of depot URIs for one supplier, the other by location with service provider and
 * supplier URIs. Both answer with a list of VehicleHireDepotSupplierInfo and may raise the
 * UnknownSupplier fault.
 */
package com.dortanex.vehicle.hire.depots.service.soap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.vehicle.hire.depots.GetSupplierCodesForLocationRequest;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForLocationResponse;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForVehicleHireDepotsRequest;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForVehicleHireDepotsResponse;

/**
 * The codes car hire suppliers give their vehicle hire depots.
 */
@WebService(name = "VehicleHireDepots", targetNamespace = "http://dortanex.com/vehicle/hire/depots/service/soap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface VehicleHireDepots {

	GetSupplierCodesForVehicleHireDepotsResponse getSupplierCodesForVehicleHireDepots(
			GetSupplierCodesForVehicleHireDepotsRequest getSupplierCodesForVehicleHireDepotsRequest) throws UnknownSupplier;

	GetSupplierCodesForLocationResponse getSupplierCodesForLocation(
			GetSupplierCodesForLocationRequest getSupplierCodesForLocationRequest) throws UnknownSupplier;
}
