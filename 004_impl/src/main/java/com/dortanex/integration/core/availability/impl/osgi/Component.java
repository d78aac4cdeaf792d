package com.dortanex.integration.core.availability.impl.osgi;

import com.dortanex.integration.core.availability.impl.AvailabilityBrokerImpl;
import com.dortanex.integration.core.availability.impl.QuoteRequestProcessor;
import com.dortanex.integration.core.availability.impl.QuoteResponseProcessor;
import com.dortanex.integration.core.availability.impl.processors.request.AddMissingURIs;
import com.dortanex.integration.core.availability.impl.processors.response.CalculateBenchmarks;
import com.dortanex.integration.core.availability.impl.processors.response.EnrichServiceProviders;
import com.dortanex.integration.core.availability.impl.processors.response.LinkSimiliarAccommodationServicesToQuotes;
import com.dortanex.integration.core.availability.impl.processors.response.OrderResults;
import com.dortanex.integration.core.availability.impl.processors.response.RemovePublicServicesWithCheaperPrivate;
import com.dortanex.integration.core.availability.impl.processors.response.RemoveServicesCommencingInPast;
import com.dortanex.integration.core.availability.impl.processors.response.RemoveServicesWithNoQuotes;
import com.dortanex.integration.core.availability.impl.processors.response.RestrictToRequestedTimeWindow;
import com.dortanex.serviceprovider.directory.servicesoap.ServiceProviderDirectory;
import com.dortanex.transit._2008a.availability.ObjectFactory;
import com.dortanex.transit._2008a.availability.QuoteRequest;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.servicesoap.InsufficientInformation;
import com.dortanex.transit._2008a.availability.servicesoap.MalformedAvailabilityRequest;
import com.dortanex.transit._2008a.availability.servicesoap.PolicyViolation;
import com.dortanex.transit._2008a.companyserviceproviderprefs.serviceesoap.CompanyServiceProviderPrefs;
import com.dortanex.transit._2008a.jaxb.TransITJAXBContext;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.supplierssoap.Supplier;
import com.dortanex.xml.ws.confabulation.Direction;
import com.dortanex.xml.ws.confabulation.handlers.logging.LogMessage;

import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;

import org.osgi.service.component.ComponentContext;

/**
 * OSGi integration of the quoter. It also wraps the actual quoting functionality.
 */
@WebService(endpointInterface = "com.dortanex.transit._2008a.availability.servicesoap.AvailabilityBroker")
public class Component extends AvailabilityBrokerImpl
{

    /**
     * This is called by the OSGi framework when this component is activated. This should populate the chain of
     * processors which should be used to handle the specfiic message activities. Each processor should be provided
     * with all the services they need to access.
     *
     * @param ctx The component context.
     */
    public void activate(ComponentContext ctx, Map<String, Object> configuration)
    {
        // Request chain holds only the URI filler; request processors run before any supplier is
        // called.
        super.setRequestChain(new ArrayList<QuoteRequestProcessor>()
            {
                {
                    add(new AddMissingURIs());
                }
            });

        // Order matters: URIs are filled first, filters drop services outside the window, in the
        // past or without quotes, and only then are benchmarks, links, private-over-public removal
        // and ordering done on what remains. Enrichment is last and is the shared instance whose
        // directory the set/unset methods swap.
        super.setResponseChain(new ArrayList<QuoteResponseProcessor>()
            {
                {
                    add(new com.dortanex.integration.core.availability.impl.processors.response.AddMissingURIs());
                    add(new RestrictToRequestedTimeWindow());
                    add(new RemoveServicesCommencingInPast());
                    add(new RemoveServicesWithNoQuotes());
                    add(new CalculateBenchmarks());
                    add(new LinkSimiliarAccommodationServicesToQuotes());
                    add(new RemovePublicServicesWithCheaperPrivate());
                    add(new OrderResults());
                    add(serviceProviderEnrichment);
                }
            });

        // Applies the initial configuration through the same path used for later changes, so the
        // timeout is set on activation too.
        modified(configuration);
    }

