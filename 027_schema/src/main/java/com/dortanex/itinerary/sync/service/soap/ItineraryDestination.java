/*
 * Declares the operations through which trips and their bookings are pushed to another system over
 * SOAP: one creates an itinerary, three create, update or remove a single booking, and two report
 * that a trip was finalised or removed. With the BARE parameter style, each request bean is the
 * whole SOAP body and each response bean is the whole reply. Every operation except
 * createItinerary declares NoSuchTrip, so those calls can fail for a trip the receiving side does
 * not hold.
 */
package com.dortanex.itinerary.sync.service.soap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.itinerary.sync.CreateBookingResponse;
import com.dortanex.itinerary.sync.CreateItineraryRequest;
import com.dortanex.itinerary.sync.CreateItineraryResponse;
import com.dortanex.itinerary.sync.RemoveBookingRequest;
import com.dortanex.itinerary.sync.RemoveBookingResponse;
import com.dortanex.itinerary.sync.TripFinalisedRequest;
import com.dortanex.itinerary.sync.TripFinalisedResponse;
import com.dortanex.itinerary.sync.TripRemovedRequest;
import com.dortanex.itinerary.sync.TripRemovedResponse;
import com.dortanex.itinerary.sync.UpdateBookingRequest;
import com.dortanex.itinerary.sync.UpdateBookingResponse;

/**
 * A system that keeps its own copy of trips and their bookings, registered as an OSGi service under its
 * {@code service.vendor}.
 */
@WebService(name = "ItineraryDestination", targetNamespace = "http://dortanex.com/itinerary/sync/service/soap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ItineraryDestination {

	CreateItineraryResponse createItinerary(CreateItineraryRequest createItineraryRequest) throws Failure, InsufficientInformation;

	CreateBookingResponse createBooking(CreateBookingRequest createBookingRequest) throws Failure, NoSuchTrip;

	/**
	 * Only updateBooking and removeBooking also declare NoSuchBooking, because both act on a
	 * booking that must already exist.
	 */
	UpdateBookingResponse updateBooking(UpdateBookingRequest updateBookingRequest) throws Failure, NoSuchBooking, NoSuchTrip;

	RemoveBookingResponse removeBooking(RemoveBookingRequest removeBookingRequest) throws Failure, NoSuchBooking, NoSuchTrip;

	TripFinalisedResponse tripFinalised(TripFinalisedRequest tripFinalisedRequest) throws Failure, NoSuchTrip;

	TripRemovedResponse tripRemoved(TripRemovedRequest tripRemovedRequest) throws Failure, NoSuchTrip;
}
