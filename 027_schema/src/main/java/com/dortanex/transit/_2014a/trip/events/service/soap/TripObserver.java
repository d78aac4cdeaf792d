/*
 * SOAP contract with one handler for each concrete trip or booking event. Each handler takes one
 * event bean as the whole SOAP body and returns nothing. The base classes TravelArrangementEvent
 * and BookingEvent have no handler of their own, so callers pick the handler by the event's
 * concrete type. None of the six handlers declares a checked fault.
 */
package com.dortanex.transit._2014a.trip.events.service.soap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.transit._2014a.trip.events.BookingRemoved;
import com.dortanex.transit._2014a.trip.events.BookingUpdated;
import com.dortanex.transit._2014a.trip.events.TripCreated;
import com.dortanex.transit._2014a.trip.events.TripFinalised;
import com.dortanex.transit._2014a.trip.events.TripRemoved;

/**
 * Receives the events of the trip system: trips created, finalised and removed, bookings made, updated and
 * removed.
 */
@WebService(name = "TripObserver", targetNamespace = "http://dortanex.com/transIT/2014A/trip/events/service/soap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface TripObserver {

	void handleTripCreated(TripCreated tripCreated);

	void handleTripFinalised(TripFinalised tripFinalised);

	void handleTripRemoved(TripRemoved tripRemoved);

	void handleBookingConfirmedWithSupplier(BookingConfirmedWithSupplier bookingConfirmedWithSupplier);

	void handleBookingUpdated(BookingUpdated bookingUpdated);

	void handleBookingRemoved(BookingRemoved bookingRemoved);
}
