/*
 * Builds a request that adds accounting remarks to an existing universal record, choosing the
 * remark set from the enrichment request type. A trip-creation request gets a fixed list of
 * general remarks, plus order, customer and cost-centre remarks when those values are present. A
 * booking request reads the first confirmed service and, for an accommodation, flight or vehicle
 * hire, composes remark strings from the related passive segment, the booked quote and the helper
 * methods below. Booking remark strings go through CommonFunctions.accountingRemarkSplitter with a
 * limit of 86. Every remark is added with category X* and type Other, inside the one modify
 * command that apply returns. The configured values come from the constructor, and the concept
 * mappers are loaded once per class.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.availability.Quote;
import com.dortanex.transit._2008a.contact.CommunicationChannel;
import com.dortanex.transit._2008a.contact.EMail;
import com.dortanex.transit._2008a.dining.MealType;
import com.dortanex.transit._2008a.dining.ServedMeal;
import com.dortanex.transit._2008a.entities.Affiliation;
import com.dortanex.transit._2008a.entities.LoyaltyProgram;
import com.dortanex.transit._2008a.entities.Person;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.CostComponent;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.rental.Car;
import com.dortanex.transit._2008a.rental.VehicleHire;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;
import com.norrito.schema.common_v30_0.SSR;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveReservation;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.ProviderReservationInfo;
import com.norrito.schema.universal_v30_0.RecordIdentifier;
import com.norrito.schema.universal_v30_0.UniversalAdd;
import com.norrito.schema.universal_v30_0.UniversalModifyCmd;
import com.norrito.schema.universal_v30_0.UniversalRecord;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Holds the configured values that appear inside remarks: office and customer numbers, the code
 * written where customCord appears, and two voucher-type maps that getVoucherType reads by the
 * keys "prepaid" and "postpaid".
 */
public class OldClubTravelEnricher implements EnrichmentAction {

	/**
	 * Leaves every field null. Only customCord has a setter, and a null customCord is concatenated
	 * into remark strings as the text "null".
	 */
	public OldClubTravelEnricher()
	{
		
	}

	public OldClubTravelEnricher(String officeNumber, String customerNumber, String customCord,HashMap<String, String> hotelVoucherTypes,
			HashMap<String, String> carVoucherTypes) {
		super();
		this.officeNumber = officeNumber;
		this.customerNumber = customerNumber;
		this.customCord = customCord;
		this.hotelVoucherTypes = hotelVoucherTypes;
		this.carVoucherTypes = carVoucherTypes;
		
	}

	@Override
	public UniversalRecordModifyReq apply(EnrichmentRequest request) throws EnrichmentException {
		System.out.println("Hi, i'm old");
		UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();
		UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();
		// A fresh key is generated on each call, so two calls never share a command key.
		universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());
		UniversalAdd universalAdd = new UniversalAdd();
		ArrayList<String> remarks = new ArrayList<>();

