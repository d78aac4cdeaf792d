/*
 * Implements the booking web service. It loads the quotes that the request's instructions point to
 * from the persistence service, checks that they are bookable, asks the grouper to split the
 * instructions by supplier, and runs one SupplierBookingTask per supplier on a thread pool under a
 * single timeout. Results, failures and timeouts become confirmations in one BookingResponse,
 * which is then persisted, sorted by service commence date and returned. Collaborators arrive
 * through setters and live in atomic references and concurrent maps, and a persistence service and
 * at least one supplier must be set before bookTravelArrangement is called, or the booking fails.
 */
package com.dortanex.integration.core.booking.impl;

import com.dortanex.integration.core.booking.grouping.BookingInstructionGrouper;
import com.dortanex.integration.core.booking.grouping.GroupedBookingInstruction;
import com.dortanex.integration.core.booking.grouping.MissingQuoteException;
import com.dortanex.integration.core.booking.grouping.impl.BookingInstructionGrouperImpl;
import com.dortanex.transIT.tools.comparators.BookingResultServicesCommenceDateComparator;
import com.dortanex.transIT.tools.quote.QuoteExpiryCalculator;
import com.dortanex.transIT.tools.quote.QuoteExpiryCalculatorFactory;
import com.dortanex.transIT.tools.rendering.ObjectRenderer;
import com.dortanex.transIT.tools.rendering.ObjectRendererFactory;
import com.dortanex.transIT.tools.rendering.RenderingIntent;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.booking.BookingException;
import com.dortanex.transit._2008a.booking.BookingInstruction;
import com.dortanex.transit._2008a.booking.BookingRequest;
import com.dortanex.transit._2008a.booking.BookingResponse;
import com.dortanex.transit._2008a.booking.BookingResult;
import com.dortanex.transit._2008a.booking.GetAvailableSuppliersRequest;
import com.dortanex.transit._2008a.booking.GetAvailableSuppliersResponse;
import com.dortanex.transit._2008a.booking.servicesoap.BookingBroker;
import com.dortanex.transit._2008a.booking.servicesoap.InsufficientInformation;
import com.dortanex.transit._2008a.booking.servicesoap.PolicyViolation;
import com.dortanex.transit._2008a.booking.servicesoap.QuoteHasExpired;
import com.dortanex.transit._2008a.booking.servicesoap.SupplierMustBeAvailable;
import com.dortanex.transit._2008a.booking.servicesoap.SupplierMustBeProvided;
import com.dortanex.transit._2008a.booking.servicesoap.TermsAndConditionsNotAccepted;
import com.dortanex.transit._2008a.persistence.PersistBookingRequest;
import com.dortanex.transit._2008a.persistence.RetreiveQuotesRequest;
import com.dortanex.transit._2008a.persistence.RetreiveQuotesResponse;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.persistencesoap.QuoteNotFound;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.suppliers.SupplierInfo;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebParam;

public class BookingBrokerImpl implements BookingBroker {

	/**
	 * If the text renderer cannot be obtained, the error is only logged and the instance is still
	 * created without a renderer.
	 */
	public BookingBrokerImpl() {
		try {
			this.textRenderer = ObjectRendererFactory.getInstance(String.class).getObjectRenderer();
			logger.finest("Created");
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Failed to create instance of BookingBrokerImpl", e);
		}
	}

