/*
 * Computes kilograms of CO2 for a list of flight services as a web service, and reports sector
 * counts and distances per haul band alongside the total. Each flight's route, from origin through
 * each via airport to destination, is split into legs. Each leg's great-circle distance comes from
 * airport coordinates loaded once at class load from a classpath CSV into a static map that all
 * instances share. The emissions path sums all legs, picks a distance band and a seat-class
 * multiplier, and multiplies these with an optional radiative factor from the request. The
 * reporting path walks the same legs again in six methods to count sectors and distances in the
 * short, medium and long bands.
 */
package com.dortanex.integration.utilities.carbonemissions;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.flight.IndustrySeatClass;
import com.dortanex.transit._2008a.flight.SeatConfiguration;
import com.dortanex.transit._2008a.location.GPSLocator;
import com.dortanex.transit._2008a.rental.VehicleHire;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

/**
 * Published as a JAX-WS endpoint whose contract is the named interface; the class has only static
 * fields, so each request works on its own locals plus the shared coordinate map.
 */
@WebService (endpointInterface = "com.dortanex.integration.utilities.carbonemissions.CarbonEmissionsCalculator")
public class CarbonEmissionsCalculatorImpl implements CarbonEmissionsCalculator {

	
	/**
	 * The web service implemented Web method calculates carbon emissions in kg CO2 from a 
	 * single mode of transport or multi modes of transport
	 * Known limitations: Only Flights at the present time
	 */
	@Override
	public CarbonEmissionsCalculatorResponse calculateCarbonEmissions(CarbonEmissionsCalculatorRequest request) throws InsufficientInformation, ServiceTypeNotSupported, IOException {
		// -- transform the configuration variables / pairs to a map
		Map<String, Object> configVariables = asMap(request.getConfigurationPairs());
		List<Service> serviceList = request.getServiceList();
		CarbonEmissionsCalculatorResponse response = new CarbonEmissionsCalculatorResponse();
		// Running totals for the whole request: each flight's emissions are added to
		// carbonEmissions, and each of the six band counters is passed into its per-band method
		// and returned with that flight's qualifying legs added.
		double carbonEmissions = 0.0;
		int shortHaulSectors = 0;
		int mediumHaulSectors = 0;
		int longHaulSectors = 0;
		double shortHaulDistance = 0.0;
		double mediumHaulDistance = 0.0;
		double longHaulDistance = 0.0;
		// Services are handled in list order and null entries are skipped; the first non-flight
		// service throws, so no response is returned even when earlier flights were already
		// processed.
		for(Service service:serviceList){
			if (service != null) {
				if (service instanceof Flight) {
					Flight flight = (Flight) service;
					if (flight != null) {
						// Emissions classify the whole flight by its summed distance, while the
						// six calls below classify each leg on its own: a flight of two 400 km
						// legs counts as two short-haul sectors and 800 km of short-haul distance,
						// yet is charged at the medium-haul factor.
						double flightCarbonEmissions = calculateCarbonEmissionsForFlights(flight, configVariables);
						// Each flight's value arrives already rounded to whole kilograms, so the
						// total is a sum of rounded values: two flights of 96.4 kg give 192, not
						// 193.
						carbonEmissions += flightCarbonEmissions;
						//Set Short Haul Sectors
						shortHaulSectors = calculateShortHaulSectorsFlown(flight, shortHaulSectors);
						//Set Medium Haul Sectors
						mediumHaulSectors = calculateMediumHaulSectorsFlown(flight, mediumHaulSectors);
						//Set Long Haul Sectors
						longHaulSectors = calculateLongHaulSectorsFlown(flight, longHaulSectors);
						//Set Short Haul Distance
						shortHaulDistance = calculateShortHaulDistanceFlown(flight, shortHaulDistance);
						//Set Medium Haul Distance
						mediumHaulDistance = calculateMediumHaulDistanceFlown(flight, mediumHaulDistance);
						//Set Long Haul Distance
						longHaulDistance = calculateLongHaulDistanceFlown(flight, longHaulDistance);
					}
				} else if (service instanceof Accomodation) {
					// Accommodation and vehicle hire are recognised but rejected in the same way
					// as any other service that is not a flight.
					throw new ServiceTypeNotSupported();
				} else if (service instanceof VehicleHire) {
					throw new ServiceTypeNotSupported();
				} else {
					throw new ServiceTypeNotSupported();
				}
			}
		}
		// Band distances are rounded to whole kilometres only after summing across flights, and
		// the total distance is rounded from the unrounded sum, so it can differ from the three
		// rounded bands added up: 100.4, 200.4 and 300.4 round to 100, 200 and 300, but the total
		// is 601. Because the values pass through a HashMap, their order in the response is not
		// fixed.
		Map<String, Object> derivedValues = new HashMap<String, Object>();
		//Set Short Haul Sectors
		derivedValues.put("ShortHaulSectors", shortHaulSectors);
		//Set Medium Haul Sectors
		derivedValues.put("MediumHaulSectors", mediumHaulSectors);
		//Set Long Haul Sectors
		derivedValues.put("LongHaulSectors", longHaulSectors);
		//Set Short Haul Distance
		derivedValues.put("ShortHaulDistance", new Double(Math.round(shortHaulDistance)));
		//Set Medium Haul Distance
		derivedValues.put("MediumHaulDistance", new Double(Math.round(mediumHaulDistance)));
		//Set Long Haul Distance
		derivedValues.put("LongHaulDistance", new Double(Math.round(longHaulDistance)));
		//Set Total Distance
		derivedValues.put("TotalDistanceFlown", new Double(Math.round(calculateTotalDistance(shortHaulDistance, mediumHaulDistance, longHaulDistance))));
		//Set Total Sectors
		derivedValues.put("TotalSectorsFlown", calculateTotalSectors(shortHaulSectors, mediumHaulSectors, longHaulSectors));
		//add the derived values to the response
		response.getDerivedValuesList().addAll(asList(derivedValues));
		//set the total emissions and return the response object
		response.setTotalKGOfCarbonEmissions(carbonEmissions);
		return response;
	}
	
