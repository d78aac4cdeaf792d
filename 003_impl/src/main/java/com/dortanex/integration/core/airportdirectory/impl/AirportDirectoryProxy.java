package com.dortanex.integration.core.airportdirectory.impl;

import com.dortanex.integration.supplier.utilities.ServiceAvailability;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.location.airport.directory.FindNearbyAirportsRequest;
import com.dortanex.location.airport.directory.FindNearbyAirportsResponse;
import com.dortanex.location.airport.directory.GetAirportRequest;
import com.dortanex.location.airport.directory.GetAirportResponse;
import com.dortanex.location.airport.directory.GetAllAirportsRequest;
import com.dortanex.location.airport.directory.GetAllAirportsResponse;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.location.airport.directory.service.soap.AirportDirectoryService;
import com.dortanex.location.airport.directory.service.soap.UnknownAirport;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.jws.WebParam;
import javax.xml.namespace.QName;

public class AirportDirectoryProxy implements
        com.dortanex.location.airport.directory.service.soap.AirportDirectory {

    /**
     * activate component
     * @param properties The configuration properties
     * @throws Exception
     */
    public void activate(Map<String, Object> properties) throws Exception {
        //get the properties
        String wsdlUrl = (String)properties.get("supplier.service.wsdl");
        // Both delays are required string properties; a missing key gives a null that
        // Long.parseLong rejects with NumberFormatException, and non-numeric text fails the same
        // way, so activation aborts before any monitor is created.
        Long timeoutDelay = Long.parseLong((String)properties.get("airport.directory.timeout.delay"));
        Long retryDelay = Long.parseLong((String)properties.get("airport.directory.retry.delay"));
        
        // The order matters: the availability monitor must exist and be configured before
        // setupAirportDirectoryEndpoint runs, because that method builds the client only when the
        // monitor is active. waitUntilAvailable blocks activation until the WSDL URL responds or
        // the configured timeout applies.
        serviceAvailability = new ServiceAvailability(new URL(wsdlUrl));
        serviceAvailability.setTimeout(timeoutDelay);
        serviceAvailability.setRetryTime(retryDelay);
        serviceAvailability.waitUntilAvailable();
        setupAirportDirectoryEndpoint(wsdlUrl);
    }
    
    /**
     * deactivate components
     */
    public void deactivate() {
        logger.fine("deactivating AirportDirectoryProxy");
        // Deactivate can run after a failed activate, when the monitor was never created. The
        // delegate is not cleared here, so calls after shutdown still reach the last endpoint.
        if (serviceAvailability != null) {
            logger.fine("stopping serviceAvailability");
            serviceAvailability.shutdown();
        }
    }
    
    /**
     * build endpoint
     * @param wsdlUrl WSDL url 
     * @throws Exception
     */
    public void setupAirportDirectoryEndpoint(@ConfigKey("supplier.service.wsdl") String wsdlUrl) throws Exception {

        //create a SOAP endpoint 
        logger.fine("Wiring up to airportdirectory service: " + wsdlUrl);
        // Without this check no client is built and the delegate keeps its previous value, which
        // is null after a fresh activate, so every call throws until an endpoint is set. The check
        // relies on the availability object that activate creates first.
        if (serviceAvailability != null && serviceAvailability.isActive()) {
            //create the AirportDirectoryService client instance	
            AirportDirectoryService airportDirectoryService = new AirportDirectoryService(new URL(wsdlUrl),
                    new QName("http://dortanex.com/location/airport/directory/service/soap",
                            "AirportDirectoryService"));
            //get the AirportDirectory proxy instance	
            setAirportDirectory(airportDirectoryService.getAirportDirectorySOAP());
        }
        
    }

    /**
     * Wrap the generated Web service call for finding nearby airports.
     * 
     * @throws RuntimeException AirportDirectory not available.
     */
    @Override
    public FindNearbyAirportsResponse findNearbyAirports(@WebParam(name = "findNearbyAirportsRequest", targetNamespace = "http://dortanex.com/location/airport/directory", partName = "findNearbyAirportsRequest") FindNearbyAirportsRequest findNearbyAirportsRequest) {
        // The delegate is read once into a local, so a concurrent setAirportDirectory cannot swap
        // it between the null check and the call.
        AirportDirectory findNearbyAirportsDelegate = getAirportDirectory();
        if (findNearbyAirportsDelegate != null) {
            return findNearbyAirportsDelegate.findNearbyAirports(findNearbyAirportsRequest);
        }
        else {
            // A missing endpoint surfaces as an unchecked exception rather than a SOAP fault, so
            // callers see the same failure for every operation.
            throw new RuntimeException("No AirportDirectory endpoint currently available");
        }
    }

    /**
     * Wrap the generated Web service call for getting an airport from an IATA identifier.
     * 
     * @throws RuntimeException AirportDirectory not available.
     */
    @Override
    public GetAirportResponse getAirportByIATA(@WebParam(name = "getAirportRequest", targetNamespace = "http://dortanex.com/location/airport/directory", partName = "getAirportRequest") final GetAirportRequest getAirportRequest) throws UnknownAirport {
        final AirportDirectory getAirportByIATADelegate = getAirportDirectory();
        if (getAirportByIATADelegate != null) {
            return getAirportByIATADelegate.getAirportByIATA(getAirportRequest);
        }
        else {
            throw new RuntimeException("No AirportDirectory endpoint currently available");
        }
    }

    /**
     * Wrap the generated Web service call for getting all the airports.
     * 
     * @throws RuntimeException AirportDirectory not available.
     */
    @Override
    public GetAllAirportsResponse getAllAirports(@WebParam(name = "getAllAirportsRequest", targetNamespace = "http://dortanex.com/location/airport/directory", partName = "getAllAirportsRequest") final GetAllAirportsRequest getAllAirportsRequest) {
        final AirportDirectory getAllAirportsDelegate = getAirportDirectory();
        if (getAllAirportsDelegate != null) {
            return getAllAirportsDelegate.getAllAirports(getAllAirportsRequest);
        }
        else {
            throw new RuntimeException("No AirportDirectory endpoint currently available");
        }
    }

    /**
     * Helper method to obtain the associated delegate component.
     * 
     * @return The delegate component.
     */
    public AirportDirectory getAirportDirectory() {
        // May return null when no endpoint has been wired; callers check for null rather than
        // trusting a prior setup.
        return this.delegateReference.get();
    }

    /**
     * Helper method to set the associated delegate component.
     * 
     * @param airportDirectory The delegate component.
     */
    public void setAirportDirectory(AirportDirectory airportDirectory) {
        logger.fine("Delegating to AirportDirectory service: " + airportDirectory);
        // The AtomicReference lets request threads read the delegate while activation or a rewire
        // replaces it, without locking; passing null effectively disables the proxy.
        this.delegateReference.set(airportDirectory);
    }

    /**
     * Reference to service availability.
     */
    private ServiceAvailability serviceAvailability = null;

    /**
     * Delegate component reference for easy access.
     */
    private AtomicReference<AirportDirectory> delegateReference = new AtomicReference<AirportDirectory>();

    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(AirportDirectoryProxy.class.getName());

}
