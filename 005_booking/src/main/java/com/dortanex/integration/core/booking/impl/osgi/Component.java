package com.dortanex.integration.core.booking.impl.osgi;

import com.dortanex.integration.core.booking.impl.BookingBrokerImpl;
import com.dortanex.transit._2008a.booking.BookingRequest;
import com.dortanex.transit._2008a.booking.BookingResponse;
import com.dortanex.transit._2008a.booking.ObjectFactory;
import com.dortanex.transit._2008a.booking.servicesoap.InsufficientInformation;
import com.dortanex.transit._2008a.booking.servicesoap.PolicyViolation;
import com.dortanex.transit._2008a.booking.servicesoap.QuoteHasExpired;
import com.dortanex.transit._2008a.booking.servicesoap.SupplierMustBeAvailable;
import com.dortanex.transit._2008a.booking.servicesoap.SupplierMustBeProvided;
import com.dortanex.transit._2008a.booking.servicesoap.TermsAndConditionsNotAccepted;
import com.dortanex.transit._2008a.jaxb.TransITJAXBContext;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.supplierssoap.Supplier;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.logging.LogMessage;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;

import org.osgi.service.component.ComponentContext;

/**
 * Publishes this OSGi component as the BookingBroker web service, wrapping BookingBrokerImpl with
 * service binding and message logging.
 */
@WebService(endpointInterface = "com.dortanex.transit._2008a.booking.servicesoap.BookingBroker")
public class Component extends BookingBrokerImpl {
  public Component() {
  }

  public void activate(ComponentContext ctx, Map<String, Object> configuration) {
    // Activation applies the initial configuration through the same path as later updates, so both
    // follow one set of rules.
    modified(configuration);
  }

  public void modified(Map<String, Object> configuration) {
    logger.fine("Reconfiguring");
    logger.finer("Provided configuration: " + configuration);
    // When the key is absent the supplier timeout keeps its previous value; configuration updates
    // never reset it.
    if (configuration.containsKey("supplier.timeout")) {
      try {
        // Uses toString() so both a Long and a numeric String work, e.g. "30000" sets 30000. A
        // value that fails to parse is logged and ignored, leaving the timeout as it was.
        super.setSupplierTimeout(Long.parseLong(configuration.get("supplier.timeout").toString()));
      } catch (Exception e) {
        logger.warning("Incorrect value (long required) for 'supplier.timeout': " + e);
      }
    }
  }

  public void deactivate(ComponentContext ctx) {
  }

  /**
   * This method is bound to the Suppliers service and integrates the availability of new Suppliers
   *
   * @param supplier
   * @param properties
   *          Expects at least a 'service.vendor' property; the value of which is the Supplier's Uri
   */
  public void addSupplier(Supplier supplier, Map properties) {
    // Requires a String 'service.vendor' property because it is the key in the suppliers map. A
    // supplier without it is never registered and cannot be booked.
    if (supplier != null && properties != null && properties.containsKey("service.vendor") && (properties.get("service.vendor") instanceof String)) {
      String supplierUri = String.valueOf(properties.get("service.vendor"));
      logger.info("New supplier available (booking): " + supplierUri);

      // A second supplier with the same vendor URI replaces the first one.
      super.getSuppliers().put(supplierUri, supplier);
      // The external name is optional and only recorded for suppliers accepted above.
      if (supplier != null && properties != null && properties.containsKey("service.name.external") && (properties.get("service.name.external") instanceof String)) {
        super.getSupplierExternalNames().put(supplierUri, (String) properties.get("service.name.external"));
      }
    } else {
      logger.warning("Newly available supplier does not specify a 'service.vendor' property, ignoring");
    }

    // TODO REVISIT: consider initialising/updating meta-data
    if (properties != null && logger.isLoggable(Level.FINER)) {
      String info = "Properties of new supplier:\n";
      for (Object propName : properties.keySet()) {
        info += " " + propName + " = " + properties.get(propName) + "\n";
      }
      logger.fine(info);
    }
  }