	/**
	 * Invoke the necessary supplier booking services to book the specified booking instructions and returns a response.
	 * 
	 * @param request the request containing the booking instruction to book
	 * @return a booking response
	 * @throws PolicyViolation
	 * @throws TermsAndConditionsNotAccepted
	 * @throws InsufficientInformation if the request is missing information or otherwise malformed
	 */
	@SuppressWarnings("unchecked")
	public BookingResponse bookTravelArrangement(BookingRequest request) throws InsufficientInformation,
			PolicyViolation, TermsAndConditionsNotAccepted, QuoteHasExpired, SupplierMustBeAvailable,
			SupplierMustBeProvided {
		try {
			logger.info("Booking travel arrangement: " + request);
			
			// Throws MissingQuoteException when no instruction carries a quote URI.
			Collection<Quote> quotes = getQuotes(request.getBookingInstruction());
			
			// Runs before grouping so that expired quotes and quotes with no configured supplier
			// are rejected before any supplier is contacted.
			testPreconditions(request, quotes);
			
			Collection<GroupedBookingInstruction> instructions = bookingInstructionGrouper.group(request
					.getBookingInstruction(), quotes);
			Collection<SupplierBookingTask> tasks = new ArrayList<SupplierBookingTask>();
			// Holds each group's instructions in the same order as the tasks, so that a failed
			// handle can be traced back to the instructions it carried.
			List<Collection<BookingInstruction>> taskInstructions = new ArrayList<Collection<BookingInstruction>>();
			for (GroupedBookingInstruction gbi : instructions) {
				logger.info("Creating booking task for supplier " + gbi.getSupplierURI());
				tasks.add(new SupplierBookingTask(
					getSupplier(gbi.getSupplierURI()), 
					gbi.getBookingInstructions(), 
					request.getExisting(), 
					purchaseControlRef.get(), 
					purchaseControlDirectoryRef.get(),
					gbi.getSupplierURI()
				));
				taskInstructions.add(gbi.getBookingInstructions());
			}
			logger.fine("Waiting for supplier booking services (max timeout = " + supplierTimeout +  "ms)");
			// invokeAll blocks until every task finishes or the timeout elapses, and it cancels
			// any task still running at that point. With the default 180000 ms, all suppliers
			// share one three-minute window rather than getting three minutes each.
			List<java.util.concurrent.Future<SupplierBookingTaskResult>> taskHandles = executorService.invokeAll(tasks,
					supplierTimeout, TimeUnit.MILLISECONDS);
	
			BookingResponse response = new BookingResponse();
			response.setReference(generateBookingReference(request));
			// invokeAll returns the handles in the same order as the tasks
			Iterator<Collection<BookingInstruction>> instructionIterator = taskInstructions.iterator();
			for (Future<SupplierBookingTaskResult> taskHandle : taskHandles) {
				// Advanced for every handle, including cancelled ones, so the iterator stays
				// aligned with the handles.
				Collection<BookingInstruction> handleInstructions = instructionIterator.next();
				// Only a cancelled handle means the timeout hit; a completed handle either yields
				// results or makes get throw ExecutionException.
				if (!taskHandle.isCancelled()) {
					try {
						for (BookingResult result : taskHandle.get().getBookingResults()) {
							logger.info("Result from supplier for quote(s): " + result.getBookedQuote());
							response.getConfirmation().add(result);
						}
					} catch (ExecutionException ee) {
						// A supplier task that threw produces one BookingException per instruction
						// in its group, each naming that instruction's quote, so the caller can
						// see which quotes were not booked.
						response.getConfirmation().addAll(
								generateBookingExceptions(handleInstructions, "Booking failed: "
										+ ee.getCause()));
					}
				} else {
					// A timeout yields a single exception for the whole group with no quote
					// reference. The seconds figure uses integer division, so a timeout of 1500 ms
					// is reported as 1s.
					BookingException bex = new BookingException();
					bex.setDescription("One or more bookings have timed out (took more than " + (supplierTimeout / 1000)
							+ "s)");
					bex.setUri("http://booking.example/booking/exception/" + UUID.randomUUID());
					response.getConfirmation().add(bex);
				}
			}
			
			// Persisting happens after all supplier calls, so the stored response records whatever
			// the suppliers answered.
			try {
				PersistBookingRequest persistBookingRequest  = new PersistBookingRequest();
				persistBookingRequest.setBookingResponse(response);
				Persistence persistence = persistenceRef.get();
				if (persistence != null) {
					persistence.persistBooking(persistBookingRequest);
				} else {
					// A missing persistence service is routed into the same handler as a failed
					// persist call, so both cases add the warning below instead of failing the
					// request.
					throw new Exception();
				}
			} catch (Exception e) {
				
				logger.log(Level.SEVERE, "Failed to persist booking response - returning results to user anyway in order to communicate any arrangements with service provider. " +
						"Request: " + this.textRenderer.render(request, RenderingIntent.Detail) + "\n\nResponse: " + this.textRenderer.render(response, RenderingIntent.Detail) , e);
				
				// Supplier bookings may already exist at this point, so the response is still
				// returned, with an extra exception entry telling the user to contact support.
				BookingException bex = new BookingException();
				bex.setUri("http://booking.example/booking/exception/" + UUID.randomUUID());
				bex.setDescription("WARNING: Voyagent successfully communicated with the supplier(s), but failed to " +
						"store the results in our internal database because of a technical problem. Please contact technical support.");
				response.getConfirmation().add(bex);
			} 
			
			// Checked after the persistence warning is added, so a persistence failure alone also
			// triggers this log entry.
			if (containsBookingExceptions(response)) {
				log(Level.SEVERE, request, response,
						"One or more booking instructions failed", null);
			}

			// Sort the confirmations by the commence date of their services
			Collections.sort(response.getConfirmation(), new BookingResultServicesCommenceDateComparator());
			logger.info("BookingResponse in BookingBrokerImpl: " + response);
			return response;
		} catch (NoSuchSupplierException e) {
			log(Level.SEVERE, request, null, "Unknown supplier", e);
			throw new InsufficientInformation("Unknown supplier: " + e, new com.dortanex.transit._2008a.booking.service.InsufficientInformation());
		} catch (QuoteNotFound e) {
			log(Level.SEVERE, request, null, "A quote was not found", e);
			throw new InsufficientInformation("Invalid quote", new com.dortanex.transit._2008a.booking.service.InsufficientInformation());
		} catch (MissingQuoteException e) {
			log(Level.SEVERE, request, null, "Missing quote", e);
			throw new InsufficientInformation("Missing quote", new com.dortanex.transit._2008a.booking.service.InsufficientInformation());
		} catch(QuoteHasExpired quoteExpiredException) {
			log(Level.WARNING, request, null, "Quote has expired", quoteExpiredException);
			// A fresh QuoteHasExpired is thrown, so the caller gets this fixed message rather than
			// the one built in testPreconditions.
			throw new QuoteHasExpired("Quote has expired", new com.dortanex.transit._2008a.booking.service.QuoteHasExpired());
		} catch (SupplierMustBeProvided supplierMustBeProvided) {
			log(Level.WARNING, request, null, "Supplier must be provided", supplierMustBeProvided);
			throw supplierMustBeProvided;
		} catch (SupplierMustBeAvailable supplierMustBeAvailable) {
			log(Level.WARNING, request, null, "Supplier must be available", supplierMustBeAvailable);
			throw supplierMustBeAvailable;
		} catch (Exception e) {
			log(Level.SEVERE, request, null, "Unexpected general error", e);
			throw new RuntimeException(e);
		}
	}
	

