package com.dortanex.integration.sync.norrito.uapi.adaptor.osgi;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
import com.dortanex.integration.sync.norrito.uapi.adaptor.AdaptorImpl;
import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.AutoInvoiceProxy;
import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.NorritoUAPIInterface;
import com.dortanex.integration.sync.norrito.uapi.adaptor.proxy.NorritoUAPIProxy;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.suppliers.credentialssoap.CredentialsManager;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;

import java.net.URL;
import java.util.Map;
import java.util.logging.Logger;

import org.osgi.framework.BundleContext;

/**
 * OSGi component that wires the adaptor to its supplier endpoints and to the services it depends
 * on. Every unset callback clears the matching reference in the superclass, so the adaptor has to
 * cope with a null dependency between an unbind and the next bind.
 */
public class Component extends AdaptorImpl {

    /***********************************************************************************/
    /*******************************OSGi component lifecycle****************************/
    /***********************************************************************************/
    private ConfigurationUtility configUtil;

    /**
     * Activate event, called by OSGi container once the bundle has been started
     *
     * @param ctx the bundle context
     */
    public void activate(BundleContext ctx, Map<String, Object> configuration) {
        // Configuration values are passed to the utility, which invokes the @ConfigKey methods on
        // this object (such as setupEndpoint) and retries a failed run every 15 seconds ("PT15S"
        // is an ISO-8601 duration). Because of this, a supplier endpoint can be unset for a while
        // after activation.
        configUtil = ConfigurationUtility.configure(this).usingValues(configuration).runningTasksFrom(this).retryOnFailureEvery("PT15S").start();
    }
    
    /**
     * Methods that configure the connection to the supplier.
     */
    @SuppressWarnings("javadoc")
    public void setupEndpoint(
            @ConfigKey("supplier.service.soap") String supplierEndPoint,
            @ConfigKey("supplier.autoinvoice.wsdl.sessioncreate.url") String sessionCreateUrl,
            @ConfigKey("supplier.autoinvoice.wsdl.sessionclose.url") String sessionCloseUrl,
            @ConfigKey("supplier.autoinvoice.wsdl.cryptic.url") String crypticUrl) throws Exception {

        // Create the interface to the Norrito UAPI
        NorritoUAPIInterface norritoUAPIInterface = new NorritoUAPIProxy(supplierEndPoint);
        // The UAPI interface is set before the AutoInvoice URLs are parsed. If one of those URLs
        // is malformed, the UAPI proxy is already in place but the AutoInvoice proxy is not.
        super.setNorritoUAPIInterface(norritoUAPIInterface);

        // setup the AutoInvoice connection interface
        super.setAutoInvoice(new AutoInvoiceProxy(new URL(sessionCreateUrl), new URL(sessionCloseUrl), new URL(crypticUrl)));

    }
    /**
     * Stop Event, called by OSGi container before the service is stopped
     */
    public void deactivate() {
        // This relies on activate having assigned configUtil. If deactivate is called without a
        // prior activate, it throws a NullPointerException.
        configUtil.stop();
    }

    /**
     * Modified event, called by OSGi container if the configuration parameters change.
     *
     * @param configuration the new configuration values
     */
    public void modified(Map<String, Object> configuration) {
        // New configuration goes to the same utility, which runs the configured methods again.
        // setupEndpoint therefore replaces both proxies whenever the configuration changes.
        configUtil.update(configuration);
    }


    public void setPersistence(Persistence persistence, Map properties){
    	logger.fine("Persistence service available");
    	super.setPersistence(persistence);
    }
    
    public void unsetPersistence(Persistence persistence, Map properties){
    	logger.warning("Persistence service no longer available (availability calls will probably fail)");
    	super.setPersistence(null);
    }
    
    public void setCredentialsManager(CredentialsManager credentialsManager, Map properties){
    	logger.info("CredentialsManager service available");
    	super.setCredentialsManager(credentialsManager);
    }
    
    public void unsetCredentialsManager(CredentialsManager credentialsManager, Map properties){
    	logger.fine("CredentialsManager service no longer available");
    	super.setCredentialsManager(null);
    }
    
    public void setAirportDirectory(AirportDirectory airportDirectory, Map properties) {
        logger.info("AirportDirectory service available");
    	super.setAirportDirectory(airportDirectory);
    }
    
    public void unsetAirportDirectory(AirportDirectory airportDirectory, Map propeties) {
    	logger.fine("AirportDirectory service no longer available");
    	super.setAirportDirectory(null);
    }
    
    /**
     * Add the identifier mapping interface. The adaptor needs this to lookup the supplier identifiers and map them back
     * to consumer identifiers.
     *
     * @param identifierMapping a reference to the interface
     */
    public void addIdentifierMapping(IdentifierMapping identifierMapping) {
        // A null reference does not clear the existing mapping; it is only logged.
        if(identifierMapping != null) {
            super.setIdentifierMapping(identifierMapping);
            logger.fine("Successfully added the identifier mapping interface.");
        } else {
            logger.fine("Unsuccessfully added the identifier mapping interface.");
        }
    }

    /**
     * Remove the identifier mapping interface.
     *
     * @param identifierMapping a reference to the interface
     */
    public void removeIdentifierMapping(IdentifierMapping identifierMapping, Map properties) {
        // The mapping is cleared only when the reference being removed is non-null. The reference
        // is not compared with the one currently held.
        if(identifierMapping != null) {
            super.setIdentifierMapping(null);
            logger.info("Successfully removed the identifier mapping interface.");
        } else {
            logger.info("Unsuccessfully removed the identifier mapping interface.");
        }
    }
    
    /**
     * Set the VehicleHireDepots interface
     *
     * @param vehicleHireDepots the vehicle hire depots service
     * @see com.dortanex.integration.sync.norrito.uapi.adaptor.AdaptorImpl#setVehicleHireDepots(com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots)
     */
    @Override
    public void setVehicleHireDepots(VehicleHireDepots vehicleHireDepots) {
        logger.fine("VehicleHireDepots service available");
        super.setVehicleHireDepots(vehicleHireDepots);
    }
    public void unsetVehicleHireDepots(VehicleHireDepots vehicleHireDepots) {
        logger.fine("VehicleHireDepots service no longer available");
        super.setVehicleHireDepots(null);
    }


    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(AdaptorImpl.class.getName());
}
