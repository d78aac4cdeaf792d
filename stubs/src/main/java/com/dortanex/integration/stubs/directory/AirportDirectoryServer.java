package com.dortanex.integration.stubs.directory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.jws.WebService;

import com.dortanex.integration.stubs.Data;
import com.dortanex.location.airport.directory.FindNearbyAirportsRequest;
import com.dortanex.location.airport.directory.FindNearbyAirportsResponse;
import com.dortanex.location.airport.directory.GetAirportRequest;
import com.dortanex.location.airport.directory.GetAirportResponse;
import com.dortanex.location.airport.directory.GetAllAirportsRequest;
import com.dortanex.location.airport.directory.GetAllAirportsResponse;
import com.dortanex.location.airport.directory.NearbyAirport;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.location.airport.directory.service.soap.UnknownAirport;
import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.location.GPSLocator;

/**
 * Stand-in for the airport directory server, another system's SOAP service: the airports listed in
 * data/airports.csv (IATA code, name, latitude, longitude); nearby airports are those within 100 km of a GPS
 * locator, nearest first.
 */
@WebService(targetNamespace = "http://dortanex.com/location/airport/directory/service/soap",
		serviceName = "AirportDirectoryService", portName = "AirportDirectorySOAP",
		endpointInterface = "com.dortanex.location.airport.directory.service.soap.AirportDirectory")
public class AirportDirectoryServer implements AirportDirectory {

	static final double NEARBY_KM = 100;

	private final List<Airport> airports = new ArrayList<Airport>();

	public AirportDirectoryServer() {
		for (String[] row : Data.rows("/data/airports.csv")) {
			Airport airport = new Airport();
			airport.setIataCode(row[0]);
			airport.setName(row[1]);
			airport.getLocator().add(locator(Double.parseDouble(row[2]), Double.parseDouble(row[3])));
			airports.add(airport);
		}
	}

	@Override
	public FindNearbyAirportsResponse findNearbyAirports(FindNearbyAirportsRequest request) {
		FindNearbyAirportsResponse response = new FindNearbyAirportsResponse();
		if (request.getLocator() instanceof GPSLocator) {
			for (Airport airport : airports) {
				double distance = kilometres((GPSLocator) request.getLocator(), (GPSLocator) airport.getLocator().get(0));
				if (distance <= NEARBY_KM) {
					NearbyAirport nearby = new NearbyAirport();
					nearby.setAirport(airport);
					nearby.setDistance(distance);
					response.getResult().add(nearby);
				}
			}
			response.getResult().sort(Comparator.comparingDouble(NearbyAirport::getDistance));
		}
		return response;
	}

	@Override
	public GetAirportResponse getAirportByIATA(GetAirportRequest request) throws UnknownAirport {
		for (Airport airport : airports) {
			if (airport.getIataCode().equalsIgnoreCase(request.getIataCode())) {
				GetAirportResponse response = new GetAirportResponse();
				response.setAirport(airport);
				return response;
			}
		}
		throw new UnknownAirport("No airport " + request.getIataCode(), new com.dortanex.location.airport.directory.UnknownAirport());
	}

	@Override
	public GetAllAirportsResponse getAllAirports(GetAllAirportsRequest request) {
		GetAllAirportsResponse response = new GetAllAirportsResponse();
		response.getAirports().addAll(airports);
		return response;
	}

	static GPSLocator locator(double latitude, double longitude) {
		GPSLocator locator = new GPSLocator();
		locator.setLatitude(latitude);
		locator.setLongitude(longitude);
		return locator;
	}

	/** The great-circle distance between two points. */
	static double kilometres(GPSLocator a, GPSLocator b) {
		double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}
}
