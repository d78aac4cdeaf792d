/*
 * Exposes the car rental vouchers operations through a proxy that forwards each call to a
 * swappable delegate. activate hands the component's configuration to a ConfigurationUtility,
 * which modified updates and deactivate stops. CarRentalVouchersEndpoint builds a web service
 * client from a WSDL address, whose parameter is tagged with the supplier.service.wsdl key, and
 * installs it as the delegate. The two voucher operations read the current delegate and fail with
 * an unchecked exception while none is set.
 */
package com.dortanex.integration.core.carrental.vouchers.impl;

import com.dortanex.carrental.vouchers.CarRentalVouchers;
import com.dortanex.carrental.vouchers.CheckInVoucherRequest;
import com.dortanex.carrental.vouchers.CheckInVoucherResponse;
import com.dortanex.carrental.vouchers.CheckOutNextAvailableVoucherRequest;
import com.dortanex.carrental.vouchers.CheckOutNextAvailableVoucherResponse;
import com.dortanex.carrental.vouchers.NoAvailableVoucherException;
import com.dortanex.carrental.vouchers.VoucherDoesNotExistException_Exception;
import com.dortanex.carrental.vouchers.VoucherNotCheckedOutException_Exception;
import com.dortanex.carrental.vouchers.VouchersImplService;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigKey;
import com.dortanex.integration.supplier.utilities.osgi.configuration.ConfigurationUtility;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import javax.jws.WebParam;
import javax.xml.namespace.QName;

/**
 * This Proxy component "publishes" the Car Rental Vouchers service as an OSGi service. It delegates to a web service
 * endpoint or to any other implementation of the <code>CarRentalVouchers</code> interface that has been set on it.
 */
public class CarRentalVouchersProxy implements CarRentalVouchers {

    /**
     * Assigned only in activate, so modified and deactivate rely on activate having run first, or
     * they hit a null reference.
     */
    private ConfigurationUtility configUtil;

    public void activate (Map<String, Object> configuration) {
        // "PT10S" is an ISO-8601 duration of ten seconds, used as the retry interval after a
        // failure.
        configUtil = ConfigurationUtility
                .configure(this)
                .usingValues(configuration)
                .runningTasksFrom(this)
                .retryOnFailureEvery("PT10S")
                .start();
    }

    public void modified (Map<String, Object> configuration) {
        // Trigger a reconfiguration
        configUtil.update(configuration);
    }

    public void deactivate () {
        // Shut down tasks
        configUtil.stop();
    }

    /**
     * A malformed address makes new URL throw, and any failure here propagates to the caller,
     * leaving the previous delegate in place.
     */
    public void CarRentalVouchersEndpoint (
            @ConfigKey("supplier.service.wsdl") String url) throws Exception {
        logger.fine("Wiring up to car rental vouchers service: " + url);
        // The QName's namespace and local part must match the service declared in the WSDL, or the
        // client cannot locate the port.
        VouchersImplService vouchersImplService = new VouchersImplService(new URL(url), new QName("http://dortanex.com/carrental/vouchers", "VouchersImplService"));
        CarRentalVouchers carRentalVouchers = vouchersImplService.getCarRentalVouchersPort();
        setCarRentalVouchers(carRentalVouchers);
    }
    /** Accessor for the service implementation we're delegating to. */
    public CarRentalVouchers getCarRentalVouchers () {
        return delegateReference.get();
    }

    /**
     * Replacing the delegate is immediately visible to threads calling the voucher operations,
     * because the reference is atomic.
     */
    public void setCarRentalVouchers (CarRentalVouchers carRentalVouchers) {
        logger.fine("Delegating to car rental vouchers service: " + carRentalVouchers);
        delegateReference.set(carRentalVouchers);
    }

    @Override
    public CheckOutNextAvailableVoucherResponse checkOutNextAvailableVoucher(@WebParam(name = "checkOutNextAvailableVoucherRequest", targetNamespace = "http://dortanex.com/carrental/vouchers", partName = "checkOutNextAvailableVoucherRequest") CheckOutNextAvailableVoucherRequest checkOutNextAvailableVoucherRequest) throws NoAvailableVoucherException {
        // Reading the delegate once into a local keeps the null check and the call on the same
        // instance, even if it is swapped concurrently.
        CarRentalVouchers carRentalVouchers = getCarRentalVouchers();
        if (carRentalVouchers != null) {
            return carRentalVouchers.checkOutNextAvailableVoucher(checkOutNextAvailableVoucherRequest);
        } else {
            // Unchecked because the interface method declares only NoAvailableVoucherException.
            throw new RuntimeException("No car rental vouchers endpoint currently available");
        }
    }


    @Override
    public CheckInVoucherResponse checkInVoucher(@WebParam(name = "checkInVoucherRequest", targetNamespace = "http://dortanex.com/carrental/vouchers", partName = "checkInVoucherRequest") CheckInVoucherRequest checkInVoucherRequest) throws VoucherNotCheckedOutException_Exception, VoucherDoesNotExistException_Exception {
        // Same single read as in checkOutNextAvailableVoucher, so a concurrent swap cannot slip
        // between the check and the call.
        CarRentalVouchers carRentalVouchers = getCarRentalVouchers();
        if (carRentalVouchers != null) {
            return carRentalVouchers.checkInVoucher(checkInVoucherRequest);
        } else {
            throw new RuntimeException("No car rental vouchers endpoint currently available");
        }
    }

    // The actual delegate for car rental vouchers requests
    private AtomicReference<CarRentalVouchers> delegateReference = new AtomicReference<>();

    private static final Logger logger = Logger.getLogger(CarRentalVouchersProxy.class
            .getName());
}
