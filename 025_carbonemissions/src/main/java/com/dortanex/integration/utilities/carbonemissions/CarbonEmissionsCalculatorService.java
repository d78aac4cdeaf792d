/*
 * Gives a JAX-WS client typed access to the remote calculator. It is built from a WSDL location
 * and a service name. Each getCarbonEmissionsBroker method then asks the base Service for a proxy
 * of the port CarbonEmissionsCalculatorPort, typed as the CarbonEmissionsCalculator interface. The
 * variant that takes features passes them on to configure that proxy.
 */
package com.dortanex.integration.utilities.carbonemissions;

import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceFeature;

/**
 * 
 * Client-side service giving access to the CarbonEmissionsCalculator port
 * 
 * 
 */

public class CarbonEmissionsCalculatorService 
	extends Service {
				
	private final static Logger logger = Logger.getLogger(CarbonEmissionsCalculatorService.class.getName());
	
				public CarbonEmissionsCalculatorService(URL wsdlDocumentLocation, QName serviceName) {
								super(wsdlDocumentLocation,serviceName);
				}
				
				@WebEndpoint(name = "CarbonEmissionsCalculator")
				public CarbonEmissionsCalculator getCarbonEmissionsBroker() {
								// The namespace and port name must match those declared on the
								// published endpoint, or getPort cannot find the port in the WSDL.
								return super.getPort(new QName("http://carbonemissions.utilities.integration.dortanex.com/",
																"CarbonEmissionsCalculatorPort"),
																CarbonEmissionsCalculator.class);
				}
				
				@WebEndpoint(name = "CarbonEmissionsCalculator")
				public CarbonEmissionsCalculator getCarbonEmissionsBroker(WebServiceFeature ... features) {
								return super.getPort(new QName("http://carbonemissions.utilities.integration.dortanex.com/",
																"CarbonEmissionsCalculatorPort"),
																CarbonEmissionsCalculator.class,
																features);
				}
}