		// The request type picks the remark set. CREATE_TRIP adds the general trip remarks.
		// CREATE_BOOKING adds remarks for one service. Any other type returns a request whose
		// modify command adds nothing.
		if (request.getRequestType() == EnrichmentRequest.RequestType.CREATE_TRIP) {

			// The field is replaced at the start of each trip-creation call, so after apply
			// returns it holds only the latest call's remarks, in the order they are sent.
			generalAccountingRemarks = new ArrayList<>();
			generalAccountingRemarks.add("-CLHO-CU-" + "HO000001");
			generalAccountingRemarks.add("-CLHO-OF-" + "16");
			generalAccountingRemarks.add("-CLHO-SA-" + "1005");
			generalAccountingRemarks.add("-CLHO-S2-" + "1005");
			generalAccountingRemarks.add("-CLHO-EM-" + "ROBOT");
			generalAccountingRemarks.add("-CLHO-PO-16/SA-1005");
			// The single Date argument is reused three times: day of month as two digits,
			// abbreviated month name in the default locale, then two-digit year. The month text
			// therefore depends on the JVM locale.
			generalAccountingRemarks.add(String.format("-CLHO-WF-GALILEO/GALILEO/%1$td%1$Tb%1$ty/8/PSE ISSUE", new Date()));

			generalAccountingRemarks.add("-CLHO-MF");
			generalAccountingRemarks.add("-CORD-OF-" + getOfficeNumber());
			generalAccountingRemarks.add("-CORD-SA-" + "5051");
			generalAccountingRemarks.add("-CORD-S2-" + "5051");
			generalAccountingRemarks.add("-CORD-MF");
			generalAccountingRemarks.add("-CORD-PO-" + getOfficeNumber() +"/SA-5051");
			generalAccountingRemarks.add(String.format("-CORD-WF-DORTANEX/DORTANEX/%1$td%1$Tb%1$ty/8/AUTOGENERATED/", new Date()));
			generalAccountingRemarks.add("-MIRROR-/DPN-CORD/AUTO");
			generalAccountingRemarks.add("-CORD-VPAY-CC");
			generalAccountingRemarks.add("-CORD-FP-1");
			// The order-number remark is added only when the trip, its order and the order number
			// are all non-null. Otherwise it is skipped without error.
			if (request.getTripCreated() != null){
				if (request.getTripCreated().getOrder() != null){
					if (request.getTripCreated().getOrder().getOrderNumber() != null){
						generalAccountingRemarks.add("-CORD-RE-ON" + request.getTripCreated().getOrder().getOrderNumber());						
					}
				}
			}
			// A customer number yields two remarks in this order, and neither is added when the
			// number is null.
			if (getCustomerNumber() != null)
			{
				generalAccountingRemarks.add("-CORD-CU-" + getCustomerNumber());
				generalAccountingRemarks.add("-AC-" + getCustomerNumber());				
			}

			if (request.getTripCreated() != null){
				if (request.getTripCreated().getCostCentre() != null && request.getTripCreated().getCostCentre().getName() != null)
				{
					generalAccountingRemarks.add("-CORD-CO-" + request.getTripCreated().getCostCentre().getName());
				}
			}

			// General remarks are added one to one with no splitting, unlike the booking remarks
			// below.
			for (String generalAccountingRemark : generalAccountingRemarks) {
				AccountingRemark accountingRemark = new AccountingRemark();
				accountingRemark.setCategory("X*");
				accountingRemark.setTypeInGds("Other");
				accountingRemark.setRemarkData(generalAccountingRemark);
				universalAdd.getAccountingRemark().add(accountingRemark);;
			}

		} else if (request.getRequestType() == EnrichmentRequest.RequestType.CREATE_BOOKING) {

			// The booking path needs a universal record with at least one provider reservation, a
			// parsed credential and a booking confirmation with at least one service. Each get(0)
			// on an empty list throws IndexOutOfBoundsException.
			UniversalRecord universalRecord = request.getUniversalRecord();


			BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
			billingPointOfSaleInfo.setOriginApplication("UAPI");

			// Version and identifier tie the modify request to the record being enriched. Only the
			// first provider reservation supplies the provider code and locator.
			universalRecordModifyReq.setVersion(universalRecord.getVersion());
			universalRecordModifyReq.setTargetBranch(request.getParsedCredential().getTargetBranch());
			universalRecordModifyReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);

			RecordIdentifier recordIdentifier = new RecordIdentifier();
			recordIdentifier.setUniversalLocatorCode(universalRecord.getLocatorCode());
			recordIdentifier.setProviderCode(universalRecord.getProviderReservationInfo().get(0).getProviderCode());
			recordIdentifier.setProviderLocatorCode(universalRecord.getProviderReservationInfo().get(0).getLocatorCode());

			universalRecordModifyReq.setRecordIdentifier(recordIdentifier);

			PassiveSegment relatedPassiveSegment = request.getPassiveSegment();

			// Only the first service decides the remark set. A service that is none of the three
			// handled types adds no remarks but still reaches the log line.
			Service service = request.getBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation()
					.getService().get(0);

