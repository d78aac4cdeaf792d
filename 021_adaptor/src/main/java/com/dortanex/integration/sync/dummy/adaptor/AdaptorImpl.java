/*
 * Implements the itinerary sync SOAP destination as a configurable stub: each of its six
 * operations logs the request, passes its own Flow setting to failureFlow, and either throws the
 * fault that setting selects or returns a fixed response. Create and update responses echo the
 * request's internal id and type back as the destination identifier, stamped with the configured
 * realm. Flows, realm and retry time are plain instance fields written by setters, so they should
 * be set before requests arrive; every Flow starts as OK.
 */
package com.dortanex.integration.sync.dummy.adaptor;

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
import com.dortanex.itinerary.sync.service.FailureType;
import com.dortanex.itinerary.sync.service.soap.Failure;
import com.dortanex.itinerary.sync.service.soap.ItineraryDestination;
import com.dortanex.itinerary.sync.service.soap.NoSuchBooking;
import com.dortanex.itinerary.sync.service.soap.NoSuchTrip;
import com.dortanex.transit._2015a.object.identification.RealmObjectIdentifier;

import java.util.logging.Logger;

import javax.jws.WebParam;
import javax.xml.datatype.DatatypeFactory;

public class AdaptorImpl implements ItineraryDestination {

	private static final Logger logger = Logger.getLogger(AdaptorImpl.class.getName());

