package com.dortanex.integration.core.sync.broker.osgi;

import com.dortanex.communication.email.EmailAddress;
import com.dortanex.communication.email.EmailSender;
import com.dortanex.integration.core.sync.broker.ItineraryPushBroker;
import com.dortanex.integration.core.sync.broker.engine.DeliveryEngine;
import com.dortanex.integration.core.sync.broker.engine.Destinations;
import com.dortanex.integration.core.sync.broker.engine.impl.ReliablePersistentDeliveryEngine;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilter;
import com.dortanex.integration.itinerary.filter.ItineraryEventFilterAdmin;
import com.dortanex.itinerary.sync.service.soap.ItineraryDestination;
import com.dortanex.transit._2015a.object.identification.service.soap.IdentifierMapping;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;

/**
 * OSGi component that wires the broker to its collaborators and also serves as the Destinations
 * lookup the delivery engine uses to resolve destination URIs to services.
 */
@WebService(endpointInterface = "com.dortanex.transit._2014a.trip.events.service.soap.TripObserver")
public class Component extends ItineraryPushBroker implements Destinations {
  /**
   * Shadows nothing in the superclass state; activate passes the configured value on through
   * setBaseUrl, so this field is never assigned here.
   */
  private String baseUrl;

  /**
   * Invoked by the OSGi registry when this bundle is activated.
   * <p>
   * Reads the given configuration from the OSGi registry and creates/starts the
   * delivery engine.
   * 
   * @param configuration configuration given by the OSGi registry
   */
  public void activate(Map<String, Object> configuration) throws IOException {
    // The casts assume the configuration holds a String, a Long and an Integer; a value of another
    // type throws ClassCastException and activation fails.
    String storagePath = (String) configuration.get("reliable.storage.directory");
    Long retryDelay = (Long) configuration.get("reliable.retry.delay");
    Integer retryAttempts = (Integer) configuration.get("reliable.retry.attempts");
    Collection<EmailAddress> failureEmailAddresses = parseFailureEmailAddresses((String) configuration
        .get("reliable.failure.to.email"));
    EmailAddress emailFrom = parseEmailAddress((String) configuration.get("reliable.failure.from.email"));
    String baseUrl = (String) configuration.get("base.url");
    
    // Blank or missing storage directory falls back to /tmp/, so undelivered requests persist
    // there across restarts only if /tmp survives them.
    if(storagePath == null || storagePath.trim().length() == 0){
      storagePath = "/tmp/";
    }
    if(retryDelay == null) {
      // Retry delay defaults to 5000; the engine receives it as given, with no unit conversion
      // here.
      retryDelay = (long) 5000;
    }
    if(retryAttempts == null) {
      retryAttempts = 3;
    }

    // mkdir creates only the last path element and its result is ignored; an existing directory or
    // a missing parent goes unreported here.
    File f = new File(storagePath);
    f.mkdir();
    // This component is passed twice: once as the Destinations lookup and once as the broker
    // receiving engine callbacks. identifierMapping is whatever the container has bound by now,
    // possibly null.
    DeliveryEngine toUse = new ReliablePersistentDeliveryEngine(null, storagePath, this, identifierMapping, retryDelay, retryAttempts, this);

    // Email settings and base URL are set before start so that failures reported by the engine
    // right after starting already have recipients and links.
    setFailureToEmailAddresses(failureEmailAddresses);
    setFromAddress(emailFrom);
    setDeliveryEngine(toUse);
    setBaseUrl(baseUrl);
    
    toUse.start();
  }
  
  /**
   * Splits a comma list; each entry is trimmed, and an empty entry such as the middle of "a,,b"
   * becomes a null element in the result. A blank or missing value yields an immutable empty list.
   */
  private Collection<EmailAddress> parseFailureEmailAddresses(String configValue) {
    if (configValue != null && configValue.trim().length() > 0) {
      String[] emailAddresses = configValue.split(",");
      List<EmailAddress> failureEmailAddresses = new ArrayList<EmailAddress>();
      for (String anAddress : emailAddresses) {
        failureEmailAddresses.add(parseEmailAddress(anAddress));
      }

      return failureEmailAddresses;
    }
    return Collections.emptyList();
  }
  
  /**
   * Returns null for a missing or blank value rather than throwing, so a missing sender address
   * stays null.
   */
  private EmailAddress parseEmailAddress(String configValue) {
    if (configValue != null && configValue.trim().length() > 0) {
      return new EmailAddress(configValue.trim());
    }
    return null;
  }
  
  /**
   * Invoked when the OSGi container deactivated bundle.
   * <p>
   * Stops the delivery engine.
   *
   */
  public void deactivate() {
    // Waits at most 5 seconds for the engine to stop before deactivation continues.
    getDeliveryEngine().stop(5, TimeUnit.SECONDS);
  }
  
  /**
   * Invoked by the OSGi framework when the itinerary event filter is removed.
   * 
   * @param itineraryEventFilter
   */
  public void removeItineraryEventFilter(final ItineraryEventFilter itineraryEventFilter) {
    setItineraryEventFilter(null);
  }

  /**
   * Invoked by the OSGi framework when the itinerary event filter admin is removed.
   * 
   * @param itineraryEventFilterAdmin
   */
  public void removeItineraryEventFilterAdmin(final ItineraryEventFilterAdmin itineraryEventFilterAdmin) {
    setItineraryEventFilterAdmin(null);
  }

