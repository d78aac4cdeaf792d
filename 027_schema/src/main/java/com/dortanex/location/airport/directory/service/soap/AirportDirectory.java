/*
 * Declares the airport lookup operations in BARE style, so each one takes and returns one wrapper
 * bean from the directory package as the whole SOAP body.
 */
package com.dortanex.location.airport.directory.service.soap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.location.airport.directory.FindNearbyAirportsRequest;
import com.dortanex.location.airport.directory.FindNearbyAirportsResponse;
import com.dortanex.location.airport.directory.GetAirportRequest;
import com.dortanex.location.airport.directory.GetAirportResponse;
import com.dortanex.location.airport.directory.GetAllAirportsRequest;
import com.dortanex.location.airport.directory.GetAllAirportsResponse;

/**
 * Airports by IATA code and by distance from a point.
 */
@WebService(name = "AirportDirectory", targetNamespace = "http://dortanex.com/location/airport/directory/service/soap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface AirportDirectory {

	FindNearbyAirportsResponse findNearbyAirports(FindNearbyAirportsRequest findNearbyAirportsRequest);

	/**
	 * This is the only operation that declares a checked fault, and its bean has no fields, so a
	 * caller learns no more than that the lookup failed.
	 */
	GetAirportResponse getAirportByIATA(GetAirportRequest getAirportRequest) throws UnknownAirport;

	GetAllAirportsResponse getAllAirports(GetAllAirportsRequest getAllAirportsRequest);
}