  /**
   * This method is bound to the Suppliers service and integrates the removal of no-longer available Suppliers
   *
   * @param supplier
   * @param properties
   *          Expects at least a 'service.vendor' property; the value of which is the Supplier's Uri
   */
  public void removeSupplier(Supplier supplier, Map properties) {
    if (supplier != null && properties != null && properties.containsKey("service.vendor") && (properties.get("service.vendor") instanceof String)) {
      String supplierUri = String.valueOf(properties.get("service.vendor"));
      logger.fine("Supplier no longer available for booking: " + supplierUri);

      // Drops the supplier only while it is the one registered under that URI, so a newer one that
      // replaced it stays. Any external name stays in getSupplierExternalNames().
      super.getSuppliers().remove(supplierUri, supplier);
    } else {
      logger.warning("No-longer-available supplier dis not specify a 'service.vendor' property, ignoring");
    }
  }

  /**
   * This method is bound to the Persistence service.
   * The BookingBroker assumes that there will always be only
   * one Persistence service available in the Framework.
   */
  public void setPersistence(Persistence persistence, Map properties) {
    logger.fine("Persistence service available");
    // Each bind replaces the reference held by the base class; with only one provider expected, no
    // list is kept.
    super.setPersistence(persistence);
  }

  /**
   * This method is bound to the Persistence service.
   */
  public void unsetPersistence(Persistence persistence, Map properties) {
    logger.fine("Persistence service no longer available (booking calls will probably fail)");
    // Clears the reference unconditionally, so booking runs without persistence until another
    // service is bound.
    super.setPersistence(null);
  }

  /**
   * This method is bound to the PurchaseControlDirectory service.
   * The BookingBroker assumes that there will always be only
   * one PurchaseControlDirectory service available in the Framework.
   */
  public void setPurchaseControlDirectory(PurchaseControlDirectory purchaseControlDirectory, Map properties) {
    logger.fine("PurchaseControlDirectory service available");
    super.setPurchaseControlDirectory(purchaseControlDirectory);
  }

  /**
   * This method is bound to the PurchaseControlDirectory service.
   */
  public void unsetPurchaseControlDirectory(PurchaseControlDirectory purchaseControlDirectory, Map properties) {
    logger.fine("PurchaseControlDirectory service no longer available (payment calls will probably fail)");
    super.setPurchaseControlDirectory(null);
  }

  /**
   * This method is bound to the PurchaseControl service.
   * The BookingBroker assumes that there will always be only
   * one PurchaseControl service available in the Framework.
   */
  public void setPurchaseControl(PurchaseControl purchaseControl, Map properties) {
    logger.fine("PurchaseControl service available");
    super.setPurchaseControl(purchaseControl);
  }

  /**
   * This method is bound to the PurchaseControl service.
   */
  public void unsetPurchaseControl(PurchaseControl purchaseControl, Map properties) {
    logger.fine("PurchaseControl service no longer available (payment calls will probably fail)");
    super.setPurchaseControl(null);
  }

  @Override
  public BookingResponse bookTravelArrangement(BookingRequest request) throws InsufficientInformation, PolicyViolation, TermsAndConditionsNotAccepted, QuoteHasExpired, SupplierMustBeAvailable, SupplierMustBeProvided {
    ObjectFactory objectFactory = new ObjectFactory();
    // Logs the request before delegating, so it is recorded even if booking throws one of the
    // declared faults. In that case no outbound message is logged.
    LogMessage.log(Direction.Inbound, objectFactory.createBookingRequest(request), TransITJAXBContext.getContext(), null);
    BookingResponse response = super.bookTravelArrangement(request);
    LogMessage.log(Direction.Outbound, objectFactory.createBookingResponse(response), TransITJAXBContext.getContext(), null);
    return response;

  }

  /**
   * Shares the logger name of BookingBrokerImpl, so this component's messages and the base class's
   * are filtered and configured together.
   */
  private final static Logger logger = Logger.getLogger(BookingBrokerImpl.class.getName());
}
// TODO: check whether factory/publish/activation/deactivation works
// TODO: check whether complete configuration/update works
// TODO: consider reinstalling proxies (web service per supplier, or pooling proxies)