			if (service instanceof Accomodation) {
				Quote quote = request.getBookedQuote();
				System.out.println("Inside enrichment of accomodation without general");
				Accomodation accomodation = (Accomodation) service;
				// Example: with customCord AB, supplier code XX, status HK and travel order 1, the
				// string starts "-AB-0TURXXHK1HTL", followed by the in/out dates, the origin and
				// the linked passive remark texts.
				String remarkData = "-" + customCord + "-" + "0TUR";
				remarkData = remarkData + relatedPassiveSegment.getSupplierCode();
				remarkData = remarkData + relatedPassiveSegment.getStatus();
				remarkData = remarkData + relatedPassiveSegment.getTravelOrder();
				remarkData = remarkData + "HTL";
				// The casts assume a bounded time frame with date-only points. Any other point
				// type throws ClassCastException.
				BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) accomodation.getTimeFrame();
				DatePoint startDatePoint = (DatePoint) boundedTimeFrame.getCommence();
				DatePoint endDatePoint = (DatePoint) boundedTimeFrame.getComplete();
				remarkData = remarkData + CommonFunctions.inAndOutDate(startDatePoint.getDate(), endDatePoint.getDate());
				remarkData = remarkData + relatedPassiveSegment.getOrigin();

				// The cast assumes the list is an ArrayList, and only the first passive
				// reservation's remarks are searched.
				ArrayList<PassiveRemark> passiveRemarks = (ArrayList<PassiveRemark>) universalRecord
						.getPassiveReservation().get(0).getPassiveRemark();
				remarkData = remarkData + concatPassiveRemarks(passiveRemarks, relatedPassiveSegment);

				remarks = CommonFunctions.accountingRemarkSplitter(remarkData, 86);
				for (String remark : remarks) {
					AccountingRemark accountingRemark = new AccountingRemark();
					accountingRemark.setTypeInGds("Other");
					accountingRemark.setCategory("X*");
					accountingRemark.setRemarkData(remark);
					universalAdd.getAccountingRemark().add(accountingRemark);
				}
				// The second hotel remark leaves the /CANC- field empty.
				remarkData = "-CORD-HT" + relatedPassiveSegment.getTravelOrder() + "-"
						+ relatedPassiveSegment.getOrigin() + "PR" + "000001";

				remarkData = remarkData + "/CANC-";
				// The voucher type is null when the map has no entry for the chosen key, and it is
				// then appended as "null".
				remarkData = remarkData + "/VT-" + getVoucherType("Hotel", hotelVoucherTypes, relatedPassiveSegment, request.getBookingRequest());
				remarkData = remarkData +  "/MEAL-" + getMeal(accomodation);
				remarkData = remarkData + getSVC(service.getServiceArrangement());
				// Published gives /RATE-S and Private gives /RATE-C. Any other rate type adds no
				// rate field. The quote and its rate source must be non-null.
				String rateType = quote.getRateSource().getRateType().value();
				if (rateType.equals("Published")) {
					remarkData = remarkData + "/RATE-S";
				} else if (rateType.equals("Private")) {
					remarkData = remarkData + "/RATE-C";
				}
				
