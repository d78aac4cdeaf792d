/*
 * Looks up payment indicators for a client in an ObjectMap loaded from XML and drops those whose
 * relevance constraint fails against an event context. For a quote, the options left after
 * filtering replace the quote's settlement options, using a quote event context. For an invoice, a
 * booking event context filters a copy of the given options. Their distinct mechanisms and their
 * earliest resolved end time then become the invoice's settlement mechanisms and settle-by date.
 * The map and the constraint evaluator are set once per instance and shared by every call.
 */
package com.dortanex.integration.supplier.utilities.settlement.impl;

import com.dortanex.integration.supplier.utilities.map.ObjectMap;
import com.dortanex.integration.supplier.utilities.map.ObjectMapFactory;
import com.dortanex.integration.supplier.utilities.settlement.EventContextProducerFactory;
import com.dortanex.integration.supplier.utilities.settlement.IncalculableException;
import com.dortanex.integration.supplier.utilities.settlement.SettlementOptionsUtility;
import com.dortanex.integration.supplier.utilities.settlement.UnknownClientException;
import com.dortanex.integration.supplier.utilities.settlement.UnknownSupplierException;
import com.dortanex.transIT.tools.clock.ClockFactory;
import com.dortanex.transIT.tools.events_timeframes.ConstraintEvaluator;
import com.dortanex.transIT.tools.events_timeframes.ConstraintEvaluatorFactory;
import com.dortanex.transIT.tools.events_timeframes.EventContext;
import com.dortanex.transIT.tools.events_timeframes.UnboundEventException;
import com.dortanex.transIT.tools.util.JAXBElementUtility;
import com.dortanex.transIT.tools.util.SchemaDateTimeUtility;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.PaymentIndicator;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.jaxb.TransITJAXBContext;
import com.dortanex.transit._2010a.events_timeframes.EventAnchoredTimePoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Implementation of {@link SettlementOptionsUtility} backed by an
 * instance of {@link ObjectMap}.
 * 
 */
public class ObjectMapBasedSettlementOptionsUtility implements SettlementOptionsUtility {
	
	/**
	 * Loaded once by either constructor, and every lookup reads from it.
	 */
	private ObjectMap data;
	
	/**
	 * Init using the given resource to load a new instance of {@link ObjectMap}
	 * @param xmlDataResource classpath-relative resource path of the XML data file
	 * @throws IOException
	 */
	public ObjectMapBasedSettlementOptionsUtility(String xmlDataResource) throws IOException {
		
		try {
			logger.fine("Initialising object map with resource resource: " + xmlDataResource);
			// A JAXBException raised here is rethrown as an unchecked RuntimeException with the
			// original as its cause.
			data = ObjectMapFactory.getInstance().createObjectMap(xmlDataResource, TransITJAXBContext.getContext());			
		} catch (JAXBException ex) {
			throw new RuntimeException("Failed creating JAXB context that is passed to the ObjectMap", ex);
		}

	}

	/**
	 * Init using the given {@link InputStream} to load a new instance of 
	 * {@link ObjectMap}
	 * 
	 * @param xmlData XML data stream
	 * @throws IOException
	 */
	public ObjectMapBasedSettlementOptionsUtility(InputStream xmlData) throws IOException {
		try {
			logger.fine("Initialising object map with input stream: " + xmlData);
			data = ObjectMapFactory.getInstance().createObjectMap(xmlData, TransITJAXBContext.getContext());			
		} catch (JAXBException ex) {
			throw new RuntimeException("Failed creating JAXB context that is passed to the ObjectMap", ex);
		}
	}

	@Override
	public List<PaymentIndicator> getSettlementOptions(String clientURI, String supplierURI, EventContext context) throws UnknownClientException, UnknownSupplierException {
		
		// The lookup uses the client URI alone. The list it returns is filtered in place below, so
		// the caller gets that same list object with failing options removed.
		List<PaymentIndicator> settlementOptions = data.get(PaymentIndicator.class, clientURI);
		
		if (context != null) {
			// An unbound event is only logged. The list then comes back unchanged, because
			// removals happen only after every option has been evaluated.
			try {
				removeNonSensicalOptions(settlementOptions, context);
			} catch (UnboundEventException ex) {
				logger.warning("Failed to remove potentially non-sensical or invalid settlement options: " + ex);
			}
		} else {
			logger.fine("No event context provided, unable to remove non-sensical options");
		}
		
		return settlementOptions;
		
	}

