package com.dortanex.integration.utilities.carbonemissions;

import java.io.IOException;

import javax.jws.WebService;

/**
 * 
 * This is the interface for the Carbon Emissions Calculator
 * It will be implemented by the CarbonEmissionsCalculatorImpl class
 * 
 * Any class that needs to use the Carbon Emissions Calculator should
 * call this interface
 * 
 *
 */

@WebService
public interface CarbonEmissionsCalculator {
		
    /**
     * A request lacking the data needed for a result ends in InsufficientInformation, and a
     * service type the calculator cannot handle ends in ServiceTypeNotSupported.
     */
    CarbonEmissionsCalculatorResponse calculateCarbonEmissions(CarbonEmissionsCalculatorRequest request)
    		throws InsufficientInformation, ServiceTypeNotSupported, IOException;

}
