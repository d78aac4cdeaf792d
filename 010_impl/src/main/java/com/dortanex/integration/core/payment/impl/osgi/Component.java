/*
 * Runs the payment broker as a component and a SOAP endpoint. It passes its configuration and its
 * bound collaborators on to the inherited broker logic through superclass setters and the supplier
 * map. The methods follow the shape of OSGi component lifecycle and service bind/unbind callbacks:
 * activation and reconfiguration read the timeout, suppliers are keyed by vendor, and the three
 * single services are set or cleared. Payment calls are logged on the way in and out around the
 * inherited processing.
 */
package com.dortanex.integration.core.payment.impl.osgi;

import com.dortanex.integration.core.payment.impl.PaymentBrokerImpl;
import com.dortanex.transit._2008a.jaxb.TransITJAXBContext;
import com.dortanex.transit._2008a.payment.servicesoap.UnknownInvoice;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.settlement.ObjectFactory;
import com.dortanex.transit._2008a.settlement.PaymentRequest;
import com.dortanex.transit._2008a.settlement.PaymentResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.logging.LogMessage;

import java.util.Map;
import java.util.logging.Logger;

import javax.jws.WebService;

import org.osgi.service.component.ComponentContext;

/**
 * The endpoint interface annotation makes the web service contract come from the PaymentBroker
 * interface rather than from this class's public methods.
 */
@WebService(endpointInterface="com.dortanex.transit._2008a.payment.servicesoap.PaymentBroker")
public class Component extends PaymentBrokerImpl
{
    /**
     * Activation reuses the reconfiguration path so that first-time and later settings are handled
     * identically; the context is not used.
     */
    public void activate(ComponentContext ctx, Map<String,Object> configuration)
    {
        this.modified(configuration);
    }

    /**
     * Only 'supplier.timeout' is read, and a missing key leaves the current timeout as it was. The
     * value goes through toString, so both a Long 5000 and the string "5000" give 5000. A
     * non-numeric or null value is caught, logged as a warning, and leaves the old timeout in
     * place.
     */
    public void modified(Map<String,Object> configuration)
    {
        logger.fine("Reconfiguring");
        logger.finer("Provided configuration: " + configuration);

        // supplier timeout
        if(configuration.containsKey("supplier.timeout"))
        {
            try
            {
                super.setSupplierTimeout(Long.parseLong(configuration.get("supplier.timeout").toString()));
            }
            catch(Exception e)
            {
                logger.warning("Incorrect value (long required) for 'supplier.timeout': " + e);
            }
        }
    }

    /**
     * Nothing is released here; suppliers and services stay set in the superclass.
     */
    public void deactivate(ComponentContext ctx)
    {
    }

    /**
     * Suppliers are keyed by their 'service.vendor' string, and a non-String vendor is ignored
     * with a warning. A second supplier with the same vendor replaces the first in the map.
     */
    public void addSupplier(Supplier supplier, Map properties)
    {
        if(supplier != null && properties != null && properties.containsKey("service.vendor") && properties.get("service.vendor") instanceof String)
        {
            String supplierUri = String.valueOf(properties.get("service.vendor"));
            logger.fine("New supplier available for payments: " + supplierUri);
            super.getSuppliers().put(supplierUri, supplier);
        }
        else
        {
            logger.warning("Newly available supplier does not specify a 'service.vendor' property, ignoring");
        }
    }

    public void removeSupplier(Supplier supplier, Map properties)
    {
        if(supplier != null && properties != null && properties.containsKey("service.vendor") && properties.get("service.vendor") instanceof String)
        {
            String supplierUri = String.valueOf(properties.get("service.vendor"));
            logger.fine("Supplier no longer available for payments: " + supplierUri);
            // Only this supplier is removed, so one registered later under the same vendor stays.
            super.getSuppliers().remove(supplierUri, supplier);
        }
        else
        {
            logger.warning("No-longer-available supplier dis not specify a 'service.vendor' property, ignoring");
        }
    }

    public void setPersistence(Persistence persistence, Map properties)
    {
        logger.fine("Persistence service available");
        super.setPersistence(persistence);
    }

    /**
     * This clears the persistence service without comparing it to the instance passed in.
     */
    public void unsetPersistence(Persistence persistence, Map properties)
    {
        logger.fine("Persistence service no longer available (payment calls will probably fail)");
        super.setPersistence(null);
    }

    public void setPurchaseControlDirectory(PurchaseControlDirectory purchaseControlDirectory, Map properties)
    {
        logger.fine("PurchaseControlDirectory service available");
        super.setPurchaseControlDirectory(purchaseControlDirectory);
    }

    public void unsetPurchaseControlDirectory(PurchaseControlDirectory purchaseControlDirectory, Map properties)
    {
        logger.fine("PurchaseControlDirectory service no longer available (payment calls will probably fail)");
        super.setPurchaseControlDirectory(null);
    }

    public void setPurchaseControl(PurchaseControl purchaseControl, Map properties)
    {
        logger.fine("PurchaseControl service available");
        super.setPurchaseControl(purchaseControl);
    }

    public void unsetPurchaseControl(PurchaseControl purchaseControl, Map properties)
    {
        logger.fine("PurchaseControl service no longer available (payment calls will probably fail)");
        super.setPurchaseControl(null);
    }

    /**
     * The request and response are wrapped as JAXB elements so that they can be logged with the
     * shared TransIT context. If the superclass throws UnknownInvoice, only the inbound message
     * has been logged.
     */
    @Override
    public PaymentResponse processPayment(PaymentRequest request) throws UnknownInvoice
    {
        ObjectFactory objectFactory = new ObjectFactory();

        LogMessage.log(Direction.Inbound, objectFactory.createPaymentRequest(request), TransITJAXBContext.getContext(), null);

        PaymentResponse response = super.processPayment(request);

        LogMessage.log(Direction.Outbound, objectFactory.createPaymentResponse(response), TransITJAXBContext.getContext(), null);

        return response;
    }

    /**
     * The logger takes the superclass's name, so this wrapper's messages appear under the broker
     * implementation's logging category.
     */
    private static final Logger logger = Logger.getLogger(PaymentBrokerImpl.class.getName());
}
