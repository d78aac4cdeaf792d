/*
 * Forwards the two supplier-code SOAP operations to a delegate port held in an atomic reference,
 * so the delegate can be swapped while requests run. activate builds a ConfigurationUtility from
 * the supplied map, with this object as the source of its tasks and a ten-second (ISO-8601
 * "PT10S") retry interval. setupVehicleHireDepotsEndpoint, bound to the "supplier.service.wsdl"
 * key, builds a JAX-WS client from that WSDL URL and installs its port as the delegate. Until a
 * delegate is set, every forwarded call fails with a RuntimeException.
 */
package com.dortanex.integration.core.vehiclehiredepots.impl;

import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForLocationRequest;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForLocationResponse;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForVehicleHireDepotsRequest;
import com.dortanex.vehicle.hire.depots.GetSupplierCodesForVehicleHireDepotsResponse;
import com.dortanex.vehicle.hire.depots.service.soap.UnknownSupplier;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepotsService;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.jws.WebParam;
import javax.xml.namespace.QName;

public class VehicleHireDepotsProxy implements VehicleHireDepots {

    /**
     * Must run before modified or deactivate, since both dereference configUtil, which stays null
     * until this assignment.
     */
    public void activate(Map<String, Object> configuration) {
        configUtil = ConfigurationUtility.configure(this)
                .usingValues(configuration)
                .runningTasksFrom(this)
                .retryOnFailureEvery("PT10S")
                .start();
    }

    public void modified(Map<String, Object> configuration) {
        configUtil.update(configuration);
    }

    public void deactivate() {
        configUtil.stop();
    }

    /**
     * Any UnknownSupplier thrown by the delegate reaches the caller unchanged; a missing delegate
     * gives an unchecked exception instead.
     */
    @Override
    public GetSupplierCodesForVehicleHireDepotsResponse getSupplierCodesForVehicleHireDepots(@WebParam(name = "getSupplierCodesForVehicleHireDepotsRequest", targetNamespace = "http://dortanex.com/vehicle/hire/depots", partName = "getSupplierCodesForVehicleHireDepotsRequest") GetSupplierCodesForVehicleHireDepotsRequest getSupplierCodesForVehicleHireDepotsRequest)
            throws UnknownSupplier {
        return getVehicleHireDepots().getSupplierCodesForVehicleHireDepots(getSupplierCodesForVehicleHireDepotsRequest);
    }

    @Override
    public GetSupplierCodesForLocationResponse getSupplierCodesForLocation(@WebParam(name = "getSupplierCodesForLocationRequest", targetNamespace = "http://dortanex.com/vehicle/hire/depots", partName = "getSupplierCodesForLocationRequest") GetSupplierCodesForLocationRequest getSupplierCodesForLocationRequest)
            throws UnknownSupplier {
        return getVehicleHireDepots().getSupplierCodesForLocation(getSupplierCodesForLocationRequest);
    }

    /**
     * new URL throws on a malformed string before the delegate is touched, so the earlier
     * delegate, if any, stays in use; the QName must match the service name declared in the WSDL.
     */
    public void setupVehicleHireDepotsEndpoint(@ConfigKey("supplier.service.wsdl") String url) throws Exception {
        logger.fine("Wiring up vehicle hire depots service: " + url);

        VehicleHireDepotsService srv = new VehicleHireDepotsService(
                new URL(url),
                new QName("http://dortanex.com/vehicle/hire/depots/service/soap",
                        "VehicleHireDepotsService"));

        setVehicleHireDepots(srv.getVehicleHireDepotsSOAP());
    }

    /**
     * Reads the reference once, so the null check and the returned value refer to the same
     * delegate even if another thread replaces it meanwhile.
     */
    public VehicleHireDepots getVehicleHireDepots() {
        VehicleHireDepots delegate = delegateReference.get();

        if (delegate == null) {
            throw new RuntimeException("Underlying VehicleHireDepots web service not ready (null reference)");
        }

        return delegate;
    }

    /**
     * Passing null here makes each later forwarded call fail in getVehicleHireDepots.
     */
    public void setVehicleHireDepots(VehicleHireDepots vehicleHireDepots) {
        logger.fine("Delegating to VehicleHireDepots service: " + vehicleHireDepots);
        delegateReference.set(vehicleHireDepots);
    }

    private ConfigurationUtility configUtil;
    /**
     * Starts empty, which is the "not ready" state checked on every call.
     */
    private AtomicReference<VehicleHireDepots> delegateReference = new AtomicReference<VehicleHireDepots>();
    private static final Logger logger = Logger.getLogger(VehicleHireDepotsProxy.class.getName());
}
