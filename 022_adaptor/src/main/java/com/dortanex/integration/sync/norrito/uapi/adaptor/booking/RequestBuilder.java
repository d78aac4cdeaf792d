/*
 * Builds the UniversalRecordModifyReq messages that add, replace or delete passive segments and
 * remarks on an existing universal record. Every builder fills the same header: the record's
 * version, the credential's target branch, the origin application "UAPI" and a RecordIdentifier
 * taken from the first provider reservation. It then adds UniversalModifyCmd entries, each keyed
 * by a fresh Base64 UUID, and asks for the record to be returned. Create and update pick a
 * per-service builder (hotel, car, flight or transfer) by the runtime type of the Service and take
 * the PassiveAdd it returns, and create may append a payment command. Deletes either remove one
 * passive segment or wrap one UniversalDelete produced by buildUniversalDeleteElements.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.booking;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveCarRequestBuilder;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveCarRequestBuilderRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveCarRequestBuilderResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveFlightRequestBuilder;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveFlightRequestBuilderRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveFlightRequestBuilderResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveHotelRequestBuilder;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveHotelRequestBuilderRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveHotelRequestBuilderResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveTFRRequestBuilderRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveTFRRequestBuilderResponse;
import com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder.PassiveTRFRequestBuilder;
import com.dortanex.integration.sync.norrito.uapi.adaptor.credential.ParsedCredential;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions.BookingKeyType;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.itinerary.sync.UpdateBookingRequest;
import com.dortanex.location.airport.directory.service.soap.AirportDirectory;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.payment.Card;
import com.dortanex.transit._2008a.rental.VehicleHire;
import com.dortanex.transit._2008a.settlement.Receipt;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.vehicle.VehicleBasedTransit;
import com.dortanex.transit._2014a.trip.events.BookingConfirmedWithSupplier;
import com.dortanex.vehicle.hire.depots.service.soap.VehicleHireDepots;
import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;
import com.norrito.schema.common_v30_0.CreditCard;
import com.norrito.schema.common_v30_0.FormOfPayment;
import com.norrito.schema.common_v30_0.TypeElement;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveReservation;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.PassiveAdd;
import com.norrito.schema.universal_v30_0.PassiveDelete;
import com.norrito.schema.universal_v30_0.ProviderReservationInfo;
import com.norrito.schema.universal_v30_0.RecordIdentifier;
import com.norrito.schema.universal_v30_0.UniversalAdd;
import com.norrito.schema.universal_v30_0.UniversalDelete;
import com.norrito.schema.universal_v30_0.UniversalModifyCmd;
import com.norrito.schema.universal_v30_0.UniversalRecord;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Holds no instance state, only two static fields. The create path is the only one that needs an
 * instance, because it calls the instance method addFormOfPayment.
 */
public class RequestBuilder {

	/**
	 * Builds a request that adds the booked service to the record as a passive segment. The record
	 * must have at least one ProviderReservationInfo, or get(0) throws IndexOutOfBoundsException.
	 * If the service is none of the four handled types, no branch runs: passiveAdd stays null, no
	 * trace id is set, and the command goes out with no PassiveAdd.
	 */
	public UniversalRecordModifyReq buildCreateBookingRequest(CreateBookingRequest createBookingRequest, Quote bookedQuote, ParsedCredential parsedCredential, 
			Service service, UniversalRecord universalRecord, AirportDirectory airportDirectory, VehicleHireDepots vehicleHireDepots){

		// On create, the universal locator comes from the record itself. The update path instead
		// reads it from the request's destination trip id.
		String universalRecordKey = universalRecord.getLocatorCode();

		BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
		billingPointOfSaleInfo.setOriginApplication("UAPI");
		UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();	
		universalRecordModifyReq.setVersion(universalRecord.getVersion());
		universalRecordModifyReq.setTargetBranch(parsedCredential.getTargetBranch());
		universalRecordModifyReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);

