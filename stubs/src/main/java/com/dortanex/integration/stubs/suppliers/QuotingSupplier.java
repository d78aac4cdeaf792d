/*
 * Quotes flow through the shared maps in call order. activate must run first, since every URI
 * starts with the vendor. provideQuote stores each quote by URI, book turns a stored quote into a
 * booking and an invoice kept by URI, cancel removes the booking, and pay marks the invoice
 * settled. Subclasses supply only offer and price, and can use timeFrame, commence and complete to
 * read and build service times. For a private rate, offer is called a second time for the twin,
 * because quote overwrites the id of the service it is given. Amounts are rounded half up to
 * cents, so a private price of 111.115 × 0.90 = 100.0035 is quoted as 100.00.
 */
package com.dortanex.integration.stubs.suppliers;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import com.dortanex.transIT.tools.clock.ClockFactory;
import com.dortanex.transIT.tools.util.SchemaDateTimeUtility;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.ObjectFactory;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.RateSource;
import com.dortanex.transit._2008a.availability.RateType;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.BookingException;
import com.dortanex.transit._2008a.booking.BookingInstruction;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.booking.SettlementStatus;
import com.dortanex.transit._2008a.cancellation.CancellationConfirmation;
import com.dortanex.transit._2008a.cancellation.CancellationException;
import com.dortanex.transit._2008a.cancellation.CancellationInstruction;
import com.dortanex.transit._2008a.companyserviceproviderprefs.ClientServiceProviderPreference;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.settlement.PaymentException;
import com.dortanex.transit._2008a.settlement.PaymentGroup;
import com.dortanex.transit._2008a.settlement.PaymentInstruction;
import com.dortanex.transit._2008a.settlement.Receipt;
import com.dortanex.transit._2008a.suppliers.SupplierBookingRequest;
import com.dortanex.transit._2008a.suppliers.SupplierBookingResponse;
import com.dortanex.transit._2008a.suppliers.SupplierCancellationRequest;
import com.dortanex.transit._2008a.suppliers.SupplierCancellationResponse;
import com.dortanex.transit._2008a.suppliers.SupplierPaymentRequest;
import com.dortanex.transit._2008a.suppliers.SupplierPaymentResponse;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteRequest;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;

/**
 * What the stand-in suppliers share: for each service the request requires, the supplier offers what it can
 * (its {@link #offer} rule) in a group for that service, each offer priced by a published-rate quote and, where
 * the client has a private rate with the offer's service provider (a "private-rate" preference), by a
 * private-rate quote 10% cheaper on a twin of the offer; a quote can be booked for 30 minutes. It books the
 * quotes it gave (a confirmation with a reference and an invoice for each), cancels the bookings it made and
 * takes payment of its unpaid invoices, in memory. Its supplier URI is its {@code service.vendor}; it answers after {@code response.delay} milliseconds
 * (0 if not set).
 */
public abstract class QuotingSupplier implements Supplier {

	private static final ObjectFactory OBJECT_FACTORY = new ObjectFactory();
	private static final BigDecimal PRIVATE_RATE = new BigDecimal("0.90");

	private String vendor;
	private long delay;
	private final Map<String, Quote> quotes = new ConcurrentHashMap<String, Quote>();
	private final Map<String, BookingConfirmation> bookings = new ConcurrentHashMap<String, BookingConfirmation>();
	private final Map<String, Invoice> invoices = new ConcurrentHashMap<String, Invoice>();

	public void activate(Map<String, Object> properties) {
		vendor = (String) properties.get("service.vendor");
		delay = properties.containsKey("response.delay") ? Long.parseLong(properties.get("response.delay").toString()) : 0;
	}

