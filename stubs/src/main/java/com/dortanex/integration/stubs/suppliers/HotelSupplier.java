package com.dortanex.integration.stubs.suppliers;

import java.math.BigDecimal;

import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.ServiceProvider;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.accommodation.AccomodationFacility;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;

/**
 * Stand-in for a hotel bed bank, an OSGi Supplier service of another system: for a required stay it offers a
 * standard room at Harbour Hotels (1200 rand a night) and one at Highveld Lodges (950 rand a night) for the
 * requested nights, at the requested location.
 */
public class HotelSupplier extends QuotingSupplier {

	private static final String[] PROVIDERS = {"http://www.harbour-hotels.example", "http://www.highveld-lodges.example"};
	private static final String[] ROOMS = {"HH-STD", "HL-STD"};
	private static final int[] RATES = {1200, 950};

	@Override
	protected Service offer(Service required, int n) {
		if (!(required instanceof Accomodation) || commence(required) == null || complete(required) == null) {
			return null;
		}
		Accomodation stay = new Accomodation();
		stay.setUri(PROVIDERS[n] + "/rooms/" + ROOMS[n]);
		stay.setLocation(((Accomodation) required).getLocation());
		BoundedTimeFrame timeFrame = new BoundedTimeFrame();
		timeFrame.setCommence(((BoundedTimeFrame) required.getTimeFrame()).getCommence());
		timeFrame.setComplete(((BoundedTimeFrame) required.getTimeFrame()).getComplete());
		stay.setTimeFrame(timeFrame);
		stay.setServiceProvider(new ServiceProvider());
		stay.getServiceProvider().setUri(PROVIDERS[n]);
		AccomodationFacility room = new AccomodationFacility();
		room.setSupplierCode(ROOMS[n]);
		stay.getFacility().add(room);
		return stay;
	}

	@Override
	protected BigDecimal price(Service offered, Service required, int n) {
		long millis = complete(required).toGregorianCalendar().getTimeInMillis() - commence(required).toGregorianCalendar().getTimeInMillis();
		long nights = Math.max(1, (millis + 86399999L) / 86400000L);
		return new BigDecimal(RATES[n]).multiply(new BigDecimal(nights));
	}
}