    /**
     * This method is called by the OSGi framework if the config admin notified the component that configuration
     * changes are available for it.
     *
     * @param configuration The new configuration.
     */
    public void modified(Map<String, Object> configuration)
    {
        logger.fine("Reconfiguring");
        logger.finer("Provided configuration: " + configuration);

        // A missing key leaves the current timeout as it is; a value that does not parse as a long
        // is logged and also leaves it unchanged, e.g. "30s" is rejected while "30000" is
        // accepted.
        if (configuration.containsKey("supplier.timeout"))
            try
            {
                super.setSupplierTimeout(Long.parseLong(configuration.get("supplier.timeout").toString()));
            }
            catch (Exception e)
            {
                logger.warning("Incorrect value (long required) for 'supplier.timeout': " + e);
            }
    }

    /**
     * This is called by the OSGi framework when this component is deactivated.
     *
     * @param ctx The component context.
     */
    public void deactivate(ComponentContext ctx)
    {
    }

    /**
     * This is called by the OSGi framework when a new supplier implementation is availabe to the system. We will add
     * this supplier's URI and reference to the supplier map.
     *
     * @param supplier   The supplier.
     * @param properties The properties associated with the supplier reference. This includes the URI of the supplier
     *                   and optionally its external name.
     */
    public void addSupplier(Supplier supplier, Map properties)
    {
        // Suppliers are keyed by the String 'service.vendor' property; one without it, or with a
        // non-String value, is not registered. Registering a second supplier with the same vendor
        // replaces the first.
        if (supplier != null && properties != null && properties.containsKey("service.vendor") && properties.get("service.vendor") instanceof String)
        {
            String supplierUri = String.valueOf(properties.get("service.vendor"));
            logger.info("New supplier available (quoting): " + supplierUri);
            super.getSuppliers().put(supplierUri, supplier);
            // The external name is optional and only recorded for a supplier that was registered.
            if (supplier != null && properties != null && properties.containsKey("service.name.external") && properties.get("service.name.external") instanceof String)
                super.getSupplierExternalNames().put(supplierUri, (String) properties.get("service.name.external"));
        }
        else
        {
            logger.warning("Newly available supplier does not specify a 'service.vendor' property, ignoring");
        }

        // Dumps every property at FINER, even when the supplier was rejected, to help diagnose
        // registration problems.
        if (properties != null && logger.isLoggable(Level.FINER))
        {
            String info = "Properties of new supplier:\n";

            for (Object propName : properties.keySet())
                info += " " + propName + " = " + properties.get(propName) + "\n";

            logger.fine(info);
        }
    }

    /**
     * This is called by the OSGi framework when a supplier implemenation is no longer available to the system. We will
     * remove this supplier's URI and reference from the supplier map.
     *
     * @param supplier   The supplier.
     * @param properties The properties associated with the supplier reference. This includes the URI of the supplier.
     */
    public void removeSupplier(Supplier supplier, Map properties)
    {
        // Only this supplier is dropped: a newer one registered under the same URI stays. Any
        // external name stays in its map.
        if (supplier != null && properties != null && properties.containsKey("service.vendor") && properties.get("service.vendor") instanceof String)
        {
            String supplierUri = String.valueOf(properties.get("service.vendor"));
            logger.info("Supplier no longer available: " + supplierUri);
            super.getSuppliers().remove(supplierUri, supplier);
        }
        else
        {
            logger.warning("No-longer-available supplier dis not specify a 'service.vendor' property, ignoring");
        }
    }

    /**
     * Whenever we get an availability request, we need access to persistence so we can load associated persisted
     * objects. When we get a new persistence object, we pass it on to the broker.
     *
     * @param persistence The new persistence object.
     * @param properties  The metadata associated with this reference. We're not interested.
     */
    public void setPersistence(Persistence persistence, Map properties)
    {
        logger.fine("Persistence service available");
        super.setPersistence(persistence);
    }