		RecordIdentifier recordIdentifier = new RecordIdentifier(); 
		recordIdentifier.setUniversalLocatorCode(universalRecordKey);
		// Only the first provider reservation is used for the provider code and locator, so any
		// further reservations on the record play no part in the identifier.
		recordIdentifier.setProviderCode(universalRecord.getProviderReservationInfo().get(0).getProviderCode());
		recordIdentifier.setProviderLocatorCode(universalRecord.getProviderReservationInfo().get(0).getLocatorCode());
		universalRecordModifyReq.setRecordIdentifier(recordIdentifier);

		UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();

		PassiveAdd passiveAdd = null;


		// Each command key is a new random UUID, so no two built commands share a key, even across
		// calls.
		universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());

		// The request is dispatched on the runtime type of the service. Each builder gets a
		// different set of inputs: the hotel builder gets the credential but no depots, the car
		// builder gets both, the flight builder gets no airport directory, and the transfer
		// builder gets no quote.
		if(service instanceof Accomodation) {

			PassiveHotelRequestBuilder passiveHotelRequestBuilder = new PassiveHotelRequestBuilder();
			PassiveHotelRequestBuilderRequest passiveHotelRequestBuilderRequest = new PassiveHotelRequestBuilderRequest(createBookingRequest, bookedQuote, service, universalRecord, airportDirectory, parsedCredential);				
			PassiveHotelRequestBuilderResponse passiveHotelRequestBuilderResponse = passiveHotelRequestBuilder.createPassiveHotelRequest(passiveHotelRequestBuilderRequest);
			passiveAdd = passiveHotelRequestBuilderResponse.getPassiveAdd();	
			// The trace id is set from whichever code the chosen builder reports: the hotel code
			// here, the vendor code for cars and transfers, and the supplier code for flights.
			universalRecordModifyReq.setTraceId(passiveHotelRequestBuilderResponse.getHotelCode());

		} else if (service instanceof VehicleHire) {

			PassiveCarRequestBuilder passiveCarRequestBuilder = new PassiveCarRequestBuilder();
			PassiveCarRequestBuilderRequest passiveCarRequestBuilderRequest = new PassiveCarRequestBuilderRequest(createBookingRequest, bookedQuote, service, universalRecord,
					airportDirectory, parsedCredential, vehicleHireDepots);
			PassiveCarRequestBuilderResponse passiveCarRequestBuilderResponse = passiveCarRequestBuilder.createPassiveCarRequest(passiveCarRequestBuilderRequest);
			passiveAdd = passiveCarRequestBuilderResponse.getPassiveAdd();	
			universalRecordModifyReq.setTraceId(passiveCarRequestBuilderResponse.getVendorCode());			

		} else if (service instanceof Flight) {

			PassiveFlightRequestBuilder passiveFlightRequestBuilder = new PassiveFlightRequestBuilder();
			PassiveFlightRequestBuilderResponse passiveFlightRequestBuilderResponse = passiveFlightRequestBuilder.createPassiveFlightRequest(new PassiveFlightRequestBuilderRequest(createBookingRequest, bookedQuote, service, universalRecord, vehicleHireDepots));
			passiveAdd = passiveFlightRequestBuilderResponse.getPassiveAdd();
			universalRecordModifyReq.setTraceId(passiveFlightRequestBuilderResponse.getSupplierCode());

		} else if (service instanceof VehicleBasedTransit) {

			PassiveTRFRequestBuilder passiveTRFRequestBuilder = new PassiveTRFRequestBuilder();
			PassiveTFRRequestBuilderRequest passiveTFRRequestBuilderRequest = new PassiveTFRRequestBuilderRequest(createBookingRequest, service, universalRecord, airportDirectory, vehicleHireDepots);
			PassiveTFRRequestBuilderResponse passiveTFRRequestBuilderResponse = passiveTRFRequestBuilder.createPassiveTFRrequest(passiveTFRRequestBuilderRequest);
			passiveAdd = passiveTFRRequestBuilderResponse.getPassiveAdd();	
			universalRecordModifyReq.setTraceId(passiveTFRRequestBuilderResponse.getVendorCode());

		}

		// The passive add command is placed in the list first, so it always comes before the
		// payment command that addFormOfPayment may append.
		universalModifyCmd.setPassiveAdd(passiveAdd);
		universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);
		universalRecordModifyReq.setReturnRecord(true);
		// This step runs after the passive add and mutates the request in place. It can add a
		// second command or nothing at all.
		addFormOfPayment(createBookingRequest, universalRecord, universalRecordModifyReq);
		return universalRecordModifyReq;


	}

	/**
	 * Adds a separate modify command carrying a reusable form of payment, but only when the record
	 * has none. If the record already holds a form of payment, nothing is added on create. The
	 * request must have a non-null BookingConfirmedWithSupplier.
	 */
	private void addFormOfPayment(CreateBookingRequest createBookingRequest,
			UniversalRecord universalRecord,
			UniversalRecordModifyReq universalRecordModifyReq) {
		if(universalRecord.getFormOfPayment().isEmpty()) { //no form of payment data on record
			logger.fine("Adding FormOfPayment on UR from passive adapter");
			// A missing receipt leaves the request without a payment command and only logs at
			// FINE. The booking request is still returned.
			if(createBookingRequest.getBookingConfirmedWithSupplier().getPaymentReceipt() != null) {
				FormOfPayment formOfPayment = new FormOfPayment();
				formOfPayment.setKey(CommonFunctions.generateBase64EncodedUUID());
				formOfPayment.setType("Credit");
				formOfPayment.setReusable(true);
				Receipt paymentReceipt = createBookingRequest.getBookingConfirmedWithSupplier().getPaymentReceipt();
				// A Card becomes a Credit form of payment with card details. Anything else becomes
				// Cash with no card attached, including a null paid-with value, because instanceof
				// is false for null.
				if(paymentReceipt.getPaidWith() instanceof Card) {
					Card card = (Card) paymentReceipt.getPaidWith();						
					formOfPayment.setType("Credit");
					formOfPayment.setReusable(true);
					formOfPayment.setKey(CommonFunctions.generateBase64EncodedUUID());
					CreditCard creditCard = new CreditCard();
					// The bank name receives the raw issuer string. The card type below receives
					// the mapped value.
					creditCard.setBankName(card.getIssuer());
					// The expiry is set only when both the validity period and its complete point
					// exist. The cast throws ClassCastException if the complete point is not a
					// DatePoint.
					if(card.getValidityPeriod() != null && card.getValidityPeriod().getComplete() != null) {
						DatePoint datePoint = (DatePoint) card.getValidityPeriod().getComplete();
						creditCard.setExpDate(datePoint.getDate());
					}


					// An issuer that has no mapping throws a RuntimeException here. Nothing in
					// this class catches it, so the whole create build fails rather than sending a
					// card without a type.
					creditCard.setType(convertToNorritoUAPICardIssuer(card.getIssuer()));

					creditCard.setNumber(card.getNumber());													
					formOfPayment.setCreditCard(creditCard);
				} else {
					formOfPayment.setType("Cash");
					formOfPayment.setReusable(true);
					formOfPayment.setKey(CommonFunctions.generateBase64EncodedUUID());
				}


				// The form of payment travels in its own command with its own key, separate from
				// the passive add command built earlier.
				UniversalAdd universalAdd = new UniversalAdd();
				universalAdd.getFormOfPayment().add(formOfPayment);
				UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();
				universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());
				universalModifyCmd.setUniversalAdd(universalAdd);
				universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);
			} else {
				logger.fine("No payment receipt found. Cannot add FormOfPayment.");
			}
		}
	}

	/**
	 * Looks the issuer up in cardMapper and returns the first value the collection's iterator
	 * gives. For example, if the mapping yields two codes, only the first in iteration order is
	 * used. A null or empty result throws "Unknown card issuer", and a null first element throws
	 * the "Failed to map" exception.
	 */
	private static String convertToNorritoUAPICardIssuer(String transITCardIssuer) {
		Collection<String> uapiCardIssuers = cardMapper.mapToSupplierDomain(transITCardIssuer);   
		if (uapiCardIssuers==null || uapiCardIssuers.isEmpty()) throw new RuntimeException("Unknown card issuer: " + transITCardIssuer);
		String uapi = uapiCardIssuers.iterator().next();
		if (uapi!=null) {	
			logger.log(Level.FINE, "Mapped card issuer " + transITCardIssuer + " to " + uapi);
			return uapi;
		} else throw new RuntimeException("Failed to map card issuer " + transITCardIssuer + " to Norrito UAPI card issuer: " + uapiCardIssuers);
	}

	/**
	 * Rebuilds the whole passive segment from scratch with the same per-service builders as
	 * create, then makes it replace the existing segment. Unlike create, it sets no trace id and
	 * adds no form of payment.
	 */
	public static UniversalRecordModifyReq buildUpdateBookingRequest(UpdateBookingRequest updateBookingRequest, Quote bookedQuote, ParsedCredential parsedCredential, 
			Service service, UniversalRecord universalRecord, AirportDirectory airportDirectory, VehicleHireDepots vehicleHireDepots){

		// The destination booking id is "segmentKey,accountingKeys|generalKeys", as the create path
		// writes it; the passive segment key is read the way the remove path reads it.
		String oldSegmentKey = new CommonFunctions().getAssociatedKeys(updateBookingRequest.getDestinationBookingId().getId())
				.get(CommonFunctions.BookingKeyType.PASSIVE_SEGMENT).get(0);
		System.out.println("Old segment key: " + oldSegmentKey);
		// The universal locator is taken from the update's destination trip id. The provider code
		// and provider locator still come from the record's first provider reservation.
		String universalRecordKey = updateBookingRequest.getDestinationTripId().getId();

		BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
		billingPointOfSaleInfo.setOriginApplication("UAPI");
		UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();	
		universalRecordModifyReq.setVersion(universalRecord.getVersion());
		universalRecordModifyReq.setTargetBranch(parsedCredential.getTargetBranch());
		universalRecordModifyReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);

		RecordIdentifier recordIdentifier = new RecordIdentifier(); 
		recordIdentifier.setUniversalLocatorCode(universalRecordKey);
		recordIdentifier.setProviderCode(universalRecord.getProviderReservationInfo().get(0).getProviderCode());
		recordIdentifier.setProviderLocatorCode(universalRecord.getProviderReservationInfo().get(0).getLocatorCode());
		universalRecordModifyReq.setRecordIdentifier(recordIdentifier);

		UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();

		PassiveAdd passiveAdd = null;


		universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());

		// The per-service builders accept only a CreateBookingRequest, so a minimal one is built
		// here. It holds just a BookingConfirmation with the update's supplier reference and
		// invoice, and every other field is left unset.
		CreateBookingRequest createBookingRequest = new CreateBookingRequest();
		BookingConfirmedWithSupplier bookingConfirmedWithSupplier = new BookingConfirmedWithSupplier();
		BookingConfirmation bookingConfirmation = new BookingConfirmation();
		// The update must carry a BookingUpdate with a BookingConfirmation, or these reads throw
		// NullPointerException.
		bookingConfirmation.setSupplierReference(updateBookingRequest.getBookingUpdate().getBookingConfirmation().getSupplierReference());
		bookingConfirmation.setInvoice(updateBookingRequest.getBookingUpdate().getBookingConfirmation().getInvoice());
		bookingConfirmedWithSupplier.setBookingConfirmation(bookingConfirmation);
		createBookingRequest.setBookingConfirmedWithSupplier(bookingConfirmedWithSupplier);

		if(service instanceof Accomodation) {

			PassiveHotelRequestBuilder passiveHotelRequestBuilder = new PassiveHotelRequestBuilder();
			PassiveHotelRequestBuilderRequest passiveHotelRequestBuilderRequest = new PassiveHotelRequestBuilderRequest(createBookingRequest, bookedQuote, service, universalRecord, airportDirectory, parsedCredential);				
			PassiveHotelRequestBuilderResponse passiveHotelRequestBuilderResponse = passiveHotelRequestBuilder.createPassiveHotelRequest(passiveHotelRequestBuilderRequest);
			passiveAdd = passiveHotelRequestBuilderResponse.getPassiveAdd();	

		} else if (service instanceof VehicleHire) {

			PassiveCarRequestBuilder passiveCarRequestBuilder = new PassiveCarRequestBuilder();
			PassiveCarRequestBuilderRequest passiveCarRequestBuilderRequest = new PassiveCarRequestBuilderRequest(createBookingRequest, bookedQuote, service, universalRecord,
					airportDirectory, parsedCredential, vehicleHireDepots);
			PassiveCarRequestBuilderResponse passiveCarRequestBuilderResponse = passiveCarRequestBuilder.createPassiveCarRequest(passiveCarRequestBuilderRequest);
			passiveAdd = passiveCarRequestBuilderResponse.getPassiveAdd();				

		} else if (service instanceof Flight) {

			PassiveFlightRequestBuilder passiveFlightRequestBuilder = new PassiveFlightRequestBuilder();
			PassiveFlightRequestBuilderRequest passiveFlightRequestBuilderRequest = new PassiveFlightRequestBuilderRequest(createBookingRequest, bookedQuote, service, universalRecord, vehicleHireDepots);
			PassiveFlightRequestBuilderResponse passiveFlightRequestBuilderResponse = passiveFlightRequestBuilder.createPassiveFlightRequest(passiveFlightRequestBuilderRequest);
			passiveAdd = passiveFlightRequestBuilderResponse.getPassiveAdd();

		} else if (service instanceof VehicleBasedTransit) {

			PassiveTRFRequestBuilder passiveTRFRequestBuilder = new PassiveTRFRequestBuilder();
			PassiveTFRRequestBuilderRequest passiveTFRRequestBuilderRequest = new PassiveTFRRequestBuilderRequest(createBookingRequest, service, universalRecord, airportDirectory, vehicleHireDepots);
			PassiveTFRRequestBuilderResponse passiveTFRRequestBuilderResponse = passiveTRFRequestBuilder.createPassiveTFRrequest(passiveTFRRequestBuilderRequest);
			passiveAdd = passiveTFRRequestBuilderResponse.getPassiveAdd();

		}

		// The rebuilt segment takes over the key of the segment being updated, so the request
		// replaces that segment rather than adding a second one. If the service is not a hotel,
		// car, flight or transfer, passiveAdd is still null here and this line throws
		// NullPointerException.
		passiveAdd.getPassiveSegment().get(0).setKey(oldSegmentKey);

		// Every remark the builder produced is pointed at the old segment key. This keeps the
		// remarks attached to the segment being replaced, which now carries that key.
		for(PassiveRemark passiveRemark : passiveAdd.getPassiveRemark()) {
			passiveRemark.setPassiveSegmentRef(oldSegmentKey);
		}


		System.out.println("The passive add");
		// The PassiveAdd is printed as formatted XML to standard output. A JAXBException is caught
		// and its stack trace printed, so a marshalling failure does not stop the request from
		// being returned.
		try {

			JAXBContext jaxbContext = null;
			jaxbContext = JAXBContext.newInstance(PassiveAdd.class);

			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			// output pretty printed
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(passiveAdd, System.out);


		} catch (JAXBException e) {
			e.printStackTrace();
		}

		// The update path sends this single command, which carries the rebuilt segment under the
		// old key.
		universalModifyCmd.setPassiveAdd(passiveAdd);
		universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);
		universalRecordModifyReq.setReturnRecord(true);

		return universalRecordModifyReq;


	}

	/**
	 * Builds a request with one PassiveDelete that removes the passive segment with the given key.
	 * The segment is taken from the locator of the record's first passive reservation, so the
	 * record needs at least one passive reservation and one provider reservation. Remarks are
	 * removed separately, through buildUniversalDeleteElements and buildRemoveRemarkRequest.
	 */
	public static UniversalRecordModifyReq buildRemoveBookingRequest(ParsedCredential parsedCredential,
			UniversalRecord universalRecord, String passiveSegmentKey) {

		UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();	
		universalRecordModifyReq.setVersion(universalRecord.getVersion());
		universalRecordModifyReq.setTargetBranch(parsedCredential.getTargetBranch());

		BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
		billingPointOfSaleInfo.setOriginApplication("UAPI");
		universalRecordModifyReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);

		RecordIdentifier recordIdentifier = new RecordIdentifier(); 
		recordIdentifier.setUniversalLocatorCode(universalRecord.getLocatorCode());
		recordIdentifier.setProviderCode(universalRecord.getProviderReservationInfo().get(0).getProviderCode());
		recordIdentifier.setProviderLocatorCode(universalRecord.getProviderReservationInfo().get(0).getLocatorCode());
		universalRecordModifyReq.setRecordIdentifier(recordIdentifier);

		UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();
		PassiveDelete passiveDelete = new PassiveDelete();
		passiveDelete.setElement(TypeElement.PASSIVE_SEGMENT);
		passiveDelete.setReservationLocatorCode(universalRecord.getPassiveReservation().get(0).getLocatorCode());
		passiveDelete.setKey(passiveSegmentKey);
		universalModifyCmd.setPassiveDelete(passiveDelete);

		// The command key is generated after the delete is attached. The order does not matter,
		// because both are set on the same command before it is added to the request.
		universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());
		universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);
		universalRecordModifyReq.setReturnRecord(true);
		return universalRecordModifyReq;
	}

	/**
	 * Turns a key map into UniversalDelete elements. Accounting remark deletes come first, then
	 * general remark deletes, each in the order of its list, and any other key type such as
	 * PASSIVE_SEGMENT is ignored. For example, {ACCOUNTING_REMARK:[a1,a2], GENERAL_REMARK:[g1]}
	 * gives [accounting a1, accounting a2, general g1]. An empty map gives an empty list.
	 */
	public static ArrayList<UniversalDelete> buildUniversalDeleteElements(HashMap<BookingKeyType, ArrayList<String>> allKeys) {		

		ArrayList<UniversalDelete> universalDeletes = new ArrayList<UniversalDelete>();

		if(allKeys.containsKey(BookingKeyType.ACCOUNTING_REMARK)) {
			for(String key : allKeys.get(BookingKeyType.ACCOUNTING_REMARK)) {
				UniversalDelete universalDelete = new UniversalDelete();
				universalDelete.setElement(TypeElement.ACCOUNTING_REMARK);
				universalDelete.setKey(key);
				universalDeletes.add(universalDelete);				
			}
		}

		if(allKeys.containsKey(BookingKeyType.GENERAL_REMARK)) {
			for(String key : allKeys.get(BookingKeyType.GENERAL_REMARK)) {
				UniversalDelete universalDelete = new UniversalDelete();
				universalDelete.setElement(TypeElement.GENERAL_REMARK);
				universalDelete.setKey(key);
				universalDeletes.add(universalDelete);				
			}
		}

		return universalDeletes;
	}

	/**
	 * Wraps exactly one UniversalDelete in a request. Removing several remarks therefore takes one
	 * request per delete, and each request carries the version of whichever record is passed in.
	 */
	public static UniversalRecordModifyReq buildRemoveRemarkRequest(
			UniversalRecord universalRecord, UniversalDelete universalDelete, ParsedCredential parsedCredential) {
		UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();	
		universalRecordModifyReq.setVersion(universalRecord.getVersion());
		universalRecordModifyReq.setTargetBranch(parsedCredential.getTargetBranch());

		BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
		billingPointOfSaleInfo.setOriginApplication("UAPI");
		universalRecordModifyReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);

		RecordIdentifier recordIdentifier = new RecordIdentifier(); 
		recordIdentifier.setUniversalLocatorCode(universalRecord.getLocatorCode());
		recordIdentifier.setProviderCode(universalRecord.getProviderReservationInfo().get(0).getProviderCode());
		recordIdentifier.setProviderLocatorCode(universalRecord.getProviderReservationInfo().get(0).getLocatorCode());
		universalRecordModifyReq.setRecordIdentifier(recordIdentifier);

		UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();

		universalModifyCmd.setUniversalDelete(universalDelete);

		universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());
		universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);
		universalRecordModifyReq.setReturnRecord(true);
		return universalRecordModifyReq;
	}

	/**
	 * The card issuer mapping is loaded once, when the class is initialised, from the classpath
	 * resource mappings/cardTypes.xml through this class's loader. It is shared by all instances
	 * and used only by convertToNorritoUAPICardIssuer.
	 */
	private final static SupplierConceptMapper cardMapper = SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/cardTypes.xml", RequestBuilder.class.getClassLoader());
	private static final Logger logger = Logger.getLogger(RequestBuilder.class.getName());

}