	@Override
	public void populateQuoteSettlementDetails(Quote quote, GregorianCalendar quoteTime) throws IncalculableException {

	  @SuppressWarnings("unchecked")
	  Collection<Service> quotedServices = JAXBElementUtility.getObjectsByType(Service.class, quote.getService());
		logger.fine(String.format("Quote contains %s service(s)", quotedServices.size()));

    // The quote's source serves as the supplier URI. Without it, the method throws before anything
    // is cleared, so the existing options stay as they were.
    String supplierURI = quote.getSource();
    if (supplierURI == null) {
      throw new IncalculableException("Unable to populate settement options, quote contains no source (supplier URI)");
    }
		
		logger.fine(String.format("Supplier URI: %s", supplierURI));
		
		// A null quote time falls back to the shared clock's current time, so the guessed Book
		// event lands one minute from now.
		GregorianCalendar time = quoteTime == null ? ClockFactory.getClock().getNow(GregorianCalendar.class) : quoteTime;
		logger.fine(String.format("Quote time: %tc", time));
		
    /*
     * Use the quote owner (i.e. the client URI) if the quote.rateSource and quote.rateSource.rateOwner 
     * elements are present, otherwise fall back to the default client URI
     */
    String clientURI = quote.getRateSource() != null && quote.getRateSource().getRateOwner() != null ?
                           quote.getRateSource().getRateOwner() : "http://www.dortanex.com";
    logger.fine(String.format("Client URI: %s", clientURI));
	  
	  try {
	    
		  logger.fine("Clearing existing settlement options in quote " + quote.getUri());
	    // Clearing happens before the lookup, so a failure in the lookup or in building the
	    // context leaves the quote with no settlement options.
	    quote.getSettlementOption().clear();
	    
	    logger.fine("Populating settlement options in quote " + quote.getUri());
	    quote.getSettlementOption().addAll(
	        getSettlementOptions(
	          clientURI,
	          supplierURI,
	          EventContextProducerFactory.getInstance().
	          getEventContextProducer().createQuoteEventContext(time, JAXBElementUtility.getObjectsByType(Service.class, quote.getService()))));
	    
	  } catch (Exception ex) {
		  // Every exception in the block becomes an IncalculableException that carries only the
		  // message text.
		  String msg = String.format("Failed to populate settlement options of quote %s: %s", quote.getUri(), ex);
		  logger.severe(msg);
		  throw new IncalculableException(msg);
	  }
	  
	}

	@Override
	public void populateInvoiceSettlementDetails(
			Invoice invoice,
			Collection<PaymentIndicator> settlementOptions, 
			Collection<Service> services,
			GregorianCalendar bookingTime) throws IncalculableException {
		
		// All four arguments are checked first, so a null is reported before any part of the
		// invoice changes.
		if (invoice == null || settlementOptions == null || services == null || bookingTime == null) {
			throw new NullPointerException("Non-null invoice, settlement options, services, and booking time is required to populate settlement data");
		}

		logger.fine(String.format("Populating settlement details for invoice '%s' based using payment indicators %s, services '%s', and booking time: %tc",
				invoice.getUri(), settlementOptions, services, bookingTime));
		
		// The booking context also binds an end-of-day Book event at 23:59:59 on the booking day,
		// so options anchored to it can be resolved.
		EventContext context = EventContextProducerFactory.getInstance().getEventContextProducer().createBookingEventContext(bookingTime, services);
		
		// Filtering works on a copy, so the caller's collection is not modified.
		List<PaymentIndicator> mySettlementOptions = new ArrayList<PaymentIndicator>();
		mySettlementOptions.addAll(settlementOptions);
		
		try {
			removeNonSensicalOptions(mySettlementOptions, context);
		} catch (UnboundEventException e) {
			throw new IncalculableException("Failed to remove irrelevant settlement options: " + e);
		}
		
		// This step is reached only after filtering succeeds. Two surviving options with the same
		// mechanism give a single entry.
		invoice.getSettlementMechanism().clear();
		invoice.getSettlementMechanism().addAll(getUniqueSettlementMechanisms(mySettlementOptions));
		
		try {
			// If this step fails, the mechanisms have already been replaced, so the invoice is
			// left partly updated.
			invoice.setSettleBy(calculateInvoiceSingleSettleBy(mySettlementOptions, context));
		} catch (UnboundEventException ex) {
			throw new IncalculableException("Failed to calculate invoice settleBy date: " + ex);
		}
		
	}
	
