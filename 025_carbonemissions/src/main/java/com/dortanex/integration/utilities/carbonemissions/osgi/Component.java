/*
 * Publishes the inherited calculator as a SOAP endpoint inside an OSGi container, using the
 * namespace, service and port names that the client service looks up. Activation hands its
 * configuration to modified, and both modified and deactivate are empty, so the component keeps no
 * state between calls. Each request is answered by the superclass.
 */
package com.dortanex.integration.utilities.carbonemissions.osgi;

import com.dortanex.integration.utilities.carbonemissions.CarbonEmissionsCalculatorImpl;
import com.dortanex.integration.utilities.carbonemissions.CarbonEmissionsCalculatorRequest;
import com.dortanex.integration.utilities.carbonemissions.CarbonEmissionsCalculatorResponse;
import com.dortanex.integration.utilities.carbonemissions.InsufficientInformation;
import com.dortanex.integration.utilities.carbonemissions.ServiceTypeNotSupported;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Logger;

import javax.jws.WebService;

import org.osgi.service.component.ComponentContext;

/**
 * 
 * OSGi component exposing the CarbonEmissionsCalculator implementation
 * 
 */
@WebService(targetNamespace = "http://carbonemissions.utilities.integration.dortanex.com/",
            serviceName = "CarbonEmissionsCalculatorService", portName = "CarbonEmissionsCalculatorPort",
            endpointInterface = "com.dortanex.integration.utilities.carbonemissions.CarbonEmissionsCalculator")
public class Component
    extends CarbonEmissionsCalculatorImpl {
    /**
     * The logger takes the implementation class's name, so its records are grouped with those of
     * the superclass.
     */
    private static final Logger logger = Logger.getLogger(CarbonEmissionsCalculatorImpl.class.getName());
    
    /**
     * Activation routes its configuration through modified, so start-up configuration goes through
     * the same method as any later call to modified.
     */
    public void activate(ComponentContext ctx, Map<String, Object> configuration) {
    	this.modified(configuration);
    }

    public void modified(Map<String, Object> configuration) {
    }
    
    public void deactivate(ComponentContext ctx) {
    }
    
    /**
     * Delegates the calculation to the superclass implementation
     * @see com.dortanex.integration.utilities.
     * carbonemissions.CarbonEmissionsCalculatorImpl.
     * calculateCarbonEmissions(com.dortanex.integration.
     * utilities.carbonemissions.CarbonEmissionsCalculatorRequest)
     */
    @Override
	public CarbonEmissionsCalculatorResponse calculateCarbonEmissions(CarbonEmissionsCalculatorRequest
			request) throws IOException, InsufficientInformation, ServiceTypeNotSupported {
		// Results and all three declared exceptions pass through unchanged.
		return super.calculateCarbonEmissions(request);
	}

}
