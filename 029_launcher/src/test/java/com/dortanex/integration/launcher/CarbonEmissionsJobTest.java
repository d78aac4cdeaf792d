/*
 * Checks the carbon emissions calculator through its generated SOAP client. start binds one port
 * from the published WSDL. Each test builds a request of configuration pairs and services with the
 * flight and airport helpers, then checks the total, the derived values or the fault raised.
 */
package com.dortanex.integration.launcher;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import javax.xml.namespace.QName;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dortanex.integration.utilities.carbonemissions.CarbonEmissionsCalculator;
import com.dortanex.integration.utilities.carbonemissions.CarbonEmissionsCalculatorRequest;
import com.dortanex.integration.utilities.carbonemissions.CarbonEmissionsCalculatorResponse;
import com.dortanex.integration.utilities.carbonemissions.CarbonEmissionsCalculatorService;
import com.dortanex.integration.utilities.carbonemissions.InsufficientInformation;
import com.dortanex.integration.utilities.carbonemissions.Pair;
import com.dortanex.integration.utilities.carbonemissions.ServiceTypeNotSupported;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.flight.IndustrySeatClass;
import com.dortanex.transit._2008a.flight.SeatClass;
import com.dortanex.transit._2008a.flight.SeatConfiguration;

/**
 * calculateCarbonEmissions over SOAP on the running back end, through the service's own client.
 */
public class CarbonEmissionsJobTest {

	private static BackEnd backEnd;
	private static CarbonEmissionsCalculator calculator;

	@BeforeClass
	public static void start() throws Exception {
		backEnd = BackEnd.shared();
		// The QName must match the service declared in the WSDL; getCarbonEmissionsBroker then
		// gives the port that every test calls.
		calculator = new CarbonEmissionsCalculatorService(backEnd.awaitWsdl("CarbonEmissionsCalculator"),
				new QName("http://carbonemissions.utilities.integration.dortanex.com/", "CarbonEmissionsCalculatorService"))
				.getCarbonEmissionsBroker();
	}

	@Test
	public void flightsGiveTheirTotalAndDerivedValues() throws Exception {
		CarbonEmissionsCalculatorRequest request = new CarbonEmissionsCalculatorRequest();
		request.getConfigurationPairs().add(new Pair("RadiativeFactor", 1.9));
		// 1271 km, medium haul, economy: 1271.08 x 0.12 x 1.00 x 1.9 = 290 kg
		request.getServiceList().add(flight("JNB", "CPT", IndustrySeatClass.Economy));
		// 478.60 km (short) + 9074.84 km (long), long haul by the whole distance, business:
		// 9553.44 x 0.11 x 2.10 x 1.9 = 4193 kg
		Flight viaJohannesburg = flight("DUR", "LHR", IndustrySeatClass.Business);
		viaJohannesburg.getVia().add(airport("JNB"));
		request.getServiceList().add(viaJohannesburg);

		CarbonEmissionsCalculatorResponse response = calculator.calculateCarbonEmissions(request);

		// The total is the sum of the two flights' rounded figures: 290 + 4193 = 4483.
		assertEquals(4483.0, response.getTotalKGOfCarbonEmissions(), 0.0);
		Map<String, Object> derived = response.getDerivedValues();
		// The via airport splits the second flight into two sectors, so three sectors are counted
		// in all. assertEquals on Object compares Integer 1 with the map's value, so counts must
		// come back as Integer.
		assertEquals(1, derived.get("ShortHaulSectors"));
		assertEquals(1, derived.get("MediumHaulSectors"));
		assertEquals(1, derived.get("LongHaulSectors"));
		assertEquals(3, derived.get("TotalSectorsFlown"));
		// Distances are rounded to whole kilometres and compared as Double: 478.60 to 479, 1271.08
		// to 1271, 9074.84 to 9075. Together these give a total of 10825.
		assertEquals(479.0, derived.get("ShortHaulDistance"));
		assertEquals(1271.0, derived.get("MediumHaulDistance"));
		assertEquals(9075.0, derived.get("LongHaulDistance"));
		assertEquals(10825.0, derived.get("TotalDistanceFlown"));
	}

	@Test(expected = ServiceTypeNotSupported.class)
	public void aServiceOtherThanAFlightIsNotSupported() throws Exception {
		CarbonEmissionsCalculatorRequest request = new CarbonEmissionsCalculatorRequest();
		request.getServiceList().add(flight("JNB", "CPT", IndustrySeatClass.Economy));
		// One unsupported service fails the whole request, even beside a valid flight.
		request.getServiceList().add(new Accomodation());
		calculator.calculateCarbonEmissions(request);
	}

	@Test(expected = InsufficientInformation.class)
	public void aFlightWithoutASeatIsInsufficientInformation() throws Exception {
		CarbonEmissionsCalculatorRequest request = new CarbonEmissionsCalculatorRequest();
		Flight flight = flight("JNB", "CPT", IndustrySeatClass.Economy);
		flight.getSeat().clear();
		request.getServiceList().add(flight);
		calculator.calculateCarbonEmissions(request);
	}

	@Test
	public void theRadiativeFactorIsTheRequestsOwnPairAmongOthers() throws Exception {
		CarbonEmissionsCalculatorRequest request = new CarbonEmissionsCalculatorRequest();
		request.getConfigurationPairs().add(new Pair("RadiativeFactor", 1.9));
		// An unrelated pair leaves the result at the same 290 kg as the first test, so only the
		// RadiativeFactor pair counts.
		request.getConfigurationPairs().add(new Pair("Units", "kg"));
		request.getServiceList().add(flight("JNB", "CPT", IndustrySeatClass.Economy));
		assertEquals(290.0, calculator.calculateCarbonEmissions(request).getTotalKGOfCarbonEmissions(), 0.0);
	}

	@Test(expected = InsufficientInformation.class)
	public void anAirportOutsideTheTableIsInsufficientInformation() throws Exception {
		CarbonEmissionsCalculatorRequest request = new CarbonEmissionsCalculatorRequest();
		request.getConfigurationPairs().add(new Pair("RadiativeFactor", 1.9));
		// The destination code has no entry the calculator can use, and the test expects
		// InsufficientInformation for it.
		request.getServiceList().add(flight("JNB", "BKK", IndustrySeatClass.Economy));
		calculator.calculateCarbonEmissions(request);
	}

	/**
	 * Package-private. Builds a flight with exactly one seat of the given industry class; that
	 * seat is what the seatless test clears.
	 */
	static Flight flight(String from, String to, IndustrySeatClass industryClass) {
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
	 * Sets only the IATA code.
	 */
	static Airport airport(String iataCode) {
		Airport airport = new Airport();
		airport.setIataCode(iataCode);
		return airport;
	}
}