	/**
	 * Helper method used to convert a list of pairs to a java map object
	 */
	Map<String,Object> asMap(List<Pair> pairs) {
		// A null list gives an empty map; when two pairs share a key, the later pair's value wins
		// because put overwrites.
		Map<String,Object> map = new HashMap<String,Object>();
		if (pairs != null) {//be tolerant
			for (Pair pair:pairs)  {
				map.put(pair.getKey(), pair.getVal());
			}
		}
		return map;
	}

	/**
	 * Helper method used to convert a java map to a list of pairs
	 */
	List<Pair> asList(Map<String,Object> map) {
		// A null map gives an empty list; the pairs come out in the map's iteration order.
		List<Pair> pairs = new ArrayList<Pair>();
		if (map != null) { //be tolerant
			for (Map.Entry<String, Object> e:map.entrySet()) {
				pairs.add(new Pair(e.getKey(), e.getValue()));
			}
		}
		return pairs;
	}
	
	private int calculateTotalSectors(int shortHaulSectors,
			int mediumHaulSectors, int longHaulSectors) {
		return shortHaulSectors + mediumHaulSectors + longHaulSectors;
	}

	private double calculateTotalDistance(double shortHaulDistance,
			double mediumHaulDistance, double longHaulDistance) {
		return shortHaulDistance + mediumHaulDistance + longHaulDistance;
	}