    /**
     * Same as {@link #setPersistence(com.dortanex.transit._2008a.persistencesoap.Persistence, java.util.Map)} this
     * is called when the previous persistence service is no longer available. When this method is called we'll remove
     * the supplied persistence instance and pass a {@code null} value in its place, effectively indicating that any
     * persistence requests will fail.
     *
     * @param persistence The persistence service.
     * @param properties  The metadata associated with this reference. We're not interested.
     */
    public void unsetPersistence(Persistence persistence, Map properties)
    {
        logger.fine("Persistence service no longer available (availability calls will probably fail)");
        // A null persistence is passed on, so quote calls after this will likely fail rather than
        // be refused here.
        super.setPersistence(null);
    }

    /**
     * In a similar way to the persistence service, we need access to the SPD sevice for doing those necessary
     * additional lookups. As per the other services, this makes available our
     * {@link com.dortanex.integration.core.availability.impl.processors.response.EnrichServiceProviders} process
     * with a SPD sevice instance.
     *
     * @param serviceProviderDirectory The said SPD service.
     * @param properties               The metadata associated with the service.
     */
    public void setServiceProviderDirectory(ServiceProviderDirectory serviceProviderDirectory, Map properties)
    {
        logger.fine("ServiceProviderDirectory service available");
        serviceProviderEnrichment.setServiceProviderDirectory(serviceProviderDirectory);
    }

    /**
     * This method is used to supply the {@link com.dortanex.integration.core.availability.impl.processors.response.EnrichServiceProviders}
     * with a {@code null} value, therefore making it impossible to add service provider information to results.
     *
     * @param serviceProviderDirectory The said SPD service.
     * @param properties               The metadata associated with the service.
     */
    public void unsetServiceProviderDirectory(ServiceProviderDirectory serviceProviderDirectory, Map properties)
    {
        logger.fine("ServiceProviderDirectory service no longer available (availability results will be sparse)");
        // Enrichment keeps running, but with a null directory the results carry no provider
        // details.
        serviceProviderEnrichment.setServiceProviderDirectory(null);
    }

    /**
     * This method is called when we get access to the Company Service Provider Preferences implementation.
     *
     * @param companyServiceProviderPrefs The said service provider preferences service.
     * @param properties                  The metadata associated with the service.
     */
    public void setCompanyServiceProviderPrefs(CompanyServiceProviderPrefs companyServiceProviderPrefs, Map properties)
    {
        logger.fine("CompanyServiceProviderPrefs service available");
        setCompanyServiceProviderPrefs(companyServiceProviderPrefs);
    }

    /**
     * This method is used to signal that we no longer have access to the service provider preferences service.
     *
     * @param companyServiceProviderPrefs The service provider preferences service.
     * @param properties                  The metadata associated with the service.
     */
    public void unsetCompanyServiceProviderPrefs(CompanyServiceProviderPrefs companyServiceProviderPrefs, Map properties)
    {
        logger.fine("CompanyServiceProviderPrefs service no longer available (availability results will be sparse)");
        setCompanyServiceProviderPrefs(null);
    }

    /**
     * This overrides the inherited method to log the request and response messages.
     */
    @Override
    public QuoteResponse getQuote(QuoteRequest request)
        throws InsufficientInformation, MalformedAvailabilityRequest, PolicyViolation
    {
        ObjectFactory objectFactory = new ObjectFactory();
        // Request and response are logged around the inherited call; if super.getQuote throws,
        // only the inbound message is logged.
        LogMessage.log(Direction.Inbound, objectFactory.createQuoteRequest(request), TransITJAXBContext.getContext(), null);
        QuoteResponse response = super.getQuote(request);
        LogMessage.log(Direction.Outbound, objectFactory.createQuoteResponse(response), TransITJAXBContext.getContext(), null);
        return response;
    }

    /**
     * Enriches service provider information in responses.
     */
    private EnrichServiceProviders serviceProviderEnrichment = new EnrichServiceProviders();

    /**
     * Shares the broker's logger name, so this class's messages appear under
     * AvailabilityBrokerImpl.
     */
    private static final Logger logger = Logger.getLogger(AvailabilityBrokerImpl.class.getName());

}
