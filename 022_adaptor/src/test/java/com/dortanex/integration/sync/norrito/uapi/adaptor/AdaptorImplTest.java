/*
 * Checks that the adaptor asks the airport directory only once across two bookings, even though
 * each booking then fails.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.location.airport.directory.GetAllAirportsResponse;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.flight.Airport;
import com.dortanex.transit._2008a.location.NamedAddress;

public class AdaptorImplTest {

	@Test
	public void aBookingFillsTheAirportsCountryCodesFromTheDirectoryOnce() throws Exception {
		// Counts every call on the proxy, whatever the method, so the final count also shows
		// nothing else was asked of the directory.
		AtomicInteger asked = new AtomicInteger();
		AdaptorImpl adaptor = new AdaptorImpl();
		adaptor.setAirportDirectory((AirportDirectory) Proxy.newProxyInstance(AirportDirectory.class.getClassLoader(),
				new Class<?>[] { AirportDirectory.class }, (proxy, method, args) -> {
					asked.incrementAndGet();
					Airport airport = new Airport();
					airport.setIataCode("CPT");
					NamedAddress address = new NamedAddress();
					address.setCountry("ZA");
					airport.getLocator().add(address);
					GetAllAirportsResponse airports = new GetAllAirportsResponse();
					airports.getAirports().add(airport);
					return airports;
				}));
		for (int booking = 0; booking < 2; booking++) {
			try {
				// no GDS is set, so the booking itself fails
				adaptor.createBooking(new CreateBookingRequest());
				fail();
			} catch (RuntimeException missingComponents) {
			}
		}
		// One call over two bookings: the second booking does not fetch the directory's answer
		// again.
		assertEquals(1, asked.get());
	}
}