	@Override
	public SupplierQuoteResponse provideQuote(SupplierQuoteRequest request) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		QuoteResponse quoteResponse = new QuoteResponse();
		quoteResponse.setUri(vendor + "/quote/" + UUID.randomUUID());
		for (Service required : request.getQuoteRequest().getTravel().getRequired().getService()) {
			ServiceAvailabilityGroup group = new ServiceAvailabilityGroup();
			group.setId(id("g"));
			group.setRequested(required);
			for (int n = 0; n < 2; n++) {
				Service offered = offer(required, n);
				if (offered == null) {
					continue;
				}
				BigDecimal price = price(offered, required, n);
				group.getAvailable().add(offered);
				quoteResponse.getQuote().add(quote(offered, price, RateType.PUBLISHED, "BAR"));
				if (hasPrivateRate(request, offered)) {
					Service twin = offer(required, n);
					group.getAvailable().add(twin);
					quoteResponse.getQuote().add(quote(twin, price.multiply(PRIVATE_RATE), RateType.PRIVATE, "CORP"));
				}
			}
			quoteResponse.getAvailability().add(group);
		}
		for (Quote quote : quoteResponse.getQuote()) {
			quotes.put(quote.getUri(), quote);
		}
		SupplierQuoteResponse response = new SupplierQuoteResponse();
		response.setQuoteResponse(quoteResponse);
		return response;
	}

	@Override
	public SupplierBookingResponse book(SupplierBookingRequest request) {
		SupplierBookingResponse response = new SupplierBookingResponse();
		for (BookingInstruction instruction : request.getBookingInstruction()) {
			Quote quote = quotes.get(instruction.getQuote());
			if (quote == null) {
				BookingException exception = new BookingException();
				exception.getBookedQuote().add(instruction.getQuote());
				exception.setDescription("No quote " + instruction.getQuote() + " from " + vendor);
				response.getBookingResult().add(exception);
				continue;
			}
			BookingConfirmation confirmation = new BookingConfirmation();
			confirmation.setUri(vendor + "/booking/" + UUID.randomUUID());
			confirmation.getBookedQuote().add(quote.getUri());
			confirmation.setTravelArranger(instruction.getTravelArranger());
			confirmation.setSupplierReference(UUID.randomUUID().toString().substring(0, 6).toUpperCase());
			confirmation.getCancelVia().add(vendor);
			for (JAXBElement<Object> service : quote.getService()) {
				confirmation.getService().add((Service) service.getValue());
			}
			Invoice invoice = new Invoice();
			invoice.setUri(vendor + "/invoice/" + UUID.randomUUID());
			invoice.setSource(vendor);
			invoice.setTotal((FixedCost) quote.getCostComponent().get(0));
			invoice.setClientOrder(instruction.getOrder());
			invoice.setSettlementStatus(SettlementStatus.UNSETTLED);
			confirmation.setInvoice(invoice);
			bookings.put(confirmation.getUri(), confirmation);
			invoices.put(invoice.getUri(), invoice);
			response.getBookingResult().add(confirmation);
		}
		return response;
	}

	@Override
	public SupplierCancellationResponse cancel(SupplierCancellationRequest request) {
		SupplierCancellationResponse response = new SupplierCancellationResponse();
		for (CancellationInstruction instruction : request.getCancellationInstruction()) {
			BookingConfirmation booking = bookings.remove(instruction.getBooking());
			if (booking == null) {
				CancellationException exception = new CancellationException();
				exception.setBooking(instruction.getBooking());
				exception.setDescription("No booking " + instruction.getBooking() + " with " + vendor);
				response.getResult().add(exception);
			} else {
				CancellationConfirmation confirmation = new CancellationConfirmation();
				confirmation.setBooking(booking.getUri());
				confirmation.setSupplierReference(booking.getSupplierReference());
				response.getResult().add(confirmation);
			}
		}
		return response;
	}

	@Override
	public SupplierPaymentResponse pay(SupplierPaymentRequest request) {
		SupplierPaymentResponse response = new SupplierPaymentResponse();
		for (PaymentGroup group : request.getPaymentGroup()) {
			for (PaymentInstruction instruction : group.getPaymentInstruction()) {
				Invoice invoice = invoices.get(instruction.getInvoice());
				if (invoice == null || invoice.getSettlementStatus() == SettlementStatus.SETTLED) {
					PaymentException exception = new PaymentException();
					exception.setInvoice(instruction.getInvoice());
					exception.setReference(vendor + "/payment/" + UUID.randomUUID());
					exception.setDescription((invoice == null ? "No invoice " : "Already paid: ") + instruction.getInvoice());
					response.getPaymentResults().add(exception);
				} else {
					invoice.setSettlementStatus(SettlementStatus.SETTLED);
					Receipt receipt = new Receipt();
					receipt.setUri(vendor + "/receipt/" + UUID.randomUUID());
					receipt.setInvoice(invoice.getUri());
					receipt.setPaidWith(group.getPaymentMechanism());
					response.getPaymentResults().add(receipt);
				}
			}
		}
		return response;
	}

	/** The n-th offer (0 or 1) for the required service, or null if this supplier has none. */
	protected abstract Service offer(Service required, int n);

	/** The price of the n-th offer for the required service, in South African rand. */
	protected abstract BigDecimal price(Service offered, Service required, int n);

	private boolean hasPrivateRate(SupplierQuoteRequest request, Service offered) {
		for (ClientServiceProviderPreference preference : request.getServiceProviderPref()) {
			if ("private-rate".equals(preference.getType()) && offered.getServiceProvider() != null
					&& offered.getServiceProvider().getUri().equals(preference.getServiceProvider())) {
				return true;
			}
		}
		return false;
	}

	private Quote quote(Service offered, BigDecimal price, RateType rateType, String rateCode) {
		offered.setId(id("s"));
		Quote quote = new Quote();
		quote.setId(id("q"));
		quote.setUri(vendor + "/quote/" + quote.getId());
		quote.getService().add(OBJECT_FACTORY.createQuoteService(offered));
		quote.getBookVia().add(vendor);
		FixedCost cost = new FixedCost();
		cost.setCost(new Cost());
		cost.getCost().setAmount(price.setScale(2, BigDecimal.ROUND_HALF_UP));
		cost.getCost().setCurrency("ZAR");
		quote.getCostComponent().add(cost);
		quote.setRateSource(new RateSource());
		quote.getRateSource().setRateType(rateType);
		quote.getRateSource().setRateCode(rateCode);
		GregorianCalendar expiry = ClockFactory.getClock().getNow(GregorianCalendar.class);
		expiry.add(Calendar.MINUTE, 30);
		quote.setExpiry(SchemaDateTimeUtility.newXMLGregorianCalendar(expiry));
		return quote;
	}

	/** An XML id: the prefix, then a random part. */
	private static String id(String prefix) {
		return prefix + UUID.randomUUID().toString().replace("-", "");
	}

	/** A time frame from the time point plus the minutes, to that plus the minutes of the length. */
	static BoundedTimeFrame timeFrame(XMLGregorianCalendar start, int offsetMinutes, int lengthMinutes) {
		try {
			DatatypeFactory factory = DatatypeFactory.newInstance();
			XMLGregorianCalendar commence = (XMLGregorianCalendar) start.clone();
			commence.add(factory.newDuration(offsetMinutes * 60000L));
			XMLGregorianCalendar complete = (XMLGregorianCalendar) commence.clone();
			complete.add(factory.newDuration(lengthMinutes * 60000L));
			BoundedTimeFrame timeFrame = new BoundedTimeFrame();
			timeFrame.setCommence(point(commence));
			timeFrame.setComplete(point(complete));
			return timeFrame;
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static DateTimePoint point(XMLGregorianCalendar dateTime) {
		DateTimePoint point = new DateTimePoint();
		point.setDateTime(dateTime);
		return point;
	}

	/** When the service commences, or null if its time frame does not say. */
	static XMLGregorianCalendar commence(Service service) {
		return service.getTimeFrame() instanceof BoundedTimeFrame
				&& ((BoundedTimeFrame) service.getTimeFrame()).getCommence() instanceof DateTimePoint
						? ((DateTimePoint) ((BoundedTimeFrame) service.getTimeFrame()).getCommence()).getDateTime() : null;
	}

	/** When the service completes, or null if its time frame does not say. */
	static XMLGregorianCalendar complete(Service service) {
		return service.getTimeFrame() instanceof BoundedTimeFrame
				&& ((BoundedTimeFrame) service.getTimeFrame()).getComplete() instanceof DateTimePoint
						? ((DateTimePoint) ((BoundedTimeFrame) service.getTimeFrame()).getComplete()).getDateTime() : null;
	}
}
