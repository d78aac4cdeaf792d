/*
 * Declares the SOAP contract for accommodation lookups. Each operation takes a request bean from
 * the service package and returns its matching response bean. With the bare parameter style, each
 * request bean is itself the SOAP body element and the response bean is the reply, rather than
 * being wrapped in an operation element. Unknown suppliers or regions come back as the checked
 * SupplierDoesNotExist and RegionDoesNotExist faults of this package, each wrapping its empty
 * detail bean.
 */
package com.dortanex.transit._2008a.suppliers.accommodation.manager.servicesoap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.CountNumberOfHotelsInProximityToRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.CountNumberOfHotelsInProximityToResponse;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveHotelBySupplierAndRegionRequest;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveHotelBySupplierAndRegionResponse;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveSupplierAccommodationIdentifierResponse;
import com.dortanex.transit._2008a.suppliers.accommodation.manager.service.RetrieveSupplierAcommodationIdentifierRequest;

/**
 * Which hotels each accommodation supplier offers, by region and by distance, and the supplier's own code for each.
 */
@WebService(name = "AccommodationManager", targetNamespace = "http://dortanex.com/transIT/2008A/suppliers/accommodation/manager/servicesoap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AccommodationManager {

	/**
	 * Declares only SupplierDoesNotExist as a checked fault.
	 */
	RetrieveSupplierAccommodationIdentifierResponse retrieveSupplierSpecificAccommodationIdentifier(
			RetrieveSupplierAcommodationIdentifierRequest retrieveSupplierAcommodationIdentifierRequest)
			throws SupplierDoesNotExist;

	/**
	 * Declares both faults, so callers must handle an unknown region as well as an unknown
	 * supplier.
	 */
	RetrieveHotelBySupplierAndRegionResponse retrieveHotelsByRegionAndSupplier(
			RetrieveHotelBySupplierAndRegionRequest retrieveHotelBySupplierAndRegionRequest)
			throws RegionDoesNotExist, SupplierDoesNotExist;

	/**
	 * Declares no checked fault, unlike the two lookups above.
	 */
	CountNumberOfHotelsInProximityToResponse countNumberOfHotelsInProximityToLocator(
			CountNumberOfHotelsInProximityToRequest countNumberOfHotelsInProximityToRequest);
}