	/**
	 * @see BookingBroker#getAvailableSuppliers
	 */
	public GetAvailableSuppliersResponse getAvailableSuppliers(@WebParam(name = "getAvailableSuppliersRequest", targetNamespace = "http://dortanex.com/transIT/2008A/booking", partName = "getAvailableSuppliersRequest") 
															 GetAvailableSuppliersRequest getAvailableSuppliersRequest) {

		GetAvailableSuppliersResponse response = new GetAvailableSuppliersResponse();
				
		// Builds one SupplierInfo per configured supplier. The name is null when
		// supplierExternalNames has no entry for that URI.
		for(Map.Entry<String, Supplier> supplierEntry : this.suppliers.entrySet()) {
			SupplierInfo info = new SupplierInfo();

			info.setName(supplierExternalNames.get(supplierEntry.getKey()));
			info.setSupplier(supplierEntry.getKey());
			response.getSupplierInfo().add(info);
		}
		
		return response;
	}

	
	/**
	 * Builds one message from the text, the rendered request and the rendered detail, leaving out
	 * each part that is null; the throwable is attached only when present.
	 */
	private void log(Level level, BookingRequest request, Object detail, String message, Throwable e) {
		if (e == null) {
			logger.log(level, message
					+ (request != null ? "\nOriginal request:" + textRenderer.render(request, RenderingIntent.Detail)
							: "") + (detail != null ? "\nDetail:" + textRenderer.render(detail, RenderingIntent.Detail) : ""));
		} else {
			logger.log(level, message
					+ (request != null ? "\nOriginal request:" + textRenderer.render(request, RenderingIntent.Detail)
							: "") + (detail != null ? "\nDetail:" + textRenderer.render(detail, RenderingIntent.Detail) : ""), e);
		}
	}