  @Override
  public ItineraryDestination getDestinationByUri(String destinationUri) {
    // Keys are the 'service.vendor' values recorded in addItineraryDestination; an unknown URI
    // returns null.
    return destinations.get(destinationUri);
  }
  
  /**
   * Invoked by the OSGi container when a destination is registered with the OSGi framework
   * 
   * <p>Simply stores a reference to the destination</p>
   * 
   * @param itineraryDestination
   * @param properties the service properties
   */
  @SuppressWarnings("rawtypes")
  public void addItineraryDestination(final ItineraryDestination itineraryDestination, final Map properties) {
    // Only destinations with a String 'service.vendor' are indexed; a second registration with the
    // same vendor replaces the first.
    if ((itineraryDestination != null) && (properties != null) && (properties.containsKey("service.vendor") && 
        (properties.get("service.vendor") instanceof String))) {
            
      String destinationUri = String.valueOf(properties.get("service.vendor"));
      logger.info("New Sync destination available: " + destinationUri);
      destinations.put(destinationUri, itineraryDestination);
      
      if ((itineraryDestination != null) &&
          properties != null &&
          properties.containsKey("service.name.external") &&
          (properties.get("service.name.external") instanceof String)) {
      }
      
    } else {
      logger.warning("Newly available itinerary destination does not specify a 'service.vendor' property, ignoring");
    }
    // Runs even when properties is null, in which case FINE logging throws NullPointerException.
    if (logger.isLoggable(Level.FINE)) {
      String info = "Properties of new Sync destination:\n";
      for (Object propName : properties.keySet()) {
        info += " " + propName + " = " + properties.get(propName) + "\n";
      }
      logger.fine(info);
    }
  }
  
  /**
   * Invoked by the OSGi container when a destination is unregistered from the OSGi framework
   * 
   * <p>Simply removes a reference to the destination</p>
   * 
   * @param itineraryDestination
   * @param properties the service registration properties
   */
  @SuppressWarnings("rawtypes")
  public void removeItineraryDestination(final ItineraryDestination itineraryDestination, final Map properties) {
    // Removal is keyed by vendor only, so it removes whatever destination is currently stored
    // under that vendor, even one registered later.
    if ((itineraryDestination != null) && (properties != null) && (properties.containsKey("service.vendor") && (properties.get("service.vendor") instanceof String))) {
      String destinationUri = String.valueOf(properties.get("service.vendor"));
      logger.info("Sync destination no longer available: " + destinationUri);
      destinations.remove(destinationUri);
    } else {
      logger.warning("No-longer-available itinerary destination does not specify a 'service.vendor' property, ignoring");
    }
  }
  
  /**
   * Invoked by the OSGi container when a identifer mapping exists.
   * <p>Store the reference to this identifier mapping.
   * 
   * @param identifierMapping is the identifer mapping
   */
  public void addIdentifierMapping(IdentifierMapping identifierMapping) {
    if (identifierMapping != null) {
      super.setIdentifierMapping(identifierMapping);
      logger.fine("Successfully added the identifier mapping interface.");
    }
    else
      logger.fine("Unsuccessfully added the identifier mapping interface.");
  }
  
  /**
   * Invoked by the OSGi container when an identifier mapping is unregistered from the OSGi framework
   * 
   * <p>Simply removes the reference to the identifier mapping</p>
   * 
   * @param identifierMapping
   * @param properties the service registration properties
   */
  @SuppressWarnings("rawtypes")
  public void removeIdentifierMapping(final IdentifierMapping identifierMapping, final Map properties) {
    // Any non-null unbind clears the mapping, whichever instance was bound.
    if (identifierMapping != null) {
      super.setIdentifierMapping(null);
      logger.info("Successfully removed the identifier mapping interface.");
    } else {
      logger.info("Unsuccessfully removed the identifier mapping interface.");
    }
  }
  
  @Override
  public void setItineraryEventFilter(final ItineraryEventFilter itineraryEventFilter) {
    logger.info("setItineraryEventFilter: " + itineraryEventFilter);
    super.setItineraryEventFilter(itineraryEventFilter);
  }
  
  @Override
  public void setItineraryEventFilterAdmin(ItineraryEventFilterAdmin itineraryEventFilterAdmin) {
    logger.info("setItineraryEventFilterAdmin: " + itineraryEventFilterAdmin);
    super.setItineraryEventFilterAdmin(itineraryEventFilterAdmin);
  }

  @Override
  public void setEmailSender(EmailSender emailSender) {
    super.setEmailSender(emailSender);
  }
  
  public void removeEmailSender(EmailSender emailSender) {
    super.setEmailSender(null);
  }
  
  @Override
  public void setBaseUrl(String baseUrl) {
    super.setBaseUrl(baseUrl);
  }
  
  /**
   * ConcurrentHashMap because container bind/unbind callbacks and engine lookups can run on
   * different threads.
   */
  private Map<String, ItineraryDestination> destinations = new ConcurrentHashMap<String, ItineraryDestination>();
  private static final Logger logger = Logger.getLogger(ItineraryPushBroker.class.getName());
}
