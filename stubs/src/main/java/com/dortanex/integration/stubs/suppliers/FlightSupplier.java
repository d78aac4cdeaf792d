package com.dortanex.integration.stubs.suppliers;

import java.math.BigDecimal;

import com.dortanex.transit._2008a.IndustryIdentifier;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.ServiceProvider;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.flight.IndustrySeatClass;
import com.dortanex.transit._2008a.flight.SeatConfiguration;

/**
 * Stand-in for an airline's booking system, an OSGi Supplier service of another system: for a required flight
 * it offers its flight departing at the requested time and one three hours later (two hours each), at 1450 rand
 * a seat in economy, two and a half times that in business and four times in first class, the later one 15%
 * cheaper.
 */
public class FlightSupplier extends QuotingSupplier {

	@Override
	protected Service offer(Service required, int n) {
		if (!(required instanceof Flight) || commence(required) == null) {
			return null;
		}
		Flight wanted = (Flight) required;
		Flight flight = new Flight();
		flight.setNumber("SL" + (101 + n));
		flight.setFrom(wanted.getFrom());
		flight.setTo(wanted.getTo());
		flight.getSeat().addAll(wanted.getSeat());
		flight.setTimeFrame(timeFrame(commence(required), n * 180, 120));
		ServiceProvider airline = new ServiceProvider();
		airline.setUri("http://www.skylink-air.example");
		airline.setName("SkyLink Air");
		IndustryIdentifier iata = new IndustryIdentifier();
		iata.setScheme("http://en.wikipedia.org/wiki/IATA_code");
		iata.setIdentifier("SL");
		airline.getIndustryIdentifier().add(iata);
		flight.setServiceProvider(airline);
		return flight;
	}

	@Override
	protected BigDecimal price(Service offered, Service required, int n) {
		BigDecimal price = BigDecimal.ZERO;
		for (SeatConfiguration seat : ((Flight) offered).getSeat()) {
			IndustrySeatClass seatClass = seat.getClazz() != null ? seat.getClazz().getIndustryClass() : null;
			price = price.add(new BigDecimal(1450).multiply(seatClass == IndustrySeatClass.First ? new BigDecimal(4)
					: seatClass == IndustrySeatClass.Business ? new BigDecimal("2.5") : BigDecimal.ONE));
		}
		if (price.signum() == 0) {
			price = new BigDecimal(1450);
		}
		return n == 0 ? price : price.multiply(new BigDecimal("0.85"));
	}
}
