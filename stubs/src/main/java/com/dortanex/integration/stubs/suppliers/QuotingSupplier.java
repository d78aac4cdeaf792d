package com.dortanex.integration.stubs.suppliers;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.availability.ObjectFactory;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.availability.QuoteResponse;
import com.dortanex.transit._2008a.availability.RateSource;
import com.dortanex.transit._2008a.availability.RateType;
import com.dortanex.transit._2008a.availability.ServiceAvailabilityGroup;
import com.dortanex.transit._2008a.companyserviceproviderprefs.ClientServiceProviderPreference;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteRequest;
import com.dortanex.transit._2008a.suppliers.SupplierQuoteResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DateTimePoint;

/**
 * What the stand-in suppliers share: for each service the request requires, the supplier offers what it can
 * (its {@link #offer} rule) in a group for that service, each offer priced by a published-rate quote and, where
 * the client has a private rate with the offer's service provider (a "private-rate" preference), by a
 * private-rate quote 10% cheaper on a twin of the offer. Its supplier URI is its {@code service.vendor}; it
 * answers after {@code response.delay} milliseconds (0 if not set).
 */
public abstract class QuotingSupplier implements Supplier {

	private static final ObjectFactory OBJECT_FACTORY = new ObjectFactory();
	private static final BigDecimal PRIVATE_RATE = new BigDecimal("0.90");

	private String vendor;
	private long delay;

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
		SupplierQuoteResponse response = new SupplierQuoteResponse();
		response.setQuoteResponse(quoteResponse);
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
