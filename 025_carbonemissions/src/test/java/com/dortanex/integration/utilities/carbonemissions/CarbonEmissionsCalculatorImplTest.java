/*
 * Pins the calculator's arithmetic: how a distance picks one of three bands, how seat class and
 * band pick a factor, and how a whole flight's kilograms come out. Flights are built from IATA
 * codes and a seat class alone, so the calculator works out every distance from the codes itself.
 * Totals and distances come back rounded to whole numbers, and a blank code ends in
 * InsufficientInformation.
 */
package com.dortanex.integration.utilities.carbonemissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.flight.IndustrySeatClass;
import com.dortanex.transit._2008a.flight.SeatClass;
import com.dortanex.transit._2008a.flight.SeatConfiguration;

public class CarbonEmissionsCalculatorImplTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own calculator.
	 */
	private final CarbonEmissionsCalculatorImpl calculator = new CarbonEmissionsCalculatorImpl();

	/**
	 * Bands include their top edge: 500.0 is still band 1 and 1600.0 still band 2, while 500.01
	 * and 1600.01 move up one band.
	 */
	@Test
	public void distanceBandsMeetAt500And1600Kilometres() {
		assertEquals(Collections.singletonMap(1, 0.15), calculator.retrievingDefraCarbonDistanceFactor(500.0));
		assertEquals(Collections.singletonMap(2, 0.12), calculator.retrievingDefraCarbonDistanceFactor(500.01));
		assertEquals(Collections.singletonMap(2, 0.12), calculator.retrievingDefraCarbonDistanceFactor(1600.0));
		assertEquals(Collections.singletonMap(3, 0.11), calculator.retrievingDefraCarbonDistanceFactor(1600.01));
		// A distance between the band edges, such as 500.005, matches no band and gives an empty
		// map, not an exception.
		assertTrue(calculator.retrievingDefraCarbonDistanceFactor(500.005).isEmpty());
	}

	/**
	 * A factor is keyed by class id and band id together: business is 1.47 on band 2 but 2.10 on
	 * band 3, and first is 1.47 on band 1 but 3.13 on band 3.
	 */
	@Test
	public void seatClassFactorDependsOnClassAndBand() {
		assertEquals(1, calculator.retrievingFlightClassId(IndustrySeatClass.Economy));
		assertEquals(2, calculator.retrievingFlightClassId(IndustrySeatClass.Business));
		assertEquals(3, calculator.retrievingFlightClassId(IndustrySeatClass.First));
		assertEquals(Double.valueOf(1.00), only(calculator.retrievingSeatClassCarbonEmissionsFactor(1, Collections.singletonMap(3, 0.11))));
		assertEquals(Double.valueOf(1.47), only(calculator.retrievingSeatClassCarbonEmissionsFactor(2, Collections.singletonMap(2, 0.12))));
		assertEquals(Double.valueOf(2.10), only(calculator.retrievingSeatClassCarbonEmissionsFactor(2, Collections.singletonMap(3, 0.11))));
		assertEquals(Double.valueOf(1.47), only(calculator.retrievingSeatClassCarbonEmissionsFactor(3, Collections.singletonMap(1, 0.15))));
		assertEquals(Double.valueOf(3.13), only(calculator.retrievingSeatClassCarbonEmissionsFactor(3, Collections.singletonMap(3, 0.11))));
		// Class id 0, which none of the three industry classes maps to, yields no factor.
		assertTrue(calculator.retrievingSeatClassCarbonEmissionsFactor(0, Collections.singletonMap(1, 0.15)).isEmpty());
	}

	@Test
	public void withoutARadiativeFactorAFlightEmitsWithoutUplift() throws Exception {
		// 1271.08 x 0.12 x 1.00 x 1 = 153 kg
		CarbonEmissionsCalculatorRequest request = new CarbonEmissionsCalculatorRequest();
		request.getServiceList().add(flight("JNB", "CPT", IndustrySeatClass.Economy));
		CarbonEmissionsCalculatorResponse response = calculator.calculateCarbonEmissions(request);
		// With no RadiativeFactor pair the uplift is 1, and 152.53 rounds to 153; a delta of 0.0
		// demands the rounded value exactly.
		assertEquals(153.0, response.getTotalKGOfCarbonEmissions(), 0.0);
		// A single 1271.08 km sector falls in the medium band and is reported rounded to 1271.0.
		assertEquals(1271.0, response.getDerivedValues().get("MediumHaulDistance"));
	}

	@Test
	public void legsAreBandedEachOnItsOwnAndEmissionsOnTheWholeFlight() throws Exception {
		// CPT-PLZ 646.80 km and PLZ-DUR 711.50 km are medium haul, DUR-JNB 478.60 km short haul;
		// the whole 1836.90 km is long haul: 1836.90 x 0.11 x 3.13 (first, long) x 1.0 = 632 kg
		Flight flight = flight("CPT", "JNB", IndustrySeatClass.First);
		// Via airports are kept in order, giving three sectors: CPT-PLZ, PLZ-DUR and DUR-JNB.
		flight.getVia().add(airport("PLZ"));
		flight.getVia().add(airport("DUR"));
		CarbonEmissionsCalculatorRequest request = new CarbonEmissionsCalculatorRequest();
		// The radiative factor travels as a configuration pair; an explicit 1.0 leaves the total
		// as it would be without one.
		request.getConfigurationPairs().add(new Pair("RadiativeFactor", 1.0));
		request.getServiceList().add(flight);

		CarbonEmissionsCalculatorResponse response = calculator.calculateCarbonEmissions(request);

		assertEquals(632.0, response.getTotalKGOfCarbonEmissions(), 0.0);
		Map<String, Object> derived = response.getDerivedValues();
		// Sector counts come back as Integer and distances as Double, so these assertions compare
		// boxed values of those types.
		assertEquals(1, derived.get("ShortHaulSectors"));
		assertEquals(2, derived.get("MediumHaulSectors"));
		assertEquals(0, derived.get("LongHaulSectors"));
		// Band distances are summed before rounding: 646.80 + 711.50 = 1358.30 gives 1358.0, and
		// the lone 478.60 gives 479.0.
		assertEquals(479.0, derived.get("ShortHaulDistance"));
		assertEquals(1358.0, derived.get("MediumHaulDistance"));
		assertEquals(0.0, derived.get("LongHaulDistance"));
		// The total is all three sectors, 1836.90, rounded to 1837.0.
		assertEquals(1837.0, derived.get("TotalDistanceFlown"));
	}

	/**
	 * An empty origin code makes the calculator throw InsufficientInformation instead of returning
	 * a response.
	 */
	@Test(expected = InsufficientInformation.class)
	public void aBlankAirportCodeIsInsufficientInformation() throws Exception {
		CarbonEmissionsCalculatorRequest request = new CarbonEmissionsCalculatorRequest();
		request.getServiceList().add(flight("", "CPT", IndustrySeatClass.Economy));
		calculator.calculateCarbonEmissions(request);
	}

	/**
	 * Unwraps a factor map that must hold exactly one entry, failing the test otherwise, and
	 * returns that entry's value.
	 */
	private static Double only(Map<Integer, Double> factors) {
		assertEquals(1, factors.size());
		return factors.values().iterator().next();
	}

	/**
	 * Builds a direct flight with one seat configuration of the given industry class; add via
	 * airports to the result for multi-sector trips.
	 */
	private static Flight flight(String from, String to, IndustrySeatClass industryClass) {
		Flight flight = new Flight();
		flight.setFrom(airport(from));
		flight.setTo(airport(to));
		SeatClass seatClass = new SeatClass();
		seatClass.setIndustryClass(industryClass);
		SeatConfiguration seat = new SeatConfiguration();
		seat.setClazz(seatClass);
		flight.getSeat().add(seat);
		return flight;
	}

	/**
	 * Only the IATA code is set on the airport.
	 */
	private static Airport airport(String iataCode) {
		Airport airport = new Airport();
		airport.setIataCode(iataCode);
		return airport;
	}
}
