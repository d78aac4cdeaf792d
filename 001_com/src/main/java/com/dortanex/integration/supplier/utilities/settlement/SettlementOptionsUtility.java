package com.dortanex.integration.supplier.utilities.settlement;

import com.dortanex.transIT.tools.events_timeframes.EventContext;
import com.dortanex.transIT.tools.events_timeframes.UnboundEventException;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.PaymentIndicator;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.booking.Invoice;

import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Utility for providing settlement options and calculating settlement criteria
 * (e.g. {@link Invoice#getSettleBy()}). 
 * 
 *
 */
public interface SettlementOptionsUtility {

	/**
	 * Return the {@link PaymentIndicator}s as defined in the underlying object map
	 * associated with the given client
	 * 
	 * @param clientURI URI of the client for which payment indicators are to be retrieved
	 * @param supplierURI URI of the supplier for which payment indicators are to be retrieved 
	 * @param eventContext {@link EventContext} to use to filter settlement options
	 * @return
	 */
	public List<PaymentIndicator> getSettlementOptions(String clientURI, String supplierURI, EventContext eventContext) throws UnknownClientException, UnknownSupplierException; 

  /**
   * Retrieves settlement options applicable to the supplier as defined in the given quote and 
   * populates the quote with the result.  Any existing settlement options will be replaced.
   * 
   * @param quote the {@link Quote} for which the settlement options are to be populated
   * @param quoteTime the {@link GregorianCalendar} representing the date/time during which the quote is 
   * created
   * @throws IncalculableException raised when problems with the data or the requisite triggers arise which 
   * prevent the population of the settlement options
   */
  public void populateQuoteSettlementDetails(Quote quote, GregorianCalendar quoteTime) throws IncalculableException;
  
  /**
   * <p>Populate the settlement details (settlement mechanism, and settlement 
   * date) in the given <code>invoice</code> according to the given
   * <code>settlementOptions</code> and associated <code>quotedServices</code> 
   * and <code>bookingTime</code>.</p>
   * 
   * <p>Existing details in the invoice will be cleared before the settlement 
   * details are populated.</p>
   * 
   * @param invoice {@link Invoice} instance to set settlement details in.  The invoice
   * must not be null
   * @param settlementOptions {@link PaymentIndicator}s from which the set of settlement 
   * options in the invoice is determined.  The set of settlement options must not null
   * @param quotedServices {@link Service}s obtained from the quote and against which
   * the timeframe in the settlement options are calculated.  The services must not be null
   * @param bookingTime {@link GregorianCalendar} representing the time at which the 
   * booking is being made
   * @throws IncalculableException raised when problems with the data or the requisite triggers arise which 
   * prevent the population of the template data in the <code>invoice</code>
   * @throws NullPointerException raised when any of the non-null constraints on the 
   * arguments (described above) are violated
   */
  public void populateInvoiceSettlementDetails(Invoice invoice, 
                                               Collection<PaymentIndicator> settlementOptions, Collection<Service> quotedServices, 
                                               GregorianCalendar bookingTime) throws IncalculableException;

  /**
   * Calculates the single most restrictive settlement by date that must be used in the invoice; the whole 
   * invoice must be settled by this time and the timeframes for individual payment indicators must be accurate. 
   * 
   * @param settlementOptions the {@link PaymentIndicator}s within the invoice for which the settlement date is being calculated
   * @param eventContext the {@link EventContext} used to resolve the timeframe 'anchors'
   * @return the {@link XMLGregorianCalendar} representing the most restrictive &apos;settle by&apos; time
   */
  public XMLGregorianCalendar calculateInvoiceSingleSettleBy(List<PaymentIndicator> settlementOptions, EventContext eventContext) throws UnboundEventException;
  
}
