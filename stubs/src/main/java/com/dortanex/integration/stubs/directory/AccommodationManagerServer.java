package com.dortanex.integration.stubs.directory;

import java.util.List;

import javax.jws.WebService;

import com.dortanex.integration.stubs.Data;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.CountNumberOfHotelsInProximityToRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.CountNumberOfHotelsInProximityToResponse;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveHotelBySupplierAndRegionRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveHotelBySupplierAndRegionResponse;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveSupplierAccommodationIdentifierResponse;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveSupplierAcommodationIdentifierRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.AccommodationManager;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.RegionDoesNotExist;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.SupplierDoesNotExist;

/**
 * Stand-in for the accommodation manager server, another system's SOAP service: the hotels listed in
 * data/hotels.csv (hotel URI, region, latitude, longitude, supplier URI, the supplier's code for the hotel).
 */
@WebService(targetNamespace = "http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/servicesoap",
		serviceName = "AccommodationManagerService", portName = "SOAP",
		endpointInterface = "com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap.AccommodationManager")
public class AccommodationManagerServer implements AccommodationManager {

	private final List<String[]> hotels = Data.rows("/data/hotels.csv");

	@Override
	public RetrieveSupplierAccommodationIdentifierResponse retrieveSupplierSpecificAccommodationIdentifier(
			RetrieveSupplierAcommodationIdentifierRequest request) throws SupplierDoesNotExist {
		checkSupplier(request.getSupplier());
		RetrieveSupplierAccommodationIdentifierResponse response = new RetrieveSupplierAccommodationIdentifierResponse();
		for (String[] hotel : hotels) {
			if (hotel[0].equals(request.getAccommodation()) && hotel[4].equals(request.getSupplier())) {
				response.setIdentifier(hotel[5]);
			}
		}
		return response;
	}

	@Override
	public RetrieveHotelBySupplierAndRegionResponse retrieveHotelsByRegionAndSupplier(RetrieveHotelBySupplierAndRegionRequest request)
			throws RegionDoesNotExist, SupplierDoesNotExist {
		checkSupplier(request.getSupplier());
		boolean regionExists = false;
		RetrieveHotelBySupplierAndRegionResponse response = new RetrieveHotelBySupplierAndRegionResponse();
		for (String[] hotel : hotels) {
			if (hotel[1].equals(request.getRegion())) {
				regionExists = true;
				if (hotel[4].equals(request.getSupplier())) {
					response.getHotel().add(hotel[0]);
				}
			}
		}
		if (!regionExists) {
			throw new RegionDoesNotExist("No region " + request.getRegion(),
					new com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RegionDoesNotExist());
		}
		return response;
	}

	/** Counts the hotels (each once, whatever its suppliers) within the radius, in km, of the locator. */
	@Override
	public CountNumberOfHotelsInProximityToResponse countNumberOfHotelsInProximityToLocator(CountNumberOfHotelsInProximityToRequest request) {
		CountNumberOfHotelsInProximityToResponse response = new CountNumberOfHotelsInProximityToResponse();
		response.setCount((int) hotels.stream()
				.filter(hotel -> AirportDirectoryServer.kilometres(request.getLocator(),
						AirportDirectoryServer.locator(Double.parseDouble(hotel[2]), Double.parseDouble(hotel[3]))) <= request.getRadius())
				.map(hotel -> hotel[0]).distinct().count());
		return response;
	}

	private void checkSupplier(String supplier) throws SupplierDoesNotExist {
		for (String[] hotel : hotels) {
			if (hotel[4].equals(supplier)) {
				return;
			}
		}
		throw new SupplierDoesNotExist("No supplier " + supplier,
				new com.dortanex.transit._2008a.suppliers.accommodation.manager.service.SupplierDoesNotExist());
	}
}