				remarks = CommonFunctions.accountingRemarkSplitter(remarkData, 86);
				for (String remark : remarks) {
					AccountingRemark accountingRemark = new AccountingRemark();
					accountingRemark.setTypeInGds("Other");
					accountingRemark.setCategory("X*");
					accountingRemark.setRemarkData(remark);
					universalAdd.getAccountingRemark().add(accountingRemark);
					
				}
				// This remark is added as a single entry without splitting. When no e-mail is
				// found the helper returns null and the remark ends in "null".
				remarkData = "-CORD-EIT-" + getTravelArrangerEmail(request.getBookingRequest());
				AccountingRemark accountingRemark = new AccountingRemark();
				accountingRemark.setTypeInGds("Other");
				accountingRemark.setCategory("X*");
				accountingRemark.setRemarkData(remarkData);
				universalAdd.getAccountingRemark().add(accountingRemark);
				
			} else if (service instanceof Flight) {
				System.out.println("related passive segment" + relatedPassiveSegment.getKey());
				String remarkData = "";
				// The first flight remark is the digit 0 followed directly by segment fields with
				// no separators: carrier, flight number, class, origin, destination, status and
				// item count.
				remarkData = "0";
				remarkData = remarkData + relatedPassiveSegment.getSupplierCode();
				remarkData = remarkData + relatedPassiveSegment.getFlightNumber();
				remarkData = remarkData + relatedPassiveSegment.getClassOfService();
				remarkData = remarkData + relatedPassiveSegment.getOrigin();
				remarkData = remarkData + relatedPassiveSegment.getDestination();
				remarkData = remarkData + relatedPassiveSegment.getStatus();
				remarkData = remarkData + relatedPassiveSegment.getNumberOfItems();

				remarks = CommonFunctions.accountingRemarkSplitter(remarkData, 86);
				for (String remark : remarks) {
					AccountingRemark accountingRemark = new AccountingRemark();
					accountingRemark.setTypeInGds("Other");
					accountingRemark.setCategory("X*");
					accountingRemark.setRemarkData(remark);
					universalAdd.getAccountingRemark().add(accountingRemark);
				}

				// The scan stops after the first FixedCost component. Within it, the VAT, net and
				// airport-tax amounts become /ZV-, /FA- and /ZA- in the order the costs appear,
				// and costs of any other type are ignored.
				remarkData = "-" + customCord + "-" + "UT01-A-" + relatedPassiveSegment.getTravelOrder();
				Quote quote = request.getBookedQuote();
				for (CostComponent costComponent : quote.getCostComponent()) {
					if (costComponent instanceof FixedCost) {
						FixedCost fixedCost = (FixedCost) costComponent;
						for (Cost cost : fixedCost.getCost().getComponent()) {
							if (cost.getCostComponentType().equals("http://en.wikipedia.org/wiki/Value_added_tax"))
								remarkData = remarkData + "/ZV-" + cost.getAmount();
							if(cost.getCostComponentType().equals("http://en.wikipedia.org/wiki/Net_(economics)"))
								remarkData = remarkData + "/FA-" + cost.getAmount();
							if(cost.getCostComponentType().equals("http://en.wikipedia.org/wiki/Airport_tax"))
								remarkData = remarkData + "/ZA-" + cost.getAmount();
						}
						break;
					}
				}
				remarkData = remarkData + "/AC-" + relatedPassiveSegment.getSupplierCode();

				remarks = CommonFunctions.accountingRemarkSplitter(remarkData, 86);
				for (String remark : remarks) {
					AccountingRemark accountingRemark = new AccountingRemark();
					accountingRemark.setTypeInGds("Other");
					accountingRemark.setCategory("X*");
					accountingRemark.setRemarkData(remark);
					universalAdd.getAccountingRemark().add(accountingRemark);
				}

				// The /V- field is always empty. /D- gets the ticketing code with "05" appended
				// only when the lookup returns a value, and /VR- gets the supplier confirmation
				// number only when present, so empty fields keep their tags.
				remarkData = "-" + customCord + "-" + "UT01-A-" +relatedPassiveSegment.getTravelOrder();
				remarkData = remarkData + "/X-TBO";
				remarkData = remarkData + "/V-";
				// getAirlineTicketingCode is an instance method, so an instance is created just
				// for this lookup.
				CommonFunctions commonFunctions = new CommonFunctions();
				String airlineTicketCode = commonFunctions.getAirlineTicketingCode(relatedPassiveSegment.getSupplierCode());
				remarkData = remarkData + "/D-";
				if (airlineTicketCode != null)
					remarkData = remarkData +  airlineTicketCode + "05";
				remarkData = remarkData + "/VR-";
				if (service.getServiceProviderConfirmationNumber() != null)
					remarkData = remarkData + service.getServiceProviderConfirmationNumber();
				
				remarks = CommonFunctions.accountingRemarkSplitter(remarkData, 86);
				for (String remark : remarks) {
					AccountingRemark accountingRemark = new AccountingRemark();
					accountingRemark.setTypeInGds("Other");
					accountingRemark.setCategory("X*");
					accountingRemark.setRemarkData(remark);
					universalAdd.getAccountingRemark().add(accountingRemark);
				}
					

			} else if (service instanceof VehicleHire) {
				VehicleHire vehicleHire = (VehicleHire) service;

				// The first car remark is the segment summary from the helper followed by the
				// passive remark texts linked to this segment.
				String remarkData = getCarRemarkFromPassiveSegment(relatedPassiveSegment, vehicleHire);

				ArrayList<PassiveRemark> passiveRemarks = (ArrayList<PassiveRemark>) universalRecord
						.getPassiveReservation().get(0).getPassiveRemark();
				remarkData = remarkData
						+ concatPassiveRemarks(passiveRemarks, relatedPassiveSegment);
				remarks = CommonFunctions.accountingRemarkSplitter(remarkData, 86);
				for (String remark : remarks) {
					AccountingRemark accountingRemark = new AccountingRemark();
					accountingRemark.setTypeInGds("Other");
					accountingRemark.setCategory("X*");
					accountingRemark.setRemarkData(remark);
					universalAdd.getAccountingRemark().add(accountingRemark);
				}

				remarkData = "";

				String department = "-TODO_DepartmentName-";
				remarkData = remarkData + "-CORD-Car-";

				remarkData = remarkData + "/TX-P-2";
				Quote quote = request.getBookedQuote();
				quote.getRateSource().getRateCode();
				// For cars, Private maps to /RATE-COR, not the /RATE-C used for hotels. Other rate
				// types add nothing.
				String rateType = quote.getRateSource().getRateType().value();
				if (rateType.equals("Published")) {
					remarkData = remarkData + "/RATE-S";
				} else if (rateType.equals("Private")) {
					remarkData = remarkData + "/RATE-COR";
				}
				remarkData = remarkData + "/LO-";
				remarkData = remarkData + "/NO-";
				// The cast assumes the hired vehicle is a Car with a class set.
				remarkData = remarkData + "/ST-"
						+ ((Car) vehicleHire.getVehicle()).getClazz().getProviderSpecificClass();
				remarkData = remarkData + "/VT-" + getVoucherType("Car", carVoucherTypes, relatedPassiveSegment, request.getBookingRequest());
				remarkData = remarkData + "/S-";
				
				remarkData = remarkData + "/PL-" + relatedPassiveSegment.getOrigin();
					// When the segment has no destination, the drop-off location repeats the
					// pick-up origin.
					if (relatedPassiveSegment.getDestination() == null)
						remarkData = remarkData + "/DL-" + relatedPassiveSegment.getOrigin();
					else
						remarkData = remarkData + "/DL-" + relatedPassiveSegment.getDestination();

				remarkData = remarkData + "/PD-N";
				
				remarks = CommonFunctions.accountingRemarkSplitter(remarkData, 86);
				for (String remark : remarks) {
					AccountingRemark accountingRemark = new AccountingRemark();
					accountingRemark.setTypeInGds("Other");
					accountingRemark.setCategory("X*");
					accountingRemark.setRemarkData(remark);
					universalAdd.getAccountingRemark().add(accountingRemark);
				}

			}
			// Logged for every booking request, including services that matched none of the
			// branches.
			System.out.println("  -> I am adding accounting remarks for Agency: " + request.getAgency()
			+ " and for Corporate " + request.getCorporate() + " for service of type " + service.getClass());

		}
		// The add block is attached even when it holds no remarks.
		universalModifyCmd.setUniversalAdd(universalAdd);
		universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);
		return universalRecordModifyReq;
	}

	public String getOfficeNumber() {
		return officeNumber;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	/**
	 * Joins, with no separator and in list order, the texts of remarks whose segment reference
	 * equals the segment key. Remarks without a reference and null or empty texts are skipped. The
	 * result is empty when the segment is null or nothing matches.
	 */
	String concatPassiveRemarks(ArrayList<PassiveRemark> passiveRemarks, PassiveSegment relatedPassiveSegment) {
		String remarkData = "";
		if (relatedPassiveSegment != null) {
			for (PassiveRemark passiveRemark : passiveRemarks) {
				if (passiveRemark.getPassiveSegmentRef() != null) {
					if (passiveRemark.getPassiveSegmentRef().equals(relatedPassiveSegment.getKey())) {
						if (passiveRemark.getText() != null && !passiveRemark.getText().equals(""))
							remarkData = remarkData + passiveRemark.getText();
					}
				}
			}
		}
		return remarkData;
	}

	/**
	 * Compares the invoice settle-by date with the first service's check-in date for Hotel, or its
	 * drop-off date-time for Car. A strictly earlier settle-by date picks the "prepaid" entry, and
	 * an equal, later or indeterminate comparison (compare returns 0, 1 or 2) picks "postpaid".
	 * Any other service type returns an empty string.
	 */
	public String getVoucherType(String serviceType, HashMap<String, String> voucherType, PassiveSegment passiveSegment,CreateBookingRequest createBookingRequest) throws EnrichmentException {
		
		if (serviceType.equals("Hotel")){
			Service service = createBookingRequest.getBookingConfirmedWithSupplier()
					.getBookingConfirmation().getService().get(0);
			BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) service.getTimeFrame();
			XMLGregorianCalendar checkinDate = ((DatePoint) boundedTimeFrame.getCommence()).getDate();
			XMLGregorianCalendar settleByDate = createBookingRequest.getBookingConfirmedWithSupplier()
					.getBookingConfirmation().getInvoice().getSettleBy();
			// Hotel compares date-only points, while the car branch casts its end point to a
			// date-time point.
			if (settleByDate.compare(checkinDate) < 0 )
				return voucherType.get("prepaid");
			else
				return voucherType.get("postpaid");

		}
		
		else if (serviceType.equals("Car")){
			Service service = createBookingRequest.getBookingConfirmedWithSupplier()
					.getBookingConfirmation().getService().get(0);
			BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) service.getTimeFrame();
			XMLGregorianCalendar completeDate = ((DateTimePoint) boundedTimeFrame.getComplete()).getDateTime();
			XMLGregorianCalendar settleByDate = createBookingRequest.getBookingConfirmedWithSupplier()
					.getBookingConfirmation().getInvoice().getSettleBy();
			if (settleByDate.compare(completeDate) < 0 )
				return voucherType.get("prepaid");
			else
				return voucherType.get("postpaid");
		
		}
		return "";
		
		
		
	}
	
	/**
	 * Returns the supplier code for the first cuisine, across the ServedMeal arrangements in
	 * order, that the cuisine mapper maps, using the first code of the mapped collection. It
	 * returns an empty string when no cuisine maps.
	 */
	public String getMeal(Service service) {
		String mealDetails = "";
		for (Service serviceArrangement : service.getServiceArrangement()) {
			if (serviceArrangement instanceof ServedMeal) {
				for (String cuisine : ((ServedMeal) serviceArrangement).getCuisine()) {
					SSR meal = new SSR();
					if (mealMapper.mapToSupplierDomain(cuisine) != null){
						String cuisineCode = mealMapper.mapToSupplierDomain(cuisine).iterator().next();
						meal.setType(cuisineCode);
						return cuisineCode;
					}
				}
			}
		}
		return mealDetails;
	}

	/**
	 * Appends one tag per recognised meal type of every ServedMeal, in order. Breakfast then
	 * Dinner gives "/SVC-BFST/SVC-DINN", repeats are kept, and other types are ignored.
	 */
	public String getSVC(Collection<Service> serviceArrangements) {
		String remarkData = "";

		for (Service serviceArrangement : serviceArrangements) {
			if (serviceArrangement instanceof ServedMeal) {
				if (!((ServedMeal) serviceArrangement).getMealType().isEmpty()) {
					for (MealType mealType : ((ServedMeal) serviceArrangement).getMealType()) {
						if (mealType.value().equals("Breakfast"))
							remarkData = remarkData + "/SVC-BFST";
						if (mealType.value().equals("Lunch"))
							remarkData = remarkData + "/SVC-LUNCH";
						if (mealType.value().equals("Dinner"))
							remarkData = remarkData + "/SVC-DINN";
					}
				}
			}
		}
		return remarkData;
	}

	/**
	 * Takes the first EMail channel with a non-null address and replaces every @ with *. Returns
	 * null, not an empty string, when there is no arranger, no contacts or no usable address.
	 */
	public String getTravelArrangerEmail(CreateBookingRequest createBookingRequest) {
		String gEmail = "";
		if (createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getTravelArranger() != null) {
			if (createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getTravelArranger()
					.getContact() != null) {
				for (CommunicationChannel contact : createBookingRequest.getBookingConfirmedWithSupplier()
						.getBookingConfirmation().getTravelArranger().getContact()) {
					if (contact instanceof EMail) {
						if (((EMail) contact).getAddress() != null) {
							gEmail = ((EMail) contact).getAddress();
							gEmail = gEmail.replace("@", "*");
							return gEmail;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Unlike the other remark strings, this one begins with the X* prefix inside its text. Its
	 * start and end points must be date-time points, and the vehicle must be a Car.
	 */
	public String getCarRemarkFromPassiveSegment(PassiveSegment passiveSegment, VehicleHire vehicleHire) {
		String remarkData = "";
		remarkData = remarkData + "X*-" + customCord + "-" + passiveSegment.getTravelOrder() + "CAR";
		remarkData = remarkData + passiveSegment.getSupplierCode();
		remarkData = remarkData + passiveSegment.getStatus();
		remarkData = remarkData + passiveSegment.getNumberOfItems();
		remarkData = remarkData + passiveSegment.getOrigin();
		
		BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) (vehicleHire.getTimeFrame());
		DateTimePoint startDatePoint = (DateTimePoint) boundedTimeFrame.getCommence();
		DateTimePoint endDatePoint = (DateTimePoint) boundedTimeFrame.getComplete();
		remarkData = remarkData + CommonFunctions.inAndOutDate(startDatePoint.getDateTime(), endDatePoint.getDateTime());
		Car car = (Car) vehicleHire.getVehicle();
		remarkData = remarkData + car.getClazz().getProviderSpecificClass();
		// Times are written as zero-padded HHMM, so 9:05 becomes /ARR-0905 and 14:30 becomes
		// /ARR-1430. /DT- uses the same format for the end time.
		String ARR = "/ARR-";
		if (startDatePoint.getDateTime().getHour()<10)
			ARR = ARR + "0";
		ARR = ARR + startDatePoint.getDateTime().getHour();
		if (startDatePoint.getDateTime().getMinute()<10)
			ARR = ARR + "0";
		ARR = ARR + startDatePoint.getDateTime().getMinute();
		remarkData = remarkData + ARR;
		
		String DT = "/DT-";
		if (endDatePoint.getDateTime().getHour()<10)
			DT = DT + "0";
		DT = DT + endDatePoint.getDateTime().getHour();
		if (endDatePoint.getDateTime().getMinute()<10)
			DT = DT + "0";
		DT = DT + endDatePoint.getDateTime().getMinute();
		
		remarkData = remarkData + DT;
		
		return remarkData;
	}
	
	/**
	 * Returns the loyalty number of the first LoyaltyProgram whose provider maps to at least one
	 * supplier identifier and which has a number. Otherwise it returns null. The cast assumes the
	 * mapper returns an ArrayList.
	 */
	public String getLoyaltyCode(Person traveller){
		for(Affiliation affiliation: traveller.getAffiliation()){
			if(affiliation instanceof LoyaltyProgram){
				LoyaltyProgram loyaltyProgram = (LoyaltyProgram)affiliation;
				if(loyaltyProgram.getProvider()!=null){
					ArrayList<String> supplierIdentifiers = (ArrayList<String>)loyaltyProgramMapper.mapToSupplierDomain(loyaltyProgram.getProvider());
					if(!supplierIdentifiers.isEmpty() && loyaltyProgram.getLoyaltyNumber()!=null)
						return loyaltyProgram.getLoyaltyNumber();
				}
			}
		}
		return null;
	}

	public String getCustomCord() {
		return customCord;
	}

	public void setCustomCord(String customCord) {
		this.customCord = customCord;
	}
	
	/**
	 * Both mappers are built once when the class initialises, from classpath resources found
	 * through this class's loader, and are shared by every instance.
	 */
	private static SupplierConceptMapper mealMapper = SupplierConceptMapperFactory.getInstance()
			.getSupplierConceptMapper("mappings/cuisine.xml",
					OldClubTravelEnricher.class.getClassLoader());
	private static SupplierConceptMapper loyaltyProgramMapper = SupplierConceptMapperFactory.getInstance()
			.getSupplierConceptMapper("mappings/loyaltyProgram.xml",
					OldClubTravelEnricher.class.getClassLoader());
	ArrayList<String> generalAccountingRemarks;
	String officeNumber;
	String customerNumber;
	String customCord;
	/**
	 * Read by the hotel and car voucher lookups through the keys "prepaid" and "postpaid".
	 */
	HashMap<String, String> hotelVoucherTypes;
	HashMap<String, String> carVoucherTypes;


}
