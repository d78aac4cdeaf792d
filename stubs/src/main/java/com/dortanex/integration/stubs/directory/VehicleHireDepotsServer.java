package com.dortanex.integration.stubs.directory;

import java.util.List;

import javax.jws.WebService;

import com.dortanex.integration.stubs.Data;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForLocationRequest;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForLocationResponse;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForVehicleHireDepotsRequest;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForVehicleHireDepotsResponse;
import com.dortanex.vehicle.hire.depots.VehicleHireDepotSupplierInfo;
import com.dortanex.vehicle.hire.depots.service.soap.UnknownSupplier;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;

/**
 * Stand-in for the vehicle hire depots server, another system's SOAP service: the depots listed in
 * data/vehicle-hire-depots.csv (depot URI, location URI, service provider URI, supplier URI, the supplier's
 * code for the depot).
 */
@WebService(targetNamespace = "http://dortanex.com/vehicle/hire/depots/service/soap", serviceName = "VehicleHireDepotsService",
		portName = "VehicleHireDepotsSOAP", endpointInterface = "com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots")
public class VehicleHireDepotsServer implements VehicleHireDepots {

	private final List<String[]> depots = Data.rows("/data/vehicle-hire-depots.csv");

	@Override
	public GetSupplierCodesForVehicleHireDepotsResponse getSupplierCodesForVehicleHireDepots(GetSupplierCodesForVehicleHireDepotsRequest request)
			throws UnknownSupplier {
		checkSupplier(request.getSupplierUri());
		GetSupplierCodesForVehicleHireDepotsResponse response = new GetSupplierCodesForVehicleHireDepotsResponse();
		for (String[] depot : depots) {
			if (depot[3].equals(request.getSupplierUri()) && request.getVehicleHireDepotUri().contains(depot[0])) {
				response.getVehicleHireDepotSupplierInfo().add(info(depot));
			}
		}
		return response;
	}

	/** The supplier's depots at the location, of the service provider if one is given. */
	@Override
	public GetSupplierCodesForLocationResponse getSupplierCodesForLocation(GetSupplierCodesForLocationRequest request) throws UnknownSupplier {
		checkSupplier(request.getSupplierUri());
		GetSupplierCodesForLocationResponse response = new GetSupplierCodesForLocationResponse();
		for (String[] depot : depots) {
			if (depot[3].equals(request.getSupplierUri()) && depot[1].equals(request.getLocationUri())
					&& (request.getServiceProviderUri() == null || depot[2].equals(request.getServiceProviderUri()))) {
				response.getVehicleHireDepotSupplierInfo().add(info(depot));
			}
		}
		return response;
	}

	private void checkSupplier(String supplier) throws UnknownSupplier {
		for (String[] depot : depots) {
			if (depot[3].equals(supplier)) {
				return;
			}
		}
		throw new UnknownSupplier("No supplier " + supplier, new com.dortanex.vehicle.hire.depots.UnknownSupplier());
	}

	private static VehicleHireDepotSupplierInfo info(String[] depot) {
		VehicleHireDepotSupplierInfo info = new VehicleHireDepotSupplierInfo();
		info.setVehicleHireDepotUri(depot[0]);
		info.setSupplierCode(depot[4]);
		return info;
	}
}
