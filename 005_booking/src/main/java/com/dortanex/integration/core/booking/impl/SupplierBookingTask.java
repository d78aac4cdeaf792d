/*
 * Books one supplier's batch of booking instructions as a Callable and, for suppliers listed in a
 * classpath mapping, wraps the booking in purchase controls. call first requests a purchase
 * control for each instruction that has accommodation services and whose order's company has
 * purchase control suppliers, and puts a virtual card on the instruction as its guarantee. It then
 * sends the booking to the supplier and reconciles the controls against the supplier's results,
 * modifying the control of each confirmed accommodation booking and cancelling every other
 * control. Each failure along the way becomes a BookingException in one shared result collection,
 * which is returned with the supplier and instructions in a SupplierBookingTaskResult. A map from
 * quote URI to purchase control confirmation carries state from the generation step to the
 * reconciliation step.
 */
package com.dortanex.integration.core.booking.impl;

import com.dortanex.integration.supplier.utilities.map.ObjectMap;
import com.dortanex.integration.supplier.utilities.map.ObjectMapFactory;
import com.dortanex.transIT.tools.comparators.ServiceCommenceTimeComparator;
import com.dortanex.transIT.tools.comparators.ServiceCompleteTimeComparator;
import com.dortanex.transIT.tools.service.ServiceFilter;
import com.dortanex.transIT.tools.service.ServiceFilterFactory;
import com.dortanex.transit._2008a.Itinerary;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.BookingException;
import com.dortanex.transit._2008a.booking.BookingInstruction;
import com.dortanex.transit._2008a.booking.BookingResult;
import com.dortanex.transit._2008a.corporate.CompanyCostAllocation;
import com.dortanex.transit._2008a.payment.Card;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.PaymentMechanism;
import com.dortanex.transit._2008a.payment.VirtualCard;
import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.CancellationException;
import com.dortanex.transit._2008a.purchase.control.CancellationInstruction;
import com.dortanex.transit._2008a.purchase.control.CancellationResult;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.ModificationException;
import com.dortanex.transit._2008a.purchase.control.ModificationInstruction;
import com.dortanex.transit._2008a.purchase.control.ModificationResult;
import com.dortanex.transit._2008a.purchase.control.ModifyPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.ModifyPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlConfirmation;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlException;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlInstruction;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlResult;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyRequest;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyResponse;
import com.dortanex.transit._2008a.purchase.control.directory.PersistPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierInfo;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.NoPurchaseControlSupplierExists;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControlConfirmationNotFound;
import com.dortanex.transit._2008a.suppliers.SupplierBookingRequest;
import com.dortanex.transit._2008a.suppliers.SupplierBookingResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.time.TimePoint;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class SupplierBookingTask implements Callable<SupplierBookingTaskResult>{
	/**
	 * Picks the Accomodation services out of a service list, both when generating controls from
	 * instructions and when updating them from confirmations.
	 */
	private ServiceFilter serviceFilter = ServiceFilterFactory.getInstance().getServiceFilter();
	/**
	 * Used once to find the service with the latest completion, which ends the purchase window.
	 */
	private ServiceCompleteTimeComparator serviceCompleteTimeComparator = new ServiceCompleteTimeComparator();
	/**
	 * Used to find the earliest-starting service and to put the control's services in start order.
	 */
	private ServiceCommenceTimeComparator serviceCommenceTimeComparator = new ServiceCommenceTimeComparator();
	private Supplier supplier;
    private String supplierUri;
	private List<Itinerary> existing = new ArrayList<Itinerary>();
    /**
     * Collects supplier results plus the BookingExceptions from generation, booking and
     * reconciliation; it is never cleared, so a second call on the same task appends to the first
     * call's results.
     */
    private Collection<BookingResult> bookingResults = new ArrayList<BookingResult>();
    /**
     * Null until the constructor sets it; call and generatePurchaseControls iterate it, so it must
     * be non-null by then.
     */
    private Collection<BookingInstruction> bookingInstructions = null;
    /**
     * Either of these two services may be null; generation and reconciliation then return at once
     * and the booking proceeds without purchase controls.
     */
    private PurchaseControlDirectory purchaseControlDirectory;
    private PurchaseControl purchaseControlService;
    private static Logger logger = Logger.getLogger(SupplierBookingTask.class.getName());
    /**
     * Shared by all tasks and loaded once. If loading fails it stays null, and no supplier then
     * integrates with purchase control.
     */
    private static ObjectMap purchaseControlSupplierMapping = null;
    
    static {
    	// Runs once when the class loads; any exception is caught here so that loading the class
    	// itself never fails.
    	try {
    		purchaseControlSupplierMapping = ObjectMapFactory.getInstance().createObjectMap(SupplierBookingTask.class.getClassLoader().getResourceAsStream("mapping/purchasecontrolSupplierModules.xml"), null);
		} catch (Exception e) {
			e.printStackTrace();
			logger.log(Level.SEVERE, "Failed to load bookVia.xml mapping", e);
		} 
    }
    
    /**
     * supplierURI is matched against the mapping keys to decide on purchase-control integration,
     * and compared with one specific supplier URI during reconciliation.
     */
    public SupplierBookingTask(Supplier supplier, Collection<BookingInstruction> bookingInstructions, List<Itinerary> existing, PurchaseControl purchaseControl, PurchaseControlDirectory purchaseControlDirectory, String supplierURI) {
		super();
        logger.finer("Created SupplierBookingTask");
        setSupplier(supplier);
        setBookingInstructions(bookingInstructions);
        setExisting(existing);
        this.purchaseControlService = purchaseControl;
        this.purchaseControlDirectory = purchaseControlDirectory;
        this.supplierUri = supplierURI;
	}

	/**
	 * Order matters: generate controls, book with the supplier, then reconcile; the result carries
	 * every collected result, success or not.
	 */
	public SupplierBookingTaskResult call() throws Exception {
		SupplierBookingRequest req = new SupplierBookingRequest();
		req.getExisting().addAll(existing);
		req.getBookingInstruction().addAll(bookingInstructions);
		// Runs before supplier.book so any virtual card it sets as an instruction's guarantee
		// mechanism is on the instruction objects the request carries.
		Map<String, PurchaseControlConfirmation> purchaseControlMap = this.generatePurchaseControls();
		
		try {
			logger.info("Making booking via supplier" + req.getBookingInstruction().get(0).getQuote() + supplier.toString());
			SupplierBookingResponse res = supplier.book(req);
			// Reconciliation runs before the supplier's results are added, so any failures it
			// records come first in bookingResults.
			updatePurchaseControls(res, purchaseControlMap);
			bookingResults.addAll(res.getBookingResult());
		} catch (Exception e) {
			// Any exception from booking or reconciliation yields one BookingException per
			// instruction, carrying its travel arranger and the exception's message.
			for(BookingInstruction bin :bookingInstructions) {
				BookingException ex = new BookingException();
				ex.setTravelArranger(bin.getTravelArranger());
				ex.setDescription("Failed to book Quote " + bin.getQuote() + ": " + e.getMessage());
				bookingResults.add(ex);
			}	
			// nothing was booked, so the purchase controls generated for it are cancelled
			updatePurchaseControls(new SupplierBookingResponse(), purchaseControlMap);
		}
		
		return new SupplierBookingTaskResult(supplier, bookingResults, bookingInstructions);
	}  
	
    /**
     * Each supplier result is matched to a generated control through its booked quote URIs;
     * accommodation confirmations modify the control and other results cancel it. Matched quotes
     * are removed from the map and whatever remains is cancelled at the end, so no generated
     * control is left untouched.
     */
    protected void updatePurchaseControls(SupplierBookingResponse supplierBookingResponse, Map<String, PurchaseControlConfirmation> purchaseControlMap) {
    	// No generated controls or no services means there is nothing to modify or cancel.
    	if(purchaseControlMap.isEmpty()) return;
    	if(purchaseControlService == null) return;
    	if(purchaseControlDirectory == null) return;	
    	for(BookingResult bookingResult : supplierBookingResponse.getBookingResult()) {
    		String purchaseControlConfirmationUri = null;
    		List<String> quoteUris = new ArrayList<String>();
    		try {
    			// Any result that is not a confirmation is cast to BookingException in the else
    			// branch; another type would throw there and be recorded by the catch as a failed
    			// cancellation.
    			if(bookingResult instanceof BookingConfirmation) {
    				BookingConfirmation bookingConfirmation = (BookingConfirmation)bookingResult;
    				List<Accomodation> services = serviceFilter.filterByType(bookingConfirmation.getService(), Accomodation.class);
    				// The continue skips the removal below, so this confirmation's control stays
    				// in the map and is cancelled by the final loop.
    				if(services.isEmpty()) continue;
    				// The first booked quote URI with an entry in the map selects the control.
    				PurchaseControlConfirmation purchaseControlConfirmation = this.findPurchaseControlConfirmation(purchaseControlMap, bookingConfirmation.getBookedQuote());
    				if(purchaseControlConfirmation != null) {
    					purchaseControlConfirmationUri = purchaseControlConfirmation.getUri();
    					quoteUris.addAll(bookingConfirmation.getBookedQuote());
    					com.dortanex.transit._2008a.purchase.control.PurchaseControl purchaseControl = purchaseControlConfirmation.getActivated();
    					// The control's service list is replaced by the accommodation services the
    					// supplier actually confirmed.
    					purchaseControl.getServiceInformation().clear();
    					purchaseControl.getServiceInformation().addAll(services);
    					
    					// Only for this one supplier URI is the zero maximum authorized amount set
    					// at generation raised to the invoice total.
    					if("http://www.nightsbridge.co.za".equals(supplierUri)) {
    						// authorize the invoiced total for this supplier
    						Cost authorizedAmount = new Cost();
    						authorizedAmount.setAmount(bookingConfirmation.getInvoice().getTotal().getCost().getAmount());
    						authorizedAmount.setCurrency(bookingConfirmation.getInvoice().getTotal().getCost().getCurrency());
    						purchaseControl.setMaximumAuthorizedAmount(authorizedAmount);
    					}
    					
    					ModificationInstruction modificationInstruction = new ModificationInstruction();
    					modificationInstruction.setPurchaseControl(purchaseControl);
    					// The original confirmation URI identifies which control the modification
    					// applies to.
    					modificationInstruction.setOriginal(purchaseControlConfirmation.getUri());
    					
    					ModifyPurchaseControlRequest modifyPurchaseControlRequest = new ModifyPurchaseControlRequest();
    					modifyPurchaseControlRequest.getModificationInstruction().add(modificationInstruction);
    					
    					ModifyPurchaseControlResponse modifyPurchaseControlResponse = purchaseControlService.modifyPurchaseControl(modifyPurchaseControlRequest);
    					List<ModificationResult> modificationResults = modifyPurchaseControlResponse.getModificationResult();
    					if(modificationResults.size() > 1) logger.log(Level.FINE, modificationResults.size() + " ModificationResult returned, expected only one");
    					for(ModificationResult modificationResult : modificationResults) {
    						// Every modification result is persisted with the invoice URI,
    						// failures included; a ModificationException is also recorded as a
    						// BookingException.
    						PersistPurchaseControlRequest persistPurchaseControlRequest = new PersistPurchaseControlRequest();
    						persistPurchaseControlRequest.setPurchaseControlModifyResult(modificationResult);
    						persistPurchaseControlRequest.setInvoice(bookingConfirmation.getInvoice().getUri());
    						purchaseControlDirectory.persistPurchaseControl(persistPurchaseControlRequest);
    						if(modificationResult instanceof ModificationException) {
    	    					BookingException e = new BookingException();
    	    					e.setDescription("Failed to modify purchase control with uri '" + modificationResult.getUri() + "': " + ((ModificationException)modificationResult).getDescription());
    	    					bookingResults.add(e);   							
    						}
    					}
    				}
    			} else {
    				BookingException bookingException = (BookingException)bookingResult;
    				PurchaseControlConfirmation purchaseControlConfirmation = this.findPurchaseControlConfirmation(purchaseControlMap, bookingException.getBookedQuote());
    				if(purchaseControlConfirmation != null) {
    					purchaseControlConfirmationUri = purchaseControlConfirmation.getUri();
    					quoteUris.addAll(bookingException.getBookedQuote());
						// A failed booking cancels its control; faults from the service propagate
						// to the catch below.
						cancelPurchaseControl(purchaseControlConfirmation.getUri());
    				}	
    			}
    			// All of this result's booked quote URIs are removed, not only the one that
    			// matched, so the final loop does not cancel them again.
    			this.removePurchaseControlConfirmations(purchaseControlMap, quoteUris);
    		} catch (Exception e) {
				BookingException bex = new BookingException();
    			if(bookingResult instanceof BookingConfirmation)bex.setDescription("Failed to modify purchase control with uri '" + purchaseControlConfirmationUri + "' and quote uri '" + toUris(quoteUris) + "'");
    			else bex.setDescription("Failed to cancel purchase control with uri '" + purchaseControlConfirmationUri + "' and quote uri '" + toUris(quoteUris) + "'");
    			bookingResults.add(bex);
    		}	
    	}
    	// Left here are quotes absent from every result, confirmations without accommodation and
    	// entries whose reconciliation failed; each is cancelled, and one failure does not stop
    	// the rest.
    	for(Map.Entry<String, PurchaseControlConfirmation> entry:purchaseControlMap.entrySet()) {
    		try {
    			this.cancelPurchaseControl(entry.getValue().getUri());
    		} catch (Exception e) {
				BookingException bex = new BookingException();
    			bex.setDescription("Failed to cancel purchase control with uri '" + entry.getValue().getUri() + "' and quote uri '" + entry.getKey() + "'");
    			bookingResults.add(bex);
    		}
    	}    	
    }
    
	/**
	 * Sends one cancellation instruction; a CancellationException result becomes a
	 * BookingException, other results are ignored, and service faults are thrown to the caller.
	 */
	private void cancelPurchaseControl(String uri) throws NoPurchaseControlSupplierExists, PurchaseControlConfirmationNotFound {
		CancellationInstruction cancellationInstruction = new CancellationInstruction();
		cancellationInstruction.setWhatToCancel(uri);
		CancelPurchaseControlRequest cancelPurchaseControlRequest  = new CancelPurchaseControlRequest();
		cancelPurchaseControlRequest.getCancellationInstruction().add(cancellationInstruction);
		CancelPurchaseControlResponse cancelPurchaseControlResponse = purchaseControlService.cancelPurchaseControl(cancelPurchaseControlRequest);
		for(CancellationResult cancellationResult : cancelPurchaseControlResponse.getCancellationResult()) {
			if(cancellationResult instanceof CancellationException) {
    			BookingException e = new BookingException();
    			e.setDescription("Failed to cancel purchase control with uri '" + cancellationResult.getWhatToCancel() + "': " + ((CancellationException)cancellationResult).getDescription());
    			bookingResults.add(e);	
			}
		}		
	}
	
	/**
	 * Joins quote URIs with commas, e.g. ["q1","q2"] gives "q1,q2"; an empty list gives an empty
	 * string.
	 */
	private String toUris(List<String> bookedQuotes) {
		StringBuilder stringBuilder = new StringBuilder();
		for(String quoteUri : bookedQuotes) {
			// The comma goes in only once something has been written, so it falls between items
			// and never leads.
			if(stringBuilder.toString().length() > 0) stringBuilder.append(",");
			stringBuilder.append(quoteUri);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Returns the control of the first quote URI, in list order, that has a map entry, or null
	 * when none does or the list is empty.
	 */
	private PurchaseControlConfirmation findPurchaseControlConfirmation(Map<String, PurchaseControlConfirmation> purchaseControlMap, List<String> bookedQuotes) {
		PurchaseControlConfirmation purchaseControlConfirmation = null;
		for(String quoteUri : bookedQuotes) {
			if((purchaseControlConfirmation = purchaseControlMap.get(quoteUri)) != null) break;
		}
		return purchaseControlConfirmation;
	}
	
	/**
	 * Removing an absent key leaves the map unchanged, so quotes without a control are harmless.
	 */
	private void removePurchaseControlConfirmations(Map<String, PurchaseControlConfirmation> purchaseControlMap, List<String> bookedQuotes) {
		for(String quoteUri : bookedQuotes) {
			purchaseControlMap.remove(quoteUri);
		}
	}

    /**
     * Returns a map from quote URI to the confirmation of the control generated for it; it is
     * empty whenever integration is off or a service is missing, which makes reconciliation return
     * immediately.
     */
    protected Map<String, PurchaseControlConfirmation> generatePurchaseControls() {
    	Map<String, PurchaseControlConfirmation> bookingPurchaseControls = new HashMap<String, PurchaseControlConfirmation>();
    	if(!integratesWithPurchaseControl()){
    		logger.fine(supplierUri + " not integrating to incontrol.");
    		return bookingPurchaseControls;
    	}
    	if(purchaseControlService == null) {
    		logger.fine("No purchaseControlService available");
    		return bookingPurchaseControls;
    	}
    	if(purchaseControlDirectory == null) {
    		logger.fine("No purchaseControlDirectory available");
    		return bookingPurchaseControls;
    	}
    	for(BookingInstruction bookingInstruction : bookingInstructions) {
    		try {
    			GetPurchaseControlSuppliersByCompanyRequest getPurchaseControlSuppliersByCompanyRequest = new GetPurchaseControlSuppliersByCompanyRequest();
    			// Purchase control suppliers are looked up per instruction by the order's company.
    			getPurchaseControlSuppliersByCompanyRequest.setCompany(bookingInstruction.getOrder().getCompany());
    			GetPurchaseControlSuppliersByCompanyResponse getPurchaseControlSuppliersByCompanyResponse = this.purchaseControlDirectory.getPurchaseControlSuppliersByCompany(getPurchaseControlSuppliersByCompanyRequest);
    			List<PurchaseControlSupplierInfo> purchaseControlSuppliers = getPurchaseControlSuppliersByCompanyResponse.getPurchaseControlSuppliersInfo();
    			
    			// A company with no purchase control supplier gets no control and its instruction
    			// keeps its own guarantee.
    			if(!purchaseControlSuppliers.isEmpty()) {
    				if(purchaseControlSuppliers.size() > 1)logger.fine("Found " + purchaseControlSuppliers.size() + " purchase control suppliers for company: " + bookingInstruction.getOrder().getCompany());
	    			List<Accomodation> services = serviceFilter.filterByType(bookingInstruction.getServiceInformation(), Accomodation.class);
	    			// Instructions without accommodation services get no control.
	    			if(services.isEmpty()) continue;
	    			// The control starts with a zero amount in ZAR and zero maximum transactions;
	    			// reconciliation raises the amount only for one supplier.
	    			Cost cost = new Cost();
	    			cost.setAmount(BigDecimal.ZERO);
	    			cost.setCurrency("ZAR");
	    			// Sorts by completion time. The window starts at the earliest commence and ends
	    			// at the last service's complete.
	    			Collections.sort(services, serviceCompleteTimeComparator);
	    			// min finds the earliest commence regardless of the sort above it.
	    			Service firstService = Collections.min(services, serviceCommenceTimeComparator);
	    			// toDateTime returns a DateTimePoint itself rather than a copy, so commence
	    			// may be the service's own object.
	    			DateTimePoint commence = this.toDateTime(((BoundedTimeFrame)firstService.getTimeFrame()).getCommence());
	    			Service lastService = services.get(services.size() -1);
	    			DateTimePoint complete = new DateTimePoint();
	    			// The clone lets the seven-day addition below change only the window's end,
	    			// not the last service's time frame.
	    			complete.setDateTime((XMLGregorianCalendar) this.toDateTime(((BoundedTimeFrame)lastService.getTimeFrame()).getComplete()).getDateTime().clone());
	    			DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
	    			// Adds 7 days to the end time, on a copy, so the service's own time frame is
	    			// left as it is. A stay completing 10 Jan gives a window up to 17 Jan.
	    			complete.getDateTime().add(datatypeFactory.newDuration(true, 0, 0, 7, 0, 0, 0));
	    			// Re-sorts so the services stored on the control are in order of commencement.
	    			Collections.sort(services, serviceCommenceTimeComparator);
	    			BoundedTimeFrame purchaseTimeFrame = new BoundedTimeFrame();
	    			purchaseTimeFrame.setCommence(commence);
	    			purchaseTimeFrame.setComplete(complete);
	    			com.dortanex.transit._2008a.purchase.control.PurchaseControl purchaseControl = new com.dortanex.transit._2008a.purchase.control.PurchaseControl();
	    			purchaseControl.setOrder(bookingInstruction.getOrder());
	    			purchaseControl.setMaximumTransactions(BigInteger.ZERO);
	    			purchaseControl.setMaximumAuthorizedAmount(cost);
	    			purchaseControl.setPurchaseTimeFrame(purchaseTimeFrame);
	    			purchaseControl.getServiceInformation().addAll(services);
	    			// A cost allocation of another type throws here, and the catch records a
	    			// failure for this instruction.
	    			purchaseControl.setCostAllocation((CompanyCostAllocation)bookingInstruction.getCostAllocation());
	    			PurchaseControlInstruction purchaseControlInstruction = new PurchaseControlInstruction();
	    			purchaseControlInstruction.setPurchaseControl(purchaseControl);
	    			GeneratePurchaseControlRequest generatePurchaseControlRequest = new GeneratePurchaseControlRequest();
	    			generatePurchaseControlRequest.getPurchaseControlInstruction().add(purchaseControlInstruction);
	    			GeneratePurchaseControlResponse generatePurchaseControlResponse = this.purchaseControlService.generatePurchaseControl(generatePurchaseControlRequest);  
	    			List<PurchaseControlResult> purchaseControlResults = generatePurchaseControlResponse.getConfirmation();
	    			if(purchaseControlResults.size() > 1) logger.log(Level.FINE, purchaseControlResults.size() + " PurchaseControlResults returned, expected only one");
	    			// Every result is persisted, and a PurchaseControlException is also recorded
	    			// as a BookingException.
	    			for(PurchaseControlResult purchaseControlResult : purchaseControlResults) {
	    				if(purchaseControlResult instanceof PurchaseControlException) {
	    					BookingException bookingException = new BookingException();
	    					bookingException.setDescription("Failed to generate purchase control for quote uri '" + bookingInstruction.getQuote() + "': " + ((PurchaseControlException)purchaseControlResult).getDescription());
	    					bookingResults.add(bookingException);	
	    				}	
	    				PersistPurchaseControlRequest persistPurchaseControlRequest = new PersistPurchaseControlRequest();
	    				persistPurchaseControlRequest.setPurchaseControlResult(purchaseControlResult);
	    				this.purchaseControlDirectory.persistPurchaseControl(persistPurchaseControlRequest);
	    			}
	    			 
	    			// Only the first result is used; only a confirmation enters the map, so a
	    			// failed generation leaves nothing to cancel later.
	    			PurchaseControlResult purchaseControlResult = purchaseControlResults.iterator().next();
	    			if(purchaseControlResult instanceof PurchaseControlConfirmation) {
	    				PurchaseControlConfirmation purchaseControlConfirmation = (PurchaseControlConfirmation)purchaseControlResult;
	    				// A Card constraint is copied field by field into a VirtualCard, whose
	    				// holder name comes from the first purchase control supplier's account
	    				// when several exist.
	    				PaymentMechanism paymentMechanism = purchaseControlConfirmation.getActivated().getConstrained();
	    				if(paymentMechanism instanceof Card) {
	    					Card card = (Card)paymentMechanism;
	    					VirtualCard virtualCard = new VirtualCard();
	    					virtualCard.setNumber(card.getNumber());
	    					virtualCard.setSeriesCode(card.getSeriesCode());
	    					virtualCard.setIssuer(card.getIssuer());
	    					virtualCard.setBrand(card.getBrand());
	    					virtualCard.setType(card.getType());
	    					virtualCard.setValidityPeriod(card.getValidityPeriod());
	    					virtualCard.setCardHolderName(purchaseControlSuppliers.get(0).getAccountName());
	    					bookingInstruction.setGuaranteeMechanism(virtualCard);
	    				}
	    				// Keyed by the instruction's quote URI, which booking results later list
	    				// as their booked quotes.
	    				bookingPurchaseControls.put(bookingInstruction.getQuote(), purchaseControlConfirmation);	
	    			}
    			}
			} catch (Exception e) {
				BookingException bookingException = new BookingException();
				bookingException.setDescription("Failed to generate purchase control for quote uri '" + bookingInstruction.getQuote() + "': " + e.getMessage());
				bookingResults.add(bookingException);
			}  
    	}
    	return bookingPurchaseControls;
	}
    
    /**
     * Integration is on when some mapping key occurs within the supplier URI and its mapped
     * Boolean is true or absent.
     */
    private boolean integratesWithPurchaseControl() {
    	String supplierListedKey = null;
    	if(purchaseControlSupplierMapping == null) return false;
		for(Set<String> keys :purchaseControlSupplierMapping.getKeys()) {
    		for(String key : keys) {
    			// Matching is by substring, and the break leaves only the inner loop, so a match
    			// in a later key set replaces an earlier one.
    			if(supplierUri.contains(key)) {
    				supplierListedKey = key;
    				break;
    			}		
    		}
    	}
    	if(supplierListedKey == null) return false;
    	
		List<Boolean> list = purchaseControlSupplierMapping.getByBestEffort(Boolean.class, new String[]{supplierListedKey});  		
    	// A listed supplier with no Boolean value defaults to true; otherwise the first value
    	// decides.
    	return  (list == null? true:(list.isEmpty() ? true: list.iterator().next()));
    } 
    
    /**
     * A DatePoint becomes a cloned calendar set to 00:00:00.000 of the same date, leaving the
     * original untouched; any other TimePoint throws, which generatePurchaseControls catches per
     * instruction.
     */
    private DateTimePoint toDateTime(TimePoint tp) throws UnsupportedOperationException {
        if (tp instanceof DateTimePoint)
            return (DateTimePoint)tp;
        else if (tp instanceof DatePoint) {
            XMLGregorianCalendar cal = (XMLGregorianCalendar) ((DatePoint)tp).getDate().clone();
            cal.setHour(0);
            cal.setMinute(0);
            cal.setSecond(0);
            cal.setMillisecond(0);
            DateTimePoint dtp = new DateTimePoint();
            dtp.setDateTime(cal);
            return dtp;
        } else {
            throw new UnsupportedOperationException("Unsupported data type: " + tp);
        }
    }
    
	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}
	
	public void setBookingInstructions(Collection<BookingInstruction> bookingInstructions) {
		this.bookingInstructions = bookingInstructions;
	}

	public List<Itinerary> getExisting() {
		return existing;
	}

	public void setExisting(List<Itinerary> existing) {
		this.existing = existing;
	}
	
	/**
	 * Returns the live collection that call and the reconciliation steps append to.
	 */
	protected Collection<BookingResult> getBookingResults() {
		return bookingResults;
	}
}