	/**
	 * Failing options are collected first and removed afterwards, because removing from a list
	 * while iterating it with for-each throws ConcurrentModificationException. Options with no
	 * relevance constraint are always kept.
	 */
	private void removeNonSensicalOptions(List<PaymentIndicator> settlementOptions, EventContext context) throws UnboundEventException {
		
		List<PaymentIndicator> toRemove = new ArrayList<PaymentIndicator>();
		for (PaymentIndicator option : settlementOptions) {

			if (option.getRelevance() != null) {
			
  			if (logger.isLoggable(Level.FINER)) {
  				logger.finer("Evaluating (via constraint evaluator): " + RenderingUtility.renderPaymentIndicator(option));
  			}
  			
  			if (!constraintEvaluator.isSatisfied(option.getRelevance(), context)) {
  				toRemove.add(option);
  			}
  			
			}
			
		}
		
		if (!toRemove.isEmpty()) {
			
			for (PaymentIndicator piToRemove : toRemove) {
				
				if (logger.isLoggable(Level.FINER)) {
					logger.fine("Removing unavailable option: " + RenderingUtility.renderPaymentIndicator(piToRemove));
				}
				
				settlementOptions.remove(piToRemove);
			}
			
			logger.fine("Removed " + toRemove.size() + " unavailable settlement option(s)");
			
		}
		
		
	}
	
	/**
	 * The HashSet keeps each non-null mechanism once and has no defined order, so the order of the
	 * invoice's mechanisms is unspecified.
	 */
	private Set<String> getUniqueSettlementMechanisms(List<PaymentIndicator> settlementOptions) {
		
		Set<String> results = new HashSet<String>();
		for (PaymentIndicator pi : settlementOptions) {
			if (pi.getMechanism() != null) {
				results.add(pi.getMechanism());
			}
		}
		
		return results;
		
	}
	
	@Override
	public XMLGregorianCalendar calculateInvoiceSingleSettleBy(List<PaymentIndicator> settlementOptions, EventContext context) throws UnboundEventException {
		
		XMLGregorianCalendar payBy = null;
		// Keeps the earliest resolved end time across all the options, and an empty list returns
		// null. For example, one end at Book plus two days and another at ServiceCommence minus
		// seven days: whichever falls first becomes the settle-by date.
		for(PaymentIndicator indicator : settlementOptions) {
			EventAnchoredTimePoint end = indicator.getTimeframe().getEnd();
			
			XMLGregorianCalendar resolvedEnd = resolve(end, context);
			
			// An INDETERMINATE comparison, as between a time with a timezone and one without,
			// leaves the current earliest value in place.
			if (payBy == null || resolvedEnd.compare(payBy) == DatatypeConstants.LESSER) {
				payBy = resolvedEnd;
			}
		}
		
		return payBy;
		
	}
	
	/**
	 * Takes the calendar bound to the event named by the time point's value and adds the optional
	 * duration offset. For example, a Book anchor with an offset of minus one day gives the
	 * booking time one day earlier.
	 */
	private XMLGregorianCalendar resolve(EventAnchoredTimePoint tp, EventContext ctx) throws UnboundEventException {

		XMLGregorianCalendar xcal = SchemaDateTimeUtility.newXMLGregorianCalendar(ctx.getEventBinding(tp.getValue()));
		
		if (tp.getOffset() != null) {
			xcal.add(tp.getOffset());
		}

		return xcal;
		
	}

	private static final Logger logger = Logger.getLogger(ObjectMapBasedSettlementOptionsUtility.class.getName());
	
	/**
	 * Instance field initialisers run before either constructor body, so the evaluator is ready
	 * even though it is declared after the methods.
	 */
	private ConstraintEvaluator constraintEvaluator 
		= ConstraintEvaluatorFactory.getInstance().getConstraintEvaluator();
	
}