	/**
	 * Returns true at the first BookingException among the confirmations; a null response or an
	 * empty list gives false.
	 */
	private boolean containsBookingExceptions(BookingResponse response) {
		boolean result = false;
		
		if(response != null && response.getConfirmation().size() > 0) {
			for (BookingResult confirmation : response.getConfirmation()) {
				if (confirmation instanceof BookingException) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * Creates one exception per instruction, copying its travel arranger and quote and giving each
	 * a new random URI; an empty collection gives an empty result.
	 */
	private Collection<BookingException> generateBookingExceptions(
			Collection<BookingInstruction> bookingInstructions, String description) {
		Collection<BookingException> exceptions = new ArrayList<BookingException>();
		for (BookingInstruction bi : bookingInstructions) {
			BookingException bex = new BookingException();
			bex.setTravelArranger(bi.getTravelArranger());
			bex.setDescription(description);
			bex.getBookedQuote().add(bi.getQuote());
			bex.setUri("http://booking.example/booking/exception/" + UUID.randomUUID());
			exceptions.add(bex);
		}
		return exceptions;
	}

	/**
	 * The checks run in a fixed order: persistence service, configured suppliers, quote expiry,
	 * then per-quote supplier routing. The first failing check stops the booking, and the first
	 * two failures are RuntimeExceptions rather than declared faults.
	 */
	protected void testPreconditions(BookingRequest request, Collection<Quote> quotes) throws QuoteHasExpired, SupplierMustBeProvided, SupplierMustBeAvailable {
		Persistence persistence = persistenceRef.get();
		
		if (persistence == null) {
			logger.severe("No Persistence service available");
			throw new RuntimeException("No Persistence service is available");
		}
		
		//at least one supplier must be configured in order to book any quote
		if(suppliers.isEmpty()) {
			throw new RuntimeException("No suppliers have been provided");
		}
		
		//check if the quotes that have been requested ain't expired
		if(expiryCalculator.checkIfQuotesExpired(new ArrayList(quotes))) {
			logger.warning("One or more quotes have expired (cannot be booked)");
			throw new QuoteHasExpired("One or more quotes have expired", new com.dortanex.transit._2008a.booking.service.QuoteHasExpired());
		}
		
		//test that every quote can be routed to a configured supplier
		testIfSuppliersAvailbleAndProvided(quotes);
	}

	/**
	 * For every quote, the book-via list must be non-empty, otherwise SupplierMustBeProvided, and
	 * at least one entry must be a key of the suppliers map, otherwise SupplierMustBeAvailable.
	 * For example, book-via A and B with only B configured gives a count of 1 and passes.
	 */
	protected void testIfSuppliersAvailbleAndProvided(Collection<Quote> quotes) throws SupplierMustBeProvided, SupplierMustBeAvailable {
		
		//loop through all quotes and test if they have at least one supplier (needed by the booking process)
		for(Quote quote : quotes) {
			if(quote.getBookVia().isEmpty()) {
				throw new SupplierMustBeProvided("The quote with URI " + quote.getUri() + " has not book via option and as such can not be routed to any supplier", 
												 new com.dortanex.transit._2008a.booking.service.SupplierMustBeProvided());
			}
			
			//at this moment the quote has a supplier, test if any of its suppliers is configured
			int availSupplierCount = 0; 
			for(String supplier : quote.getBookVia()) {
				try {
					System.out.println("supplier in BookingBrokerImpl: " + supplier);
					// Used only to probe the suppliers map; the returned supplier is discarded and
					// a miss simply leaves the count unchanged.
					getSupplier(supplier);
					availSupplierCount++;
				} catch (NoSuchSupplierException e) {
					//we just continue with the next one
				}
			}
			
			if(availSupplierCount == 0) { //no configured supplier for the given quote
				throw new SupplierMustBeAvailable("For the quote with URI " + quote.getUri() + " there is no supplier available", 
												  new com.dortanex.transit._2008a.booking.service.SupplierMustBeAvailable());
			}
		}
	}

	/**
	 * The request is not used; each call yields a new random UUID-based URI.
	 */
	private String generateBookingReference(BookingRequest request) {
		return "http://www.booking.example/booking/" + UUID.randomUUID();
	}

	/**
	 * Gathers the non-null quote URIs of the instructions into one retrieval request and returns
	 * the quotes the persistence service sends back. Instructions without a quote are skipped here
	 * and left to the grouper.
	 */
	private Collection<Quote> getQuotes(Collection<BookingInstruction> bookingInstructions) throws QuoteNotFound, MissingQuoteException {
		logger.info("Getting quotes for booking instructions: " + bookingInstructions);
		Collection<Quote> quotes = new ArrayList<Quote>();

		RetreiveQuotesRequest rqrq = new RetreiveQuotesRequest();

		for (BookingInstruction bin : bookingInstructions) {
			if (bin.getQuote() != null) {
				rqrq.getId().add(bin.getQuote());
			}
		}

		if (rqrq.getId().size() > 0) {
			Persistence persistence = persistenceRef.get();
			if (persistence != null) {
				RetreiveQuotesResponse rqrs = persistence.retrieveQuotes(rqrq);
				quotes.addAll(rqrs.getQuote());
			} else {
				logger.severe("No Persistence service available");
				// Quotes are fetched before testPreconditions runs, so a missing persistence
				// service surfaces here first.
				throw new RuntimeException("No Persistence service is available");
			}
			return quotes;
		} else {
			throw new MissingQuoteException(null);
		}
	}

	/**
	 * 
	 * @param uri the URI of the supplier to look up
	 * @return the supplier for the specified URI
	 * @throws NoSuchSupplierException if the specified URI did not match any supplier
	 */
	private Supplier getSupplier(String uri) throws NoSuchSupplierException {
		// ConcurrentHashMap rejects null keys, so a null URI throws NullPointerException instead
		// of NoSuchSupplierException.
		Supplier supplier = suppliers.get(uri);
		if (supplier == null) {
			throw new NoSuchSupplierException(uri);
		}
		return supplier;
	}

	/**
	 * If your {@link BookingInstructionGrouper} needs dependencies this
	 * is where they should be injected.
	 * 
	 * @param bookingInstructionGrouper
	 */
	public void setBookingInstructionGrouper(BookingInstructionGrouper bookingInstructionGrouper) {
		this.bookingInstructionGrouper = bookingInstructionGrouper;
	}

	public long getSupplierTimeout() {
		return supplierTimeout;
	}

	/**
	 * Read on each booking call, so a change applies to later calls.
	 */
	public void setSupplierTimeout(long supplierTimeout) {
		logger.fine("Supplier calls taking longer than " + supplierTimeout + "ms will be aborted");
		this.supplierTimeout = supplierTimeout;
	}

	/**
	 * Merges into the existing map, so earlier entries stay unless replaced under the same key;
	 * ConcurrentHashMap rejects null keys or values.
	 */
	public void setSuppliers(Map<String, Supplier> suppliers) {
		//copy the new suppliers to the suppliers map
		this.suppliers.putAll(suppliers);
	}

	public Map<String, Supplier> getSuppliers() {
		return suppliers;
	}

	public Persistence getPersistence() {
		return persistenceRef.get();
	}

	public void setPersistence(Persistence persistence) {
		this.persistenceRef.set(persistence);
	}

	public Map<String, String> getSupplierExternalNames() {
		return supplierExternalNames;
	}

	public void setPurchaseControlDirectory(PurchaseControlDirectory purchaseControlDirectory) {
		this.purchaseControlDirectoryRef.set(purchaseControlDirectory);
	}

	public void setPurchaseControl(PurchaseControl purchaseControl) {
		this.purchaseControlRef.set(purchaseControl);
	}

	/**
	 * Milliseconds; 180 * 1000 is three minutes.
	 */
	private long supplierTimeout = 180 * 1000;
	
	/**
	 * Atomic references let a replacement set by one thread be seen by booking calls running in
	 * others.
	 */
	private AtomicReference<Persistence> persistenceRef = new AtomicReference<Persistence>();

	private Map<String, Supplier> suppliers = new ConcurrentHashMap<String, Supplier>();
	
	private Map<String, String> supplierExternalNames = new ConcurrentHashMap<String, String>();

	private AtomicReference<PurchaseControlDirectory> purchaseControlDirectoryRef = new AtomicReference<PurchaseControlDirectory>();

	private AtomicReference<PurchaseControl> purchaseControlRef = new AtomicReference<PurchaseControl>();

	private ObjectRenderer<String> textRenderer;

	/**
	 * Defaults to the random supplier choice; setBookingInstructionGrouper replaces it.
	 */
	private BookingInstructionGrouper bookingInstructionGrouper = new BookingInstructionGrouperImpl();

	/**
	 * A cached pool creates threads as needed, so the pool itself puts no cap on how many supplier
	 * calls run at once.
	 */
	private ExecutorService executorService = Executors.newCachedThreadPool();
	private QuoteExpiryCalculator expiryCalculator = QuoteExpiryCalculatorFactory.getInstance().getQuoteExpiryCalculator();

	private static final Logger logger = Logger.getLogger(BookingBrokerImpl.class.getName());
}