	public CreateItineraryResponse createItinerary(
			@WebParam(name = "createItineraryRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "createItineraryRequest") CreateItineraryRequest createItineraryRequest)
			throws Failure {

		logger.info("createItinerary request: " + createItineraryRequest);

		// Failure is rethrown as the SOAP fault, but this operation declares no other fault, so a
		// NoSuchTrip or NoSuchBooking flow lands in the generic catch, is printed, and the normal
		// response is still returned.
		try {
			//failure flow simulation
			failureFlow(createItineraryFlow);
		} catch (Failure f) {
			//throw flow exception response
			throw f;
		} catch (Exception e) {
			// DatatypeFactory.newInstance can throw DatatypeConfigurationException while a Failure
			// is being built; it also ends here and the caller gets a normal response.
			e.printStackTrace();
		}

		// normal response flow
		CreateItineraryResponse r = new CreateItineraryResponse();
		// The destination trip id reuses the request's internal id and type unchanged, e.g.
		// internal id "T1" of type "trip" comes back as id "T1", type "trip", realm set by
		// setRealm.
		r.setDestinationTripId(createROID(
				createItineraryRequest.getTripCreated().getInternalTripId().getId(),
				createItineraryRequest.getTripCreated().getInternalTripId().getType()));
		logger.info("createItinerary response: " + r);

		return r;
	}

	public CreateBookingResponse createBooking(
			@WebParam(name = "createBookingRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "createBookingRequest") CreateBookingRequest createBookingRequest)
			throws Failure, NoSuchTrip {

		logger.info("createBooking request: " + createBookingRequest);

		// Here NoSuchTrip is rethrown because this operation declares it, while a NoSuchBooking
		// flow still falls through to the generic catch.
		try {
			//failure flow simulation
			failureFlow(createBookingFlow);
		} catch (Failure f) {
			//throw flow exception response
			throw f;
		} catch (NoSuchTrip t) {
			throw t;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// normal response flow
		CreateBookingResponse r = new CreateBookingResponse();
		r.setDestinationBookingId(
				createROID(createBookingRequest.getBookingConfirmedWithSupplier().getInternalBookingId().getId(),
						createBookingRequest.getBookingConfirmedWithSupplier().getInternalBookingId().getType()));
		logger.info("createBooking response: " + r);
		return r;
	}

	public UpdateBookingResponse updateBooking(
			@WebParam(name = "updateBookingRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "updateBookingRequest") UpdateBookingRequest updateBookingRequest)
			throws Failure, NoSuchBooking, NoSuchTrip {

		logger.info("updateBooking request: " + updateBookingRequest);

		// This operation declares all three fault types, so every non-OK flow reaches the caller
		// unless building the Failure itself fails.
		try {
			//failure flow simulation
			failureFlow(updateBookingFlow);
		} catch (Failure f) {
			//throw flow exception response
			throw f;
		} catch (NoSuchTrip t) {
			throw t;
		} catch (NoSuchBooking b) {
			throw b;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// normal response flow
		UpdateBookingResponse r = new UpdateBookingResponse();
		r.setDestinationBookingId(
				createROID(updateBookingRequest.getBookingUpdate().getInternalBookingId().getId(),
						updateBookingRequest.getBookingUpdate().getInternalBookingId().getType()));
		logger.info("updateBooking response: " + r);

		return r;
	}

	public RemoveBookingResponse removeBooking(
			@WebParam(name = "removeBookingRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "removeBookingRequest") RemoveBookingRequest removeBookingRequest)
			throws Failure, NoSuchBooking, NoSuchTrip {

		logger.info("removeBooking request: " + removeBookingRequest);
		
		try {
			//failure flow simulation
			failureFlow(removeBookingFlow);
		} catch (Failure f) {
			//throw flow exception response
			throw f;
		} catch (NoSuchTrip t) {
			throw t;
		} catch (NoSuchBooking b) {
			throw b;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// No identifier is echoed back; the response is empty.
		return new RemoveBookingResponse();
	}

	public TripFinalisedResponse tripFinalised(
			@WebParam(name = "tripFinalisedRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "tripFinalisedRequest") TripFinalisedRequest tripFinalisedRequest)
			throws Failure, NoSuchTrip {
		
		// The request is logged only after the flow check passes, so a configured fault leaves no
		// request log line for this operation.
		try {
			//failure flow simulation
			failureFlow(tripFinalisedFlow);
		} catch (Failure f) {
			//throw flow exception response
			throw f;
		} catch (NoSuchTrip t) {
			throw t;
		} catch (Exception e) {
			e.printStackTrace();
		}

		logger.info("tripFinalised request: " + tripFinalisedRequest);

		return new TripFinalisedResponse();
	}

	public TripRemovedResponse tripRemoved(
			@WebParam(name = "tripRemovedRequest", targetNamespace = "http://dortanex.com/itinerary/sync", partName = "tripRemovedRequest") TripRemovedRequest tripRemovedRequest)
			throws Failure, NoSuchTrip {

		logger.info("tripRemoved request: " + tripRemovedRequest);
		
		try {
			//failure flow simulation
			failureFlow(tripRemovedFlow);
		} catch (Failure f) {
			//throw flow exception response
			throw f;
		} catch (NoSuchTrip t) {
			throw t;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new TripRemovedResponse();
	}

	/**
	 * Builds the identifier returned to the caller: id and type come from the request, realm from
	 * the shared field, which is null if setRealm was never called.
	 */
	private RealmObjectIdentifier createROID(String id, String type) {
		RealmObjectIdentifier roid = new RealmObjectIdentifier();
		roid.setId(id);
		roid.setType(type);
		roid.setRealm(realm);
		return roid;
	}

	private String realm;

	public void setRealm(String realm) {
		this.realm = realm;
	}

	/**
	 * Turns the configured Flow into an outcome: OK returns normally, the other constants each
	 * throw one checked fault that the calling operation then rethrows or swallows.
	 */
	private void failureFlow(Flow f) throws Exception {
		
		switch (f) {
		case FailureTemp:
			com.dortanex.itinerary.sync.service.Failure faultInfo;
			faultInfo = new com.dortanex.itinerary.sync.service.Failure();
			faultInfo.setType(FailureType.TEMPORARY);
			faultInfo.setReasonForFailure("Just testing a temporary failure, retry in " + retryTime + "ms");
			// newDuration(long) takes milliseconds, so the default retryTime of 5000 becomes a
			// suggested retry of 5 seconds.
			faultInfo.setSuggestedRetryAfter(DatatypeFactory.newInstance().newDuration(retryTime));
			throw new Failure("Temporary Failure Flow Test", faultInfo);
		case FailurePerm:
			faultInfo = new com.dortanex.itinerary.sync.service.Failure();
			faultInfo.setType(FailureType.PERMANENT);
			faultInfo.setReasonForFailure("Just testing a permanent failure, retry in " + retryTime + "ms");
			faultInfo.setSuggestedRetryAfter(DatatypeFactory.newInstance().newDuration(retryTime));
			throw new Failure("Permanent Failure Flow Test", faultInfo);
		// The fault carries a fresh fault-info object with no fields set, only the message text.
		case NoSuchTrip:
			throw new NoSuchTrip("No Such Trip Flow Test", new com.dortanex.itinerary.sync.service.NoSuchTrip());
		case NoSuchBooking:
			throw new NoSuchBooking("No Such Booking Test", new com.dortanex.itinerary.sync.service.NoSuchBooking());
		case OK:
			return;
		default: return;
		}

	}

	/**
	 * valueOf needs the exact, case-sensitive constant name: "FailureTemp" works, "failuretemp"
	 * throws IllegalArgumentException and null throws NullPointerException, leaving the previous
	 * setting in place.
	 */
	public void setCreateItineraryFlow(String createItineraryFlow) {
		this.createItineraryFlow = Flow.valueOf(createItineraryFlow);
	}

	public void setCreateBookingFlow(String createBookingFlow) {
		this.createBookingFlow = Flow.valueOf(createBookingFlow);
	}

	public void setUpdateBookingFlow(String updateBookingFlow) {
		this.updateBookingFlow = Flow.valueOf(updateBookingFlow);
	}

	public void setTripRemovedFlow(String tripRemoved) {
		this.tripRemovedFlow = Flow.valueOf(tripRemoved); 
	}

	public void setTripFinalisedFlow(String tripFinalised) { 
		this.tripFinalisedFlow = Flow.valueOf(tripFinalised);
	}

	public void setRemoveBookingFlow(String removeBookingFlow) {
		this.removeBookingFlow = Flow.valueOf(removeBookingFlow); 
	}

	/**
	 * Milliseconds; used both in the reason text and in the suggested retry duration of both
	 * failure kinds.
	 */
	public void setRetryTime(long retryTime) {
		this.retryTime = retryTime;
	}

	/**
	 * Selects the behaviour of one operation: OK answers normally, FailureTemp and FailurePerm
	 * throw Failure with TEMPORARY or PERMANENT type, and the last two throw the matching
	 * not-found fault.
	 */
	enum Flow {
		OK, FailureTemp, FailurePerm, NoSuchTrip, NoSuchBooking;
	}
	
	/**
	 * Each operation has its own setting, so one can fail while the rest answer normally.
	 */
	private Flow createItineraryFlow = Flow.OK;
	private Flow createBookingFlow = Flow.OK;
	private Flow updateBookingFlow = Flow.OK;
	private Flow removeBookingFlow = Flow.OK;
	private Flow tripFinalisedFlow = Flow.OK;
	private Flow tripRemovedFlow = Flow.OK;
	
	private long retryTime = 5000; //ms
	
}