	// Adds to the running total the length of every leg of this flight that is at least 1600.01
	// km, and returns the new total. Legs run from the origin to the first via airport, between
	// consecutive via airports, and from the last via airport to the destination; with one via
	// airport B on a route from A to C, the legs are A-B and B-C. Without a via list, the single
	// origin-to-destination leg is used. The other five per-band methods follow this same leg
	// walk.
	public double calculateLongHaulDistanceFlown(Flight flight, double totalLongDistance) throws InsufficientInformation, IOException {
		// Both ends are looked up first, so an unknown origin or destination throws
		// InsufficientInformation before any leg is measured.
		GPSLocator startLocation = retrieveGPSLocator(flight.getFrom().getIataCode());
		GPSLocator endLocation = retrieveGPSLocator(flight.getTo().getIataCode());
		if (flight.getVia() != null && !flight.getVia().isEmpty()) {
			// The first leg is skipped when the first via entry is null or its code is empty.
			if (flight.getVia().get(0) != null && !flight.getVia().get(0).getIataCode().equals("") && startLocation != null) {
				double firstDistance = calculateDistance(startLocation, retrieveGPSLocator(flight.getVia().get(0).getIataCode()));
				totalLongDistance = checkIfLongHaulDistance(firstDistance, totalLongDistance);
			}
			// Inner legs exist only with two or more via airports; n via airports give n-1 of
			// them.
			if (flight.getVia().size() > 1) {
				totalLongDistance = calculateLongHaulViaDistance(flight, totalLongDistance);
			}
			// With a single via airport this is the same entry as the first, so the legs on both
			// sides of it are still measured.
			if (flight.getVia().get(flight.getVia().size()-1) != null && !flight.getVia().get(flight.getVia().size()-1).getIataCode().equals("") && endLocation != null) {
				double lastDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(flight.getVia().size()-1).getIataCode()), endLocation);
				totalLongDistance = checkIfLongHaulDistance(lastDistance, totalLongDistance);
			}
		} else {
			double distance = calculateDistance(startLocation, endLocation);
			totalLongDistance = checkIfLongHaulDistance(distance, totalLongDistance);
		}
		return totalLongDistance;
	}

	// Same leg walk as the long-haul version, but it adds only legs from 500.01 to 1600 km
	// inclusive; a 1000 km leg adds 1000 to the total.
	public double calculateMediumHaulDistanceFlown(Flight flight, double totalMediumDistance) throws InsufficientInformation, IOException {
		GPSLocator startLocation = retrieveGPSLocator(flight.getFrom().getIataCode());
		GPSLocator endLocation = retrieveGPSLocator(flight.getTo().getIataCode());
		if (flight.getVia() != null && !flight.getVia().isEmpty()) {
			if (flight.getVia().get(0) != null && !flight.getVia().get(0).getIataCode().equals("") && startLocation != null) {
				double firstDistance = calculateDistance(startLocation, retrieveGPSLocator(flight.getVia().get(0).getIataCode()));
				totalMediumDistance = checkIfMediumHaulDistance(firstDistance, totalMediumDistance);
			}
			if (flight.getVia().size() > 1) {
				totalMediumDistance = calculateMediumHaulViaDistance(flight, totalMediumDistance);
			}
			if (flight.getVia().get(flight.getVia().size()-1) != null && !flight.getVia().get(flight.getVia().size()-1).getIataCode().equals("") && endLocation != null) {
				double lastDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(flight.getVia().size()-1).getIataCode()), endLocation);
				totalMediumDistance = checkIfMediumHaulDistance(lastDistance, totalMediumDistance);
			}
		} else {
			double distance = calculateDistance(startLocation, endLocation);
			totalMediumDistance = checkIfMediumHaulDistance(distance, totalMediumDistance);
		}
		return totalMediumDistance;
	}

	// Same leg walk, adding only legs of at most 500 km; a 300 km leg adds 300.
	private double calculateShortHaulDistanceFlown(Flight flight, double totalShortDistance) throws InsufficientInformation, IOException {
		GPSLocator startLocation = retrieveGPSLocator(flight.getFrom().getIataCode());
		GPSLocator endLocation = retrieveGPSLocator(flight.getTo().getIataCode());
		if (flight.getVia() != null && !flight.getVia().isEmpty()) {
			if (flight.getVia().get(0) != null && !flight.getVia().get(0).getIataCode().equals("") && startLocation != null) {
				double firstDistance = calculateDistance(startLocation, retrieveGPSLocator(flight.getVia().get(0).getIataCode()));
				totalShortDistance = checkIfShortHaulDistance(firstDistance, totalShortDistance);
			}
			if (flight.getVia().size() > 1) {
				totalShortDistance = calculateShortHaulViaDistance(flight, totalShortDistance);
			}
			if (flight.getVia().get(flight.getVia().size()-1) != null && !flight.getVia().get(flight.getVia().size()-1).getIataCode().equals("") && endLocation != null) {
				double lastDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(flight.getVia().size()-1).getIataCode()), endLocation);
				totalShortDistance = checkIfShortHaulDistance(lastDistance, totalShortDistance);
			}
		} else {
			double distance = calculateDistance(startLocation, endLocation);
			totalShortDistance = checkIfShortHaulDistance(distance, totalShortDistance);
		}
		return totalShortDistance;
	}


	// Counts rather than sums: each leg of at least 1600.01 km adds one to the count passed in.
	private int calculateLongHaulSectorsFlown(Flight flight, int totalSectors) throws InsufficientInformation, IOException {
		GPSLocator startLocation = retrieveGPSLocator(flight.getFrom().getIataCode());
		GPSLocator endLocation = retrieveGPSLocator(flight.getTo().getIataCode());
		if (flight.getVia() != null && !flight.getVia().isEmpty()) {
			if (flight.getVia().get(0) != null && !flight.getVia().get(0).getIataCode().equals("") && startLocation != null) {
				double firstDistance = calculateDistance(startLocation, retrieveGPSLocator(flight.getVia().get(0).getIataCode()));
				totalSectors = checkIfLongHaulSector(firstDistance, totalSectors);
			}
			if (flight.getVia().size() > 1) {
				totalSectors = calculateLongHaulViaSectors(flight, totalSectors);
			}
			if (flight.getVia().get(flight.getVia().size()-1) != null && !flight.getVia().get(flight.getVia().size()-1).getIataCode().equals("") && endLocation != null) {
				double lastDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(flight.getVia().size()-1).getIataCode()), endLocation);
				totalSectors = checkIfLongHaulSector(lastDistance, totalSectors);
			}
		} else {
			double distance = calculateDistance(startLocation, endLocation);
			totalSectors = checkIfLongHaulSector(distance, totalSectors);
		}
		return totalSectors;
	}

	// Adds one to the count for each leg from 500.01 to 1600 km inclusive.
	private int calculateMediumHaulSectorsFlown(Flight flight, int totalSectors) throws InsufficientInformation, IOException {
		GPSLocator startLocation = retrieveGPSLocator(flight.getFrom().getIataCode());
		GPSLocator endLocation = retrieveGPSLocator(flight.getTo().getIataCode());
		if (flight.getVia() != null && !flight.getVia().isEmpty()) {
			if (flight.getVia().get(0) != null && !flight.getVia().get(0).getIataCode().equals("") && startLocation != null) {
				double firstDistance = calculateDistance(startLocation, retrieveGPSLocator(flight.getVia().get(0).getIataCode()));
				totalSectors = checkIfMediumHaulSector(firstDistance, totalSectors);
			}
			if (flight.getVia().size() > 1) {
				totalSectors = calculateMediumHaulViaSectors(flight, totalSectors);
			}
			if (flight.getVia().get(flight.getVia().size()-1) != null && !flight.getVia().get(flight.getVia().size()-1).getIataCode().equals("") && endLocation != null) {
				double lastDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(flight.getVia().size()-1).getIataCode()), endLocation);
				totalSectors = checkIfMediumHaulSector(lastDistance, totalSectors);
			}
		} else {
			double distance = calculateDistance(startLocation, endLocation);
			totalSectors = checkIfMediumHaulSector(distance, totalSectors);
		}
		return totalSectors;
	}

	// Adds one to the count for each leg of at most 500 km; a route with two via airports has
	// three legs and can add up to three.
	public int calculateShortHaulSectorsFlown(Flight flight, int totalSectors) throws InsufficientInformation, IOException {
		GPSLocator startLocation = retrieveGPSLocator(flight.getFrom().getIataCode());
		GPSLocator endLocation = retrieveGPSLocator(flight.getTo().getIataCode());
		if (flight.getVia() != null && !flight.getVia().isEmpty()) {//assume Departure and Arrival are mandatory
			if (flight.getVia().get(0) != null && !flight.getVia().get(0).getIataCode().equals("") && startLocation != null) {
				double firstDistance = calculateDistance(startLocation, retrieveGPSLocator(flight.getVia().get(0).getIataCode()));
				totalSectors = checkIfShortHaulSector(firstDistance, totalSectors);
			}
			if (flight.getVia().size() > 1) {
				totalSectors = calculateShortHaulViaSectors(flight, totalSectors);
			}
			if (flight.getVia().get(flight.getVia().size()-1) != null && !flight.getVia().get(flight.getVia().size()-1).getIataCode().equals("") && endLocation != null) {
				double lastDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(flight.getVia().size()-1).getIataCode()), endLocation);
				totalSectors = checkIfShortHaulSector(lastDistance, totalSectors);
			}
		} else {
			double distance = calculateDistance(startLocation, endLocation);
			totalSectors = checkIfShortHaulSector(distance, totalSectors);
		}
		return totalSectors;
	}

	// The boundary is inclusive, so exactly 500.0 km is short haul, and the medium test starts at
	// 500.01.
	private int checkIfShortHaulSector(Double distance, int totalSectors) {
		if (distance.compareTo(new Double("500")) <= 0) { 
			totalSectors += 1;
		}
		return totalSectors;
	}

	// Both ends are inclusive: 1600.0 km is medium haul and 1600.01 is long haul.
	private int checkIfMediumHaulSector(Double distance, int totalSectors) {
		if (distance.compareTo(new Double("500.01")) >= 0 && distance.compareTo(new Double("1600")) <= 0) { 
			totalSectors += 1;
		}
		return totalSectors;
	}

	// Long haul has no upper limit.
	private int checkIfLongHaulSector(Double distance, int totalSectors) {
		if (distance.compareTo(new Double("1600.01")) >= 0) {
			totalSectors += 1;
		}
		return totalSectors;
	}

	// Uses the same bounds as the short-haul sector test, but adds the leg's kilometres instead of
	// one; the next two methods mirror the medium and long sector tests in the same way.
	private double checkIfShortHaulDistance(Double distance, double totalShortDistance) {
		if (distance.compareTo(new Double("500")) <= 0) { 
			totalShortDistance += distance;
		}
		return totalShortDistance;
	}

	private double checkIfMediumHaulDistance(Double distance, double totalMediumDistance) {
		if (distance.compareTo(new Double("500.01")) >= 0 && distance.compareTo(new Double("1600")) <= 0) { 
			totalMediumDistance += distance;
		}
		return totalMediumDistance;
	}

	private double checkIfLongHaulDistance(Double distance, double totalLongDistance) {
		if (distance.compareTo(new Double("1600.01")) >= 0) {
			totalLongDistance += distance;
		}
		return totalLongDistance;
	}


	private GPSLocator retrieveGPSLocator(String iataCode) throws IOException, InsufficientInformation {
		// An empty code throws, and so does a null or unknown code, which matches no key.
		if (iataCode != null && iataCode.equals("")) {
			throw new InsufficientInformation();
		}
		GPSLocator gpsLocator = null;
		// Every key is scanned and compared ignoring case, so a lookup costs a full pass over the
		// map; if the CSV held two codes that differ only in case, the one the HashMap iterates
		// last wins.
		for (String key:airportGPSLocators.keySet()) {
			if (key != null && key.equalsIgnoreCase(iataCode)) {
				gpsLocator = airportGPSLocators.get(key);
			}
		}
		if (gpsLocator == null) {
			throw new InsufficientInformation("No location for airport " + iataCode);
		}
		return gpsLocator;
	}

	// Only the first seat's class is used, however many seats the flight has. An empty seat list
	// throws InsufficientInformation, while a null first seat or class, or a missing or empty
	// origin or destination code, yields 0 kg without an error.
	private double calculateCarbonEmissionsForFlights(Flight flight, Map<String, Object> configurationOfVariables) throws InsufficientInformation, IOException {
			double carbonEmissionsInKG = 0.0;
			if(flight.getSeat().isEmpty()) {//check if seat data is available
				throw new InsufficientInformation();
			} else {
				if(!flight.getSeat().isEmpty() && flight.getSeat().get(0) != null && flight.getSeat().get(0).getClazz() != null && flight.getFrom() != null && flight.getFrom().getIataCode() != null && !flight.getFrom().getIataCode().equals("") && flight.getTo() != null && flight.getTo().getIataCode() != null && !flight.getTo().getIataCode().equals("")) {
					// The summed distance of all legs picks the band: 2000 km in business class
					// gives 2000 x 0.11 x 2.10 = 462 kg, or 877.8, rounded to 878, with a
					// RadiativeFactor of 1.9.
					double distance = retrieveDistance(flight);
					Map<Integer, Double> defraCarbonDistanceFactorAndId = retrievingDefraCarbonDistanceFactor(distance);
					// An industry class other than economy, business or first gets id 0, which
					// finds no seat factor, so the result stays 0 kg.
					Integer flightClassId = retrievingFlightClassId(flight.getSeat().get(0).getClazz().getIndustryClass());
					Map<Integer, Double> seatClassCarbonEmissionsFactor = retrievingSeatClassCarbonEmissionsFactor(flightClassId, defraCarbonDistanceFactorAndId);
					// Math.round returns a long, so the figure is rounded half up to whole
					// kilograms before it is boxed back into a Double.
					carbonEmissionsInKG = new Double(Math.round(calculateCarbonEmissionsTotal(distance, defraCarbonDistanceFactorAndId, seatClassCarbonEmissionsFactor, configurationOfVariables).doubleValue()));
				}
			}
		return carbonEmissionsInKG;
	}

	// Sums the lengths of all legs in kilometres, with the same leg walk as the per-band methods
	// but no band filter. A first or last via entry that is null, or whose code is null or empty,
	// contributes 0 for its leg.
	private double retrieveDistance(Flight flight) throws InsufficientInformation, IOException {
		double totalDistance = 0.0;
		GPSLocator startLocation = retrieveGPSLocator(flight.getFrom().getIataCode());
		GPSLocator endLocation = retrieveGPSLocator(flight.getTo().getIataCode());
		if (flight.getVia() != null && !flight.getVia().isEmpty()) {//assume Departure and Arrival are mandatory
			double firstDistance = 0.0;
			if (flight.getVia().get(0) != null && flight.getVia().get(0).getIataCode() != null && !flight.getVia().get(0).getIataCode().equals("")) {
				firstDistance = calculateDistance(startLocation, retrieveGPSLocator(flight.getVia().get(0).getIataCode()));
			}
			double viaDistance = 0.0;
			if (flight.getVia().size() > 1) {
				viaDistance = calculateViaDistances(flight);
			}
			double lastDistance = 0.0;
			if (flight.getVia().get(flight.getVia().size()-1) != null && flight.getVia().get(flight.getVia().size()-1).getIataCode() != null && !flight.getVia().get(flight.getVia().size()-1).getIataCode().equals("")) {
				lastDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(flight.getVia().size()-1).getIataCode()), endLocation);
			}
			totalDistance = firstDistance+viaDistance+lastDistance;
		} else {
			totalDistance = calculateDistance(startLocation, endLocation);
		}
		return totalDistance;
	}

	// Sums the legs from via i to via i+1 for i from 0 to size-2; unlike the first and last legs,
	// these entries are looked up without any check, so an empty code here throws
	// InsufficientInformation.
	private double calculateViaDistances(Flight flight) throws InsufficientInformation, IOException {
		double totalViaDistances = 0;
		double viaDistances = 0;
		for (int i=0; i < flight.getVia().size()-1; i++) {
			viaDistances = calculateDistance(retrieveGPSLocator(flight.getVia().get(i).getIataCode()) , retrieveGPSLocator(flight.getVia().get(i+1).getIataCode()));
			totalViaDistances = totalViaDistances + viaDistances;
		}
		return totalViaDistances;
	}


	// The caller runs this only when there are at least two via airports; it adds one for each
	// inner leg of at most 500 km.
	private int calculateShortHaulViaSectors(Flight flight, int totalSectors) throws InsufficientInformation, IOException {
		for (int i=0; i < flight.getVia().size()-1; i++) {
			double viaDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(i).getIataCode()) , retrieveGPSLocator(flight.getVia().get(i+1).getIataCode()));
			totalSectors = checkIfShortHaulSector(viaDistance, totalSectors);
		}
		return totalSectors;
	}

	// Adds one for each inner leg from 500.01 to 1600 km.
	private int calculateMediumHaulViaSectors(Flight flight, int totalSectors) throws InsufficientInformation, IOException {
		for (int i=0; i < flight.getVia().size()-1; i++) {
			double viaDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(i).getIataCode()) , retrieveGPSLocator(flight.getVia().get(i+1).getIataCode()));
			totalSectors = checkIfMediumHaulSector(viaDistance, totalSectors);
		}
		return totalSectors;
	}

	// Adds one for each inner leg of at least 1600.01 km.
	private int calculateLongHaulViaSectors(Flight flight, int totalSectors) throws InsufficientInformation, IOException {
		for (int i=0; i < flight.getVia().size()-1; i++) {
			double viaDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(i).getIataCode()) , retrieveGPSLocator(flight.getVia().get(i+1).getIataCode()));
			totalSectors = checkIfLongHaulSector(viaDistance, totalSectors);
		}
		return totalSectors;
	}
	
	// Sums the inner legs of at most 500 km into the running total; the next two methods do the
	// same for the medium and long bands.
	private double calculateShortHaulViaDistance(Flight flight, double totalShortDistance) throws InsufficientInformation, IOException {
		for (int i=0; i < flight.getVia().size()-1; i++) {
			double viaDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(i).getIataCode()) , retrieveGPSLocator(flight.getVia().get(i+1).getIataCode()));
			totalShortDistance = checkIfShortHaulDistance(viaDistance, totalShortDistance);
		}
		return totalShortDistance;
	}

	private double calculateMediumHaulViaDistance(Flight flight, double totalMediumDistance) throws InsufficientInformation, IOException {
		for (int i=0; i < flight.getVia().size()-1; i++) {
			double viaDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(i).getIataCode()) , retrieveGPSLocator(flight.getVia().get(i+1).getIataCode()));
			totalMediumDistance = checkIfMediumHaulDistance(viaDistance, totalMediumDistance);
		}
		return totalMediumDistance;
	}

	private double calculateLongHaulViaDistance(Flight flight, double totalLongDistance) throws InsufficientInformation, IOException {
		for (int i=0; i < flight.getVia().size()-1; i++) {
			double viaDistance = calculateDistance(retrieveGPSLocator(flight.getVia().get(i).getIataCode()) , retrieveGPSLocator(flight.getVia().get(i+1).getIataCode()));
			totalLongDistance = checkIfLongHaulDistance(viaDistance, totalLongDistance);
		}
		return totalLongDistance;
	}

	// Great-circle distance in kilometres by the spherical law of cosines, applied to colatitudes
	// (90 minus latitude) with an Earth radius of 6371 km. Two points on the equator one degree of
	// longitude apart give acos(cos 1 degree) = 0.01745 rad, times 6371, about 111.2 km. A null
	// point gives 0.
	private double calculateDistance(GPSLocator pointA, GPSLocator pointB) {
		Double distance = new Double(0.0);
		if (pointA != null && pointB != null) {
			distance = (Double) (Math.acos(Math.cos((Math.toRadians(new Double("90")-pointA.getLatitude()))) * Math.cos(Math.toRadians(new Double("90")-pointB.getLatitude())) + Math.sin(Math.toRadians(new Double("90")-pointA.getLatitude()))* Math.sin(Math.toRadians(new Double("90")-pointB.getLatitude())) * Math.cos(Math.toRadians(pointA.getLongitude()-pointB.getLongitude())))*(new Integer(6371).intValue()));
		}
		return distance.doubleValue();
	}

	// Multiplies distance, band factor, seat-class factor and radiative factor without rounding.
	// Each factor map is read by iterating its keys and keeping the last value seen; the maps
	// built in this class hold at most one entry, so that entry is the one used. An empty map
	// leaves its factor null, and the result is then 0.
	public Double calculateCarbonEmissionsTotal(Double distance, Map<Integer, Double> defraCarbonDistanceFactorAndId, Map<Integer, Double> seatClassCarbonEmissionsFactor, Map<String, Object> configurationOfVariables) throws InsufficientInformation {
		Double carbonEmissions = new Double(0.0);
		Double defraCarbonDistanceFactor = null;
		Iterator defraIterator = defraCarbonDistanceFactorAndId.keySet().iterator();
		while (defraIterator.hasNext()) {
			Integer id  = (Integer) defraIterator.next();
			defraCarbonDistanceFactor = defraCarbonDistanceFactorAndId.get(id);
		}
		Double seatClassFactor = null;
		Iterator seatClassIterator = seatClassCarbonEmissionsFactor.keySet().iterator();
		while (seatClassIterator.hasNext()) {
			Integer id  = (Integer) seatClassIterator.next();
			seatClassFactor = seatClassCarbonEmissionsFactor.get(id);
		}
		// The radiative factor is the request's "RadiativeFactor" pair, 1 (no uplift) when it has
		// none; a value that is no number cannot be used.
		Double radiativeFactor = new Double("1");
		Object radiativeFactorValue = configurationOfVariables != null ? configurationOfVariables.get("RadiativeFactor") : null;
		if (radiativeFactorValue instanceof Number) {
			radiativeFactor = new Double(((Number) radiativeFactorValue).doubleValue());
		} else if (radiativeFactorValue != null) {
			throw new InsufficientInformation("RadiativeFactor must be a number");
		}
		if (distance != null && defraCarbonDistanceFactor != null && seatClassFactor != null && radiativeFactor != null) {
			carbonEmissions = new Double(distance.doubleValue() * defraCarbonDistanceFactor.doubleValue() * seatClassFactor.doubleValue() * radiativeFactor.doubleValue());
		}
		return carbonEmissions;
	}


	/**
	 * Defra Flight Class Ids
	 * 1 - Economy Class
	 * 2 - Business Class
	 * 3- First Class 
	 */
	public int retrievingFlightClassId(IndustrySeatClass industryClass){
		// Compares the class value with economy, business and first, ignoring case; any other
		// value, including null or empty, returns 0.
		int flightClassId = 0;
		if (industryClass.value() != null && !industryClass.value().equals("") && industryClass.value().equalsIgnoreCase("Economy")) {
			flightClassId = 1;
		} else if (industryClass.value() != null && !industryClass.value().equals("") && industryClass.value().equalsIgnoreCase("Business")) {
			flightClassId = 2;
		} else if (industryClass.value() != null && !industryClass.value().equals("") && industryClass.value().equalsIgnoreCase("First")) {
			flightClassId = 3;
		}
		return flightClassId;
	}

	/**
	 * Retrieving Seat Class carbon emission factor
	 */
	public Map<Integer, Double> retrievingSeatClassCarbonEmissionsFactor(int flightClassId, Map<Integer, Double> defraCarbonEmissionsFactor){
		// Returns one entry for the band key found in the input map, keyed by a class-and-band id
		// from 1 to 9 (class 1 gives ids 1-3, class 2 gives 4-6, class 3 gives 7-9) and holding
		// the multiplier. Economy is 1.00 in every band, and first class long haul is 3.13. An
		// empty input map or a class id of 0 gives an empty map. calculateCarbonEmissionsTotal
		// reads only the value, not the id.
		Map<Integer, Double> seatClassEmissionsFactor = new HashMap<Integer, Double>();
		Iterator factorIterator = defraCarbonEmissionsFactor.keySet().iterator();
		while (factorIterator.hasNext()) {
			Integer key = (Integer) factorIterator.next();
			//Economy, short haul
			if (flightClassId == 1 && key == 1) {
				seatClassEmissionsFactor.put(new Integer(1), new Double(1.00));
			//Economy, medium haul
			} else if (flightClassId == 1 && key == 2) {
				seatClassEmissionsFactor.put(new Integer(2), new Double(1.00));
			//Economy, long haul
			} else if (flightClassId == 1 && key == 3) {
				seatClassEmissionsFactor.put(new Integer(3), new Double(1.00));
			//Business, short haul
			} else if (flightClassId == 2 && key == 1) {
				seatClassEmissionsFactor.put(new Integer(4), new Double(1.31));
			//Business, medium haul
			} else if (flightClassId == 2 && key == 2) {
				seatClassEmissionsFactor.put(new Integer(5), new Double(1.47));
			//Business, long haul
			} else if (flightClassId == 2 && key == 3) {
				seatClassEmissionsFactor.put(new Integer(6), new Double(2.10));
			//First, short haul
			} else if (flightClassId == 3 && key == 1) {
				seatClassEmissionsFactor.put(new Integer(7), new Double(1.47));
			//First, medium haul
			} else if (flightClassId == 3 && key == 2) {
				seatClassEmissionsFactor.put(new Integer(8), new Double(2.10));
			//First, long haul
			} else if (flightClassId == 3 && key == 3) {
				seatClassEmissionsFactor.put(new Integer(9), new Double(3.13));
			}
		}
		return seatClassEmissionsFactor;
	}

	/**
	 * Retrieving the distance carbon emission factor
	 */
	public Map<Integer, Double> retrievingDefraCarbonDistanceFactor(Double distance){
		// Returns a one-entry map from band id to kilograms per kilometre: band 1 (at most 500 km)
		// 0.15, band 2 (500.01 to 1600) 0.12, band 3 (1600.01 and above) 0.11. For example, 800 km
		// in economy gives 800 x 0.12 = 96 kg.
		Map<Integer, Double> haulDistanceFactorAndId = new HashMap<Integer, Double>();
		if (distance.compareTo(new Double("500")) <= 0) {
			haulDistanceFactorAndId.put(new Integer(1), new Double("0.15"));
		} else if (distance.compareTo(new Double("500.01")) >= 0 && distance.compareTo(new Double("1600")) <= 0) {
			haulDistanceFactorAndId.put(new Integer(2), new Double("0.12"));
		} else if (distance.compareTo(new Double("1600.01")) >= 0) {
			haulDistanceFactorAndId.put(new Integer(3), new Double("0.11"));
		}
		return haulDistanceFactorAndId;
	}
	
	// Holds the eight derived-value names, each preset to zero by the static block; the names
	// match the keys that calculateCarbonEmissions puts in each response.
	private static Map<String, Object> derivedValuesMap = new HashMap<String, Object>();
	
	// Maps an airport code to its coordinates; it is filled once when the class loads and shared
	// by every instance and request, and lookups only read it.
	private static Map<String, GPSLocator> airportGPSLocators;
	
	/**
	 * Initialize the default derived values and load the airport gps locators csv file to a map
	 */
	static {
		// Static initialisers run in textual order, so derivedValuesMap already exists when this
		// block fills it.
		try {
			derivedValuesMap.put("ShortHaulSectors", new Integer(0));
			derivedValuesMap.put("MediumHaulSectors", new Integer(0));
			derivedValuesMap.put("LongHaulSectors", new Integer(0));
			derivedValuesMap.put("ShortHaulDistance", new Double(0.0));
			derivedValuesMap.put("MediumHaulDistance", new Double(0.0));
			derivedValuesMap.put("LongHaulDistance", new Double(0.0));
			derivedValuesMap.put("TotalDistanceFlown", new Double(0.0));
			derivedValuesMap.put("TotalSectorsFlown", new Integer(0));
		} catch (Exception e) {
			throw new RuntimeException("Failed to load default values for the derived values", e);	
		}
		// The map must exist before the loader runs, because buildGPSCoordinatesFromCSV puts
		// entries into this static field rather than creating a map of its own.
		airportGPSLocators = new HashMap<String, GPSLocator>();
		try {
			buildGPSCoordinatesFromCSV();
		} catch (IOException e) {
			// An unchecked exception thrown here makes class initialisation fail, so the JVM
			// raises ExceptionInInitializerError and the class cannot be used afterwards.
			throw new RuntimeException("Failed to load airport gps locators", e);	
		}
	}
	
	/** Builds GPS Coordinates from the CSV resource on the classpath */
	public static Map<String,GPSLocator> buildGPSCoordinatesFromCSV() throws IOException {
		// Reads the resource through this class's loader; closing the reader in finally also
		// closes the underlying stream, even when a line fails to parse.
		BufferedReader reader = new BufferedReader(new InputStreamReader(CarbonEmissionsCalculatorImpl.class.getClassLoader().getResourceAsStream("mappings/AirportsGPSLocators.csv")));
		try {
			String line = "";
			while ((line = reader.readLine()) != null) {
				// Each line needs at least three comma-separated fields: code, latitude and
				// longitude, with any further fields ignored. A line such as code,51.47,-0.45
				// stores latitude 51.47 and longitude -0.45 under that code. A line that is too
				// short or has a field that is not a number throws a runtime exception, which also
				// fails class loading.
				String[] gpsCoordinate = line.split(","); 
				GPSLocator gpsLocator = new GPSLocator();
				gpsLocator.setLatitude(new Double(gpsCoordinate[1]));
				gpsLocator.setLongitude(new Double(gpsCoordinate[2]));
				// Codes are stored exactly as written; a repeated code keeps the later line's
				// coordinates.
				airportGPSLocators.put(gpsCoordinate[0], gpsLocator);
			}
		} finally {
			reader.close();
		}
		// Returns the shared static map itself, so a caller that changes it changes the
		// coordinates that every request sees.
		return airportGPSLocators;
	}

}
