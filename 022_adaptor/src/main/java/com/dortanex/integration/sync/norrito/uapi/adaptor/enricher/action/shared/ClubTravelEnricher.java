/*
 * Turns an enrichment request into a record-modify request with a single command that adds
 * accounting remarks, written as dash-separated text. apply chooses the path by request type. Trip
 * creation adds office, consultant, customer and order remarks. Booking creation copies the
 * record's identity into the request, builds remarks for an accommodation, flight or vehicle hire,
 * and then appends remarks from order and reservation tags. Every remark string passes through
 * createOtherAccountingRemarks, which drops text already on the universal record (compared
 * ignoring case). The department, office and customer numbers and the voucher maps are
 * per-instance settings read by the builders, while the concept mappers are static lookups loaded
 * once.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.utils.CommonFunctions;
import com.dortanex.itinerary.sync.CreateBookingRequest;
import com.dortanex.transIT.tools.identifiers.industry.IndustryIdentifierUtility;
import com.dortanex.transIT.tools.service.timeframe.ServiceTimeframeUtilityFactory;
import com.dortanex.transIT.tools.service.timeframe.UnableToCalulateDurationBetweenServicesException;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.ServiceProvider;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.contact.CommunicationChannel;
import com.dortanex.transit._2008a.contact.EMail;
import com.dortanex.transit._2008a.dining.MealType;
import com.dortanex.transit._2008a.dining.ServedMeal;
import com.dortanex.transit._2008a.entities.Affiliation;
import com.dortanex.transit._2008a.entities.LoyaltyProgram;
import com.dortanex.transit._2008a.entities.Person;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.FixedCost;
import com.dortanex.transit._2008a.rental.Car;
import com.dortanex.transit._2008a.rental.VehicleHire;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2012a.metadata.EmbeddedAtomicStatement;
import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;
import com.norrito.schema.common_v30_0.SSR;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveSegment;
import com.norrito.schema.universal_v30_0.RecordIdentifier;
import com.norrito.schema.universal_v30_0.UniversalAdd;
import com.norrito.schema.universal_v30_0.UniversalModifyCmd;
import com.norrito.schema.universal_v30_0.UniversalRecord;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

public class ClubTravelEnricher implements EnrichmentAction
{

    /**
     * Both mappers are loaded once, when the class is initialised, from classpath resources found
     * through this class's loader, and all instances share them. mealMapper serves getMeal and
     * loyaltyProgramMapper serves getLoyaltyCode.
     */
    private static final SupplierConceptMapper mealMapper = SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/cuisine.xml", ClubTravelEnricher.class.getClassLoader());
    private static final SupplierConceptMapper loyaltyProgramMapper = SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/loyaltyProgram.xml", ClubTravelEnricher.class.getClassLoader());

    /**
     * Keyed by agency pseudo. getAirlineVendorCode throws EnrichmentException for any pseudo that
     * is not a key here, so each agency needs its own mapping resource and entry.
     */
    private final static HashMap<String, SupplierConceptMapper> agencyPseudoToFlightVendorCodeMappingMap = new HashMap<String, SupplierConceptMapper>();

    /**
     * Fills the map once at class initialisation with five fixed pseudos, each paired with a
     * mapping resource named with the same prefix. After that the map is only read.
     */
    static
    {
        agencyPseudoToFlightVendorCodeMappingMap.put("65CK", SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/65CK_FlightVendorCodeMapping.xml", ClubTravelEnricher.class.getClassLoader()));
        agencyPseudoToFlightVendorCodeMappingMap.put("5KR", SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/5KR_FlightVendorCodeMapping.xml", ClubTravelEnricher.class.getClassLoader()));
        agencyPseudoToFlightVendorCodeMappingMap.put("69XW", SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/69XW_FlightVendorCodeMapping.xml", ClubTravelEnricher.class.getClassLoader()));
        agencyPseudoToFlightVendorCodeMappingMap.put("7SI8", SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/7SI8_FlightVendorCodeMapping.xml", ClubTravelEnricher.class.getClassLoader()));
        agencyPseudoToFlightVendorCodeMappingMap.put("G26", SupplierConceptMapperFactory.getInstance().getSupplierConceptMapper("mappings/G26_FlightVendorCodeMapping.xml", ClubTravelEnricher.class.getClassLoader()));

    }

    /**
     * These values are inserted verbatim into remark text. departmentNumber is the prefix of
     * nearly every remark, and a null customerNumber makes populateGeneralAccountingRemarks skip
     * the CU and AC remarks.
     */
    private String officeNumber;
    private String customerNumber;
    private String departmentNumber;
    /**
     * getVoucherType reads these maps with the keys "prepaid" and "postpaid". The value it finds
     * goes straight into the hotel or car remark after "/VT-".
     */
    private HashMap<String, String> hotelVoucherTypes;
    private HashMap<String, String> carVoucherTypes;

    /**
     * getMatchingStatement matches tag predicates as case-insensitive substrings of a tag's
     * predicate, so a longer predicate that contains one of these names also matches.
     */
    private static final String TAG_PREDICATE_PROTAS_CONS_NAME_INITIAL = "ProTAS_Consultant_Name_Initial";
    private static final String TAG_PREDICATE_PROTAS_CONS_NAME_DEPT = "ProTAS_Consultant_Name_Dept"; //Used for WF
    private static final String TAG_PREDICATE_PROTAS_CONS_CODE = "ProTAS_Consultant_Code"; //Used for SA and S2

    /**
     * Order-level predicates read by addOrderTags. The two-letter remark code for each one is
     * chosen there, not here.
     */
    public static final String TAG_PREDICATE_CLIENT_PURCHASE_ORDER_NUMBER = "Client_Purchase_Order_Number";
    public static final String TAG_PREDICATE_CLIENT_TRAVEL_REQUESTOR_NAME = "Client_Travel_Requestor_Name";
    public static final String TAG_PREDICATE_CLIENT_PROJECT_NUMBER = "Client_Project_Number";
    public static final String TAG_PREDICATE_CLIENT_ADMINISTRATION_CODE = "Client_Administration_Code";

    /**
     * Reservation-level predicates read by addReservationTags. The sectors and amount predicates
     * are shared by the realized and missed savings remarks, and sectors is also used by the fee
     * remarks.
     */
    public static final String TAG_PREDICATE_RESERVATION_FLIGHTS_REALIZED_SAVINGS = "Flight/Realized_Savings_Code";
    public static final String TAG_PREDICATE_RESERVATION_FLIGHTS_MISSED_SAVINGS = "Flight/Missed_Savings_Code";
    public static final String TAG_PREDICATE_RESERVATION_FLIGHTS_SECTORS = "Flight/Sectors";
    public static final String TAG_PREDICATE_RESERVATION_FLIGHTS_SAVINGS_AMOUNT = "Flight/Savings_Amount";

    /**
     * When the include-fee predicate's value is "yes" (trimmed, any case), the FP, VPAY and FC
     * remarks are enabled. The manual fee code and amount are used only by the FC remark.
     */
    public static final String TAG_PREDICATE_RESERVATION_INCLUDE_INVOICE_SERVICE_FEE = "Include_Invoice_Service_Fee";
    public static final String TAG_PREDICATE_RESERVATION_MANUAL_SERVICE_FEE_AMOUNT = "Manual_Service_Fee_Amount";
    public static final String TAG_PREDICATE_RESERVATION_MANUAL_SERVICE_FEE_CODE = "Manual_Service_Fee_Code";

    /**
     * Read by addOrderTags for the EM and CO remarks, in the same way as the client predicates
     * above.
     */
    public static final String PREDICATE_CLIENT_COST_CENTRE = "Cost_Centre_Name";
    public static final String PREDICATE_CLIENT_EMPLOYEE_NUMBER = "Traveller_Staff_Code";

    private static final Logger logger = Logger.getLogger(ClubTravelEnricher.class.getName());

    /**
     * Leaves every setting null. setDepartmentNumber is the only setter, so the other settings
     * stay null for an instance made this way.
     */
    public ClubTravelEnricher()
    {
    }

    /**
     * The parameter order differs from the field order: customer number comes before office
     * number. The two maps are stored as given, so getVoucherType reads whatever the caller's maps
     * hold at that time.
     */
    public ClubTravelEnricher(String customerNumber, String officeNumber, String departmentNumber, HashMap<String, String> hotelVoucherTypes, HashMap<String, String> carVoucherTypes)
    {
        this.officeNumber = officeNumber;
        this.customerNumber = customerNumber;
        this.departmentNumber = departmentNumber;
        this.hotelVoucherTypes = hotelVoucherTypes;
        this.carVoucherTypes = carVoucherTypes;

    }

    /**
     * The modify command gets a fresh key from generateBase64EncodedUUID. For CREATE_TRIP the
     * request stays the bare object created here, with no version, branch or record identifier,
     * and only the general remarks go into the add. For CREATE_BOOKING the request is replaced by
     * one carrying the record's identity, and the type of the first confirmed service picks the
     * builder. Any other service type or request type leaves the add empty.
     */
    @Override
    public UniversalRecordModifyReq apply(EnrichmentRequest request) throws EnrichmentException
    {
        UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();
        UniversalModifyCmd universalModifyCmd = new UniversalModifyCmd();
        universalModifyCmd.setKey(CommonFunctions.generateBase64EncodedUUID());
        UniversalAdd universalAdd = new UniversalAdd();

        if (request.getRequestType() == EnrichmentRequest.RequestType.CREATE_TRIP)
        {
            List<String> generalAccountingRemarks = populateGeneralAccountingRemarks(request);
            universalAdd.getAccountingRemark().addAll(createOtherAccountingRemarks(generalAccountingRemarks, request.getUniversalRecord()));
        }
        else if (request.getRequestType() == EnrichmentRequest.RequestType.CREATE_BOOKING)
        {
            universalRecordModifyReq = createBasicUniversalRecordModifyReq(request);
            // Only the first service in the confirmation is used. The list must hold at least one
            // entry, or get(0) throws IndexOutOfBoundsException.
            final Service service = request.getBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getService().get(0);
            if (service instanceof Accomodation)
            {
                universalAdd = createUniversalAddForAccommodation(request, service, request.getPassiveSegment());
            }
            else if (service instanceof Flight)
            {
                universalAdd = createUniversalAddForFlight(request, service, request.getPassiveSegment());
            }
            else if (service instanceof VehicleHire)
            {
                universalAdd = createUniversalAddForVehicleHire(request, service, request.getPassiveSegment());
            }
        }

        // The command is attached after the branch, so every path returns a request with exactly
        // one command, even when its add holds no remarks.
        universalModifyCmd.setUniversalAdd(universalAdd);
        universalRecordModifyReq.getUniversalModifyCmd().add(universalModifyCmd);

        return universalRecordModifyReq;
    }

    /**
     * Builds the trip-creation remarks in a fixed order. SA, S2, PO, WF, OF, MF and FP-1 are
     * always added; RE-ON, CU with AC, and CO are added only when their sources are present. With
     * department "12", office "34" and no consultant-code tag, the first three are "-12-SA-5051",
     * "-12-S2-5051" and "-12-PO-34/SA-5051".
     */
    private List<String> populateGeneralAccountingRemarks(EnrichmentRequest request)
    {
        List<String> generalAccountingRemarks = new ArrayList<String>();
        // Meta of the performer of the trip creation
        List<EmbeddedAtomicStatement> tags = request.getTripCreated() != null && request.getTripCreated().getPerformedBy() != null ? request.getTripCreated().getPerformedBy().getMeta() : null;
        
        // tags is null when the trip or its performer is missing. getMatchingStatement returns
        // null for a null list, so either then falls back to the fixed consultant code.
        String consCode = either(getValue(getMatchingStatement(tags, TAG_PREDICATE_PROTAS_CONS_CODE)), "5051");

        generalAccountingRemarks.add("-" + getDepartmentNumber() + "-SA-" + consCode);
        generalAccountingRemarks.add("-" + getDepartmentNumber() + "-S2-" + consCode);
        generalAccountingRemarks.add("-" + getDepartmentNumber() + "-PO-" + getOfficeNumber() + "/SA-" + consCode);

        // The name-and-department value appears twice in the WF remark, followed by today's date
        // from formatRemarkDate and fixed trailing fields. Without the tag, a fixed default name
        // is used.
        String nameDeptSt = either(getValue(getMatchingStatement(tags, TAG_PREDICATE_PROTAS_CONS_NAME_DEPT)), "DORTANEX");
        generalAccountingRemarks.add(String.format("-" + getDepartmentNumber() + "-WF-" + nameDeptSt + "/" + nameDeptSt + "/" + formatRemarkDate(new Date()) + "/8/AUTOGENERATED/", new Date()));
        generalAccountingRemarks.add("-" + getDepartmentNumber() + "-OF-" + getOfficeNumber());
        generalAccountingRemarks.add("-" + getDepartmentNumber() + "-MF");
        generalAccountingRemarks.add("-" + getDepartmentNumber() + "-FP-1");
        if (request.getTripCreated() != null && request.getTripCreated().getOrder() != null && request.getTripCreated().getOrder().getOrderNumber() != null)
        {
            generalAccountingRemarks.add("-" + getDepartmentNumber() + "-RE-ON" + request.getTripCreated().getOrder().getOrderNumber());
        }
        // The AC remark is the only one built here without the department prefix.
        if (getCustomerNumber() != null)
        {
            generalAccountingRemarks.add("-" + getDepartmentNumber() + "-CU-" + getCustomerNumber());
            generalAccountingRemarks.add("-AC-" + getCustomerNumber());
        }
        // On the booking path, addOrderTags can also produce a CO remark, taken from the
        // Cost_Centre_Name tag rather than the trip's cost centre.
        if (request.getTripCreated() != null && request.getTripCreated().getCostCentre() != null && request.getTripCreated().getCostCentre().getName() != null)
        {
            generalAccountingRemarks.add("-" + getDepartmentNumber() + "-CO-" + request.getTripCreated().getCostCentre().getName());
        }
        return generalAccountingRemarks;
    }

    /**
     * Wraps each string as an "Other" remark in category "X*" and keeps the input order. Strings
     * whose text already exists on the record (ignoring case) are dropped, and a null record drops
     * nothing. Only the record is checked, so two equal strings in the input both become remarks.
     */
    private Collection<? extends AccountingRemark> createOtherAccountingRemarks(List<String> generalAccountingRemarks, UniversalRecord universalRecord)
    {
        ArrayList<AccountingRemark> accountingRemarks = new ArrayList<AccountingRemark>();

        for (String generalAccountingRemark : generalAccountingRemarks)
        {
            if (universalRecord == null || !hasAccountingRemark(generalAccountingRemark, universalRecord))
            {
                AccountingRemark accountingRemark = new AccountingRemark();
                accountingRemark.setCategory("X*");
                accountingRemark.setTypeInGds("Other");
                accountingRemark.setRemarkData(generalAccountingRemark);
                accountingRemarks.add(accountingRemark);
            }
        }
        return accountingRemarks;
    }



    /**
     * Copies the record's version and locator, the first provider reservation's provider code and
     * locator, and the target branch from the parsed credential into a new modify request. The
     * record must have at least one provider reservation, or get(0) throws.
     */
    private UniversalRecordModifyReq createBasicUniversalRecordModifyReq(EnrichmentRequest request)
    {
        UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();
        BillingPointOfSaleInfo billingPointOfSaleInfo = new BillingPointOfSaleInfo();
        billingPointOfSaleInfo.setOriginApplication("UAPI");

        universalRecordModifyReq.setVersion(request.getUniversalRecord().getVersion());
        universalRecordModifyReq.setTargetBranch(request.getParsedCredential().getTargetBranch());
        universalRecordModifyReq.setBillingPointOfSaleInfo(billingPointOfSaleInfo);

        RecordIdentifier recordIdentifier = new RecordIdentifier();
        recordIdentifier.setUniversalLocatorCode(request.getUniversalRecord().getLocatorCode());
        recordIdentifier.setProviderCode(request.getUniversalRecord().getProviderReservationInfo().get(0).getProviderCode());
        recordIdentifier.setProviderLocatorCode(request.getUniversalRecord().getProviderReservationInfo().get(0).getLocatorCode());
        universalRecordModifyReq.setRecordIdentifier(recordIdentifier);

        return universalRecordModifyReq;
    }

    /**
     * Builds three remarks. HT1 holds the segment origin, the request's SvhCode, the voucher type,
     * the meal code and any meal-service fields. HT2 holds the invoice total as currency then
     * amount, so "EUR" and 250.00 give "CU-EUR250.00". EIT holds the travel arranger's email. Tag
     * remarks are appended next, and the whole list is then filtered against the record.
     */
    private UniversalAdd createUniversalAddForAccommodation(EnrichmentRequest request, Service service, PassiveSegment relatedPassiveSegment) throws EnrichmentException
    {
        UniversalAdd universalAdd = new UniversalAdd();
        System.out.println("Inside enrichment of accommodation without general");

        Accomodation accomodation = (Accomodation) service;
        List<String> remarks = new ArrayList<String>();
        String origin = relatedPassiveSegment.getOrigin();
        StringBuilder remark1 = new StringBuilder();
        remark1.append("-");
        remark1.append(getDepartmentNumber());
        remark1.append("-HT1-");
        remark1.append(origin);
        remark1.append(request.getSvhCode());
        remark1.append("/CANC-");
        
        remark1.append("/VT-");
        remark1.append(getVoucherType("Hotel", hotelVoucherTypes, relatedPassiveSegment, request.getBookingRequest()));
        remark1.append("/MEAL-");
        // getMeal returns the first mapped cuisine code or an empty string, and getSVC adds zero
        // or more "/SVC-" fields. So the MEAL field can be empty and be followed directly by SVC
        // fields or by RATE.
        remark1.append(getMeal(accomodation));
        remark1.append(getSVC(service.getServiceArrangement()));
        remark1.append("/RATE-COR");
        remarks.add(remark1.toString());

        // Requires the invoice, its total and the total's cost all to be present on this path.
        Cost cost = request.getBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getTotal().getCost();
        String currency = cost.getCurrency();
        String totalAmount = cost.getAmount().toString();
        String rateQuote = currency + totalAmount;

        remarks.add("-" + getDepartmentNumber() + "-HT2-" + origin + request.getSvhCode() + "/TX-P-2/CU-" + rateQuote);
        remarks.add("-" + getDepartmentNumber() + "-EIT-" + getTravelArrangerEmail(request.getBookingRequest()));

        addAccountingRemarksFromTags(request, remarks);
        universalAdd.getAccountingRemark().addAll(createOtherAccountingRemarks(remarks, request.getUniversalRecord()));

        return universalAdd;
    }

    /**
     * Builds two UT remarks numbered after the UT remarks already on the record, then adds the tag
     * remarks. The first carries the travel order, the tax breakdown when an invoice total exists,
     * and the segment's supplier code. The second carries the agency's vendor code, the ticketing
     * code and the provider confirmation number. Each is passed to accountingRemarkSplitter with
     * 86, so one logical remark can become several strings.
     */
    private UniversalAdd createUniversalAddForFlight(EnrichmentRequest request, Service service, PassiveSegment relatedPassiveSegment) throws EnrichmentException
    {
        ArrayList<String> remarks = new ArrayList<String>();
        // Counting uses a case-sensitive substring match on "-<dept>-UT", so any existing remark
        // containing that text counts, whatever follows it. With two such remarks on the record,
        // the new ones become UT03 and UT04.
        List<AccountingRemark> accountingRemarks = findAccountingRemarks(request.getUniversalRecord().getAccountingRemark(), "-" + departmentNumber + "-UT");
        int accountingRemarkCounter = accountingRemarks.size();

        // The counter is pre-incremented, so after each call it holds the last number used; the
        // second remark depends on this.
        String remarkData = generateDepartmentUtRemarkData(departmentNumber, ++accountingRemarkCounter, relatedPassiveSegment.getTravelOrder());
        // The invoice and its total are checked here because the tax breakdown is optional.
        // Without them, the remark goes straight on to the AC field.
        if(request.getBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice()!=null && request.getBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getTotal() !=null){
            remarkData += generateTaxBreakDown(request.getBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getTotal());
        }

        remarkData += "/AC-" + relatedPassiveSegment.getSupplierCode();

        remarks.addAll(CommonFunctions.accountingRemarkSplitter(remarkData, 86));

        remarkData = generateDepartmentUtRemarkData(departmentNumber, ++accountingRemarkCounter, relatedPassiveSegment.getTravelOrder());
        remarkData += "/X-TBO";
        // getAirlineVendorCode throws EnrichmentException when the agency has no mapping, the
        // provider has no IATA code, or no vendor code is mapped. The whole flight enrichment then
        // stops instead of writing an empty V field.
        remarkData += "/V-" + getAirlineVendorCode(service.getServiceProvider(), request.getAgency());

        // Looks up the ticketing code from the segment's supplier code. When it is null the D
        // field stays empty; otherwise the code is followed by "05".
        String airlineTicketCode = new CommonFunctions().getAirlineTicketingCode(relatedPassiveSegment.getSupplierCode());

        remarkData += "/D-";
        if (airlineTicketCode != null)
        {
            remarkData += airlineTicketCode + "05";
        }

        // The VR field is always written; the confirmation number follows only when it is present.
        remarkData += "/VR-";
        if (service.getServiceProviderConfirmationNumber() != null)
        {
            remarkData += service.getServiceProviderConfirmationNumber();
        }

        remarks.addAll(CommonFunctions.accountingRemarkSplitter(remarkData, 86));

        addAccountingRemarksFromTags(request, remarks);

        UniversalAdd universalAdd = new UniversalAdd();
        universalAdd.getAccountingRemark().addAll(createOtherAccountingRemarks(remarks, request.getUniversalRecord()));

        return universalAdd;
    }

    /**
     * Pads the counter to at least two digits with leading zeros. Department "12", counter 3 and
     * travel order 2 give "-12-UT03-A-2"; a counter of 100 or more prints three digits.
     */
    public String generateDepartmentUtRemarkData(String departmentNumber, int accountingRemarkCounter, BigInteger travelOrder)
    {
        String remarkData = "-" + departmentNumber + "-UT" + String.format("%02d", accountingRemarkCounter) + "-A-" + travelOrder;
        return remarkData;
    }

    /**
     * Returns, in list order, the remarks whose data contains search as a case-sensitive
     * substring. Unlike hasAccountingRemark, case matters here, and every remark must have
     * non-null data.
     */
    public List<AccountingRemark> findAccountingRemarks(List<AccountingRemark> accountingRemarks, String search)
    {
        List<AccountingRemark> remarks = new ArrayList<AccountingRemark>();

        for (AccountingRemark accountingRemark : accountingRemarks)
        {
            if (accountingRemark.getRemarkData().contains(search))
            {
                remarks.add(accountingRemark);
            }
        }

        return remarks;
    }

    /**
     * Builds one Car remark containing the fixed TX and RATE fields, the optional daily rate, the
     * car class, the voucher type, and the pick-up and drop-off locations. It then splits the
     * remark with 86 and appends the tag remarks. The vehicle is cast to Car without a check.
     */
    private UniversalAdd createUniversalAddForVehicleHire(EnrichmentRequest request, Service service, PassiveSegment relatedPassiveSegment) throws EnrichmentException
    {
        UniversalAdd universalAdd = new UniversalAdd();
        VehicleHire vehicleHire = (VehicleHire) service;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("-" + getDepartmentNumber() + "-Car-");

        stringBuilder.append("/TX-P-2");
        stringBuilder.append("/RATE-COR");
        
        // findDailyRate returns null when the invoice total has no net component or the duration
        // cannot be worked out. In that case the DR field is left out entirely.
        BigDecimal dailyRate = findDailyRate(vehicleHire, request.getBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice());
        if (dailyRate != null)
        {
            stringBuilder.append("/DR-");
            stringBuilder.append(dailyRate);
        }

        stringBuilder.append("/LO-");
        stringBuilder.append("/NO-");

        stringBuilder.append("/ST-" + ((Car) vehicleHire.getVehicle()).getClazz().getProviderSpecificClass());
        stringBuilder.append("/VT-" + getVoucherType("Car", carVoucherTypes, relatedPassiveSegment, request.getBookingRequest()));
        stringBuilder.append("/S-");

        stringBuilder.append("/PL-" + relatedPassiveSegment.getOrigin());//pick up location
        // When the segment has no destination, the drop-off location is written as the origin.
        if (relatedPassiveSegment.getDestination() == null)
        {
            stringBuilder.append("/DL-" + relatedPassiveSegment.getOrigin());
        }
        else
        {
            stringBuilder.append("/DL-" + relatedPassiveSegment.getDestination());
        }
        stringBuilder.append("/PD-N");

        List<String> remarks = CommonFunctions.accountingRemarkSplitter(stringBuilder.toString(), 86);

        addAccountingRemarksFromTags(request, remarks);
        universalAdd.getAccountingRemark().addAll(createOtherAccountingRemarks(remarks, request.getUniversalRecord()));

        return universalAdd;
    }

    /**
     * Divides the net cost component by the number of days, rounding half up to two decimal
     * places. The day count is the duration's day field, plus one when the span from commence to
     * complete is not a whole number of days. With a net of 100, a day field of 2 and a span that
     * is not whole days, 3 days are used and the result is 33.33.
     */
    public BigDecimal findDailyRate(Service service, Invoice invoice)
    {

        Cost cost = findCostComponentWithClassification("http://en.wikipedia.org/wiki/Net_(economics)", invoice.getTotal());
        if (cost != null)
        {
            try
            {
                // Only the remainder of the millisecond span decides whether to add a day. The day
                // count itself comes from the utility's duration between the service and itself.
                GregorianCalendar complete = ServiceTimeframeUtilityFactory.getInstance().getTimeframeUtility().getServiceCompletionTime(service);
                GregorianCalendar commence = ServiceTimeframeUtilityFactory.getInstance().getTimeframeUtility().getServiceCommenceTime(service);
                long differenceBetweenDays = complete.getTimeInMillis() - commence.getTimeInMillis();
                Duration d = ServiceTimeframeUtilityFactory.getInstance().getTimeframeUtility().getDurationBetweenServicesOrdered(service, service);
                int days = 0;

                // 24*60*60*1000 is the number of milliseconds in a day and fits in an int. The
                // remainder is zero only for spans of whole days.
                if ((differenceBetweenDays % (24 * 60 * 60 * 1000)) == 0)
                {
                    days = d.getDays();
                }
                else
                {
                    days = d.getDays() + 1;
                }

                return cost.getAmount().divide(new BigDecimal(days), 2, RoundingMode.HALF_UP);
            }
            catch (UnableToCalulateDurationBetweenServicesException e)
            {
                // A failed duration calculation is logged at FINE and treated as "no rate", so the
                // car remark is still built without DR.
                logger.log(Level.FINE, "Unable to calculate duration for service with uri: " + service.getUri());
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the first direct component whose type equals classification exactly. Returns null
     * when the fixed cost, its cost or a match is missing. Nested components are not searched.
     */
    private Cost findCostComponentWithClassification(String classification, FixedCost fixedCost)
    {
        if (fixedCost != null && fixedCost.getCost() != null)
        {
            for (Cost costComponent : fixedCost.getCost().getComponent())
            {
                if (classification.equals(costComponent.getCostComponentType()))
                {
                    return costComponent;
                }
            }
        }

        return null;
    }


    /**
     * Formats the date as a two-digit day, the default locale's short month name in upper case
     * (because of the %T conversion), and a two-digit year.
     */
    private String formatRemarkDate(Date date)
    {
    	return String.format("%1$td%1$Tb%1$ty", date);
    }

    public String getOfficeNumber()
    {
        return officeNumber;
    }

    public String getCustomerNumber()
    {
        return customerNumber;
    }

    /**
     * Picks the prepaid or postpaid voucher code by comparing the invoice settle-by date with the
     * first service's start date (hotels) or end date-time (cars); strictly earlier means prepaid.
     * XMLGregorianCalendar.compare reports equal and indeterminate orderings as non-negative
     * values, so both give postpaid. Any other service type returns an empty string. The casts
     * require a bounded time frame with a DatePoint for hotels and a DateTimePoint for cars.
     */
    public String getVoucherType(String serviceType, HashMap<String, String> voucherType, PassiveSegment passiveSegment, CreateBookingRequest createBookingRequest) throws EnrichmentException
    {
        if (serviceType.equals("Hotel"))
        {
            final Service service = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getService().get(0);
            BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) service.getTimeFrame();
            XMLGregorianCalendar checkinDate = ((DatePoint) boundedTimeFrame.getCommence()).getDate();
            XMLGregorianCalendar settleByDate = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getSettleBy();

            if (settleByDate.compare(checkinDate) < 0)//settleBy date exists before the checkin date
            {
                // A key missing from the map makes get return null.
                return voucherType.get("prepaid");
            }
            else
            {
                return voucherType.get("postpaid");
            }

        }

        if (serviceType.equals("Car"))
        {
            final Service service = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getService().get(0);
            BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) service.getTimeFrame();
            XMLGregorianCalendar checkoutDate = ((DateTimePoint) boundedTimeFrame.getComplete()).getDateTime();
            XMLGregorianCalendar settleByDate = createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getInvoice().getSettleBy();

            if (settleByDate.compare(checkoutDate) < 0)//settleBy date exists before the checkout date
            {
                return voucherType.get("prepaid");
            }
            else
            {
                return voucherType.get("postpaid");
            }
        }

        return "";
    }

    /**
     * Returns the first supplier cuisine code found across the served-meal arrangements, in their
     * order, or an empty string if none is found. A cuisine whose mapping is null is skipped and
     * the next one is tried. When a mapping exists, the first element of the mapped collection is
     * used.
     */
    public String getMeal(Service service)
    {
        String mealDetails = "";
        for(Service svc : service.getServiceArrangement())
        {
            if(svc instanceof ServedMeal)
            {
                for(String cuisine: ((ServedMeal) svc).getCuisine())
                {
                    SSR meal = new SSR();
                    if(mealMapper.mapToSupplierDomain(cuisine) !=null)
                    {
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
     * Appends one SVC field for each breakfast, lunch or dinner meal type, in arrangement order;
     * other meal types are ignored. Breakfast then dinner give "/SVC-BFST/SVC-DINN", and a
     * repeated type is written again.
     */
    public String getSVC(Collection<Service> serviceArrangements)
    {
        String remarkData = "";
        for(Service serviceArrangement: serviceArrangements)
        {
            if(serviceArrangement instanceof ServedMeal)
            {
                if(!((ServedMeal) serviceArrangement).getMealType().isEmpty())
                {
                    for(MealType mealType : ((ServedMeal) serviceArrangement).getMealType())
                    {
                        if(mealType.value().equals("Breakfast"))
                            remarkData = remarkData + "/SVC-BFST";
                        if(mealType.value().equals("Lunch"))
                            remarkData = remarkData + "/SVC-LUNCH";
                        if(mealType.value().equals("Dinner"))
                            remarkData = remarkData + "/SVC-DINN";
                    }
                }
            }
        }
        return remarkData;
    }

    /**
     * Returns the first e-mail contact that has an address, with every "@" replaced by "*".
     * Channels that are not e-mail are skipped. Returns null when there is no arranger, no contact
     * list or no such address.
     */
    public String getTravelArrangerEmail(CreateBookingRequest createBookingRequest)
    {
        String gEmail = "";
        if(createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getTravelArranger() !=null && createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getTravelArranger().getContact() !=null)
        {
            for (CommunicationChannel contact : createBookingRequest.getBookingConfirmedWithSupplier().getBookingConfirmation().getTravelArranger().getContact())
            {
                if (contact instanceof EMail)
                {
                    if (((EMail) contact).getAddress() != null)
                    {
                        gEmail = ((EMail) contact).getAddress();
                        gEmail = gEmail.replace("@", "*");
                        return gEmail;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds an FA field for each net component. It also sums the sub-components of the value-added
     * and airport tax components per tax code and writes one TAX field per code. Sub-costs of 10
     * and 5.50 for the same code give "/TAX-<code>15.50". All TAX fields come after the FA fields,
     * in HashMap iteration order, which is not fixed. Components without a type are skipped.
     */
    public String generateTaxBreakDown(FixedCost totalFareCost)
    {
        StringBuilder remarkData = new StringBuilder();
        Map<String, BigDecimal> taxCodeMap = new HashMap<String, BigDecimal>();
        for (Cost cost : totalFareCost.getCost().getComponent())
        {
            if( cost.getCostComponentType() != null)
            {
                if (cost.getCostComponentType().equals("http://en.wikipedia.org/wiki/Net_(economics)"))
                {
                    remarkData.append("/FA-" + cost.getAmount());
                }
                else if (cost.getCostComponentType().equals("http://en.wikipedia.org/wiki/Value_added_tax") || cost.getCostComponentType().equals("http://en.wikipedia.org/wiki/Airport_tax"))
                {
                    processTaxCosts(cost.getComponent(), taxCodeMap);
                }
            }
        }

        // toPlainString keeps amounts out of exponent notation, so 1E+1 is written as 10.
        for (Map.Entry<String, BigDecimal> taxEntry: taxCodeMap.entrySet())
        {
            remarkData.append("/TAX-").append(taxEntry.getKey())
                .append(taxEntry.getValue().toPlainString());
        }

        return remarkData.toString();
    }

    /**
     * Removes the IATA tax-code URI prefix to form the key; a type without that prefix is kept
     * whole. Amounts for a repeated key are added as BigDecimal, which keeps the larger scale: 10
     * plus 5.50 gives 15.50.
     */
    private void processTaxCosts(List<Cost> costs, Map<String, BigDecimal> taxCodeMap)
    {
        for (Cost subCost : costs)
        {
            if (subCost.getCostComponentType() != null)
            {
                String taxCode = subCost.getCostComponentType().replace("http://iata.org/air/tax-code#", "");
                BigDecimal taxAmount = taxCodeMap.get(taxCode);

                if (taxAmount != null)
                {
                    taxAmount = taxAmount.add(subCost.getAmount());
                }
                else
                {
                    taxAmount = subCost.getAmount();
                }

                taxCodeMap.put(taxCode, taxAmount);
            }
        }
    }

    /**
     * Looks up the agency's vendor code for the provider's IATA code and returns the first mapped
     * value. Each failure throws EnrichmentException: unknown pseudo, no IATA identifier, or no
     * mapped code. The mapper's result is cast to ArrayList, so the mapper must return that type.
     */
    public String getAirlineVendorCode(ServiceProvider serviceProvider, String agencyPseudo) throws EnrichmentException
    {
        if (!agencyPseudoToFlightVendorCodeMappingMap.containsKey(agencyPseudo))
            throw new EnrichmentException("There is no vendor code files for this PCC " + agencyPseudo);

        String serviceProviderIataCode = IndustryIdentifierUtility.getIndustryIdentifier("http://en.wikipedia.org/wiki/IATA_code", serviceProvider.getIndustryIdentifier());

        if (serviceProviderIataCode != null)
        {
            @SuppressWarnings("unchecked") ArrayList<String> vendorCode = (ArrayList<String>) agencyPseudoToFlightVendorCodeMappingMap.get(agencyPseudo).mapToSupplierDomain(serviceProviderIataCode);

            if (vendorCode != null && !vendorCode.isEmpty())
            {
                return vendorCode.get(0);
            }
            else
            {
                throw new EnrichmentException("Failed to retrieve agency vendor codes for the agency PCC " + agencyPseudo + " and the serviceProvider " + serviceProvider.getName());
            }
        }
        else
        {
            throw new EnrichmentException("There is no IATA industry identifier for this service provider so unable to lookup the airline vendor code. Service provider name : " + serviceProvider.getName());
        }
    }

    /**
     * The remark builders read the department through this getter or through the field directly;
     * both give the same value.
     */
    public String getDepartmentNumber()
    {
        return departmentNumber;
    }

    /**
     * The only setter. Remarks built after a change use the new department, including the UT
     * counting in the flight builder.
     */
    public void setDepartmentNumber(String departmentNumber)
    {
        this.departmentNumber = departmentNumber;
    }

    /**
     * Writes "X*-<dept>-" followed by the segment's travel order, supplier code, status, item
     * count and origin, with no separators between them. Then come the in and out dates from
     * inAndOutDate, the car class, and the start and end times as HHmm. A pick-up at 9:05 gives
     * "/ARR-0905" and a drop-off at 14:30 gives "/DT-1430". The time frame must be bounded with
     * DateTimePoints, and the vehicle must be a Car.
     */
    String getCarRemarkFromPassiveSegment(PassiveSegment passiveSegment, VehicleHire vehicleHire)
    {
        String remarkData = "";
        remarkData += "X*-" + departmentNumber + "-" + passiveSegment.getTravelOrder() + "CAR";
        remarkData += passiveSegment.getSupplierCode();
        remarkData += passiveSegment.getStatus();
        remarkData += passiveSegment.getNumberOfItems();
        remarkData += passiveSegment.getOrigin();

        BoundedTimeFrame boundedTimeFrame = (BoundedTimeFrame) vehicleHire.getTimeFrame();
        DateTimePoint startDatePoint = (DateTimePoint)boundedTimeFrame.getCommence();
        DateTimePoint endDatePoint = (DateTimePoint)boundedTimeFrame.getComplete();
        
        remarkData += CommonFunctions.inAndOutDate(startDatePoint.getDateTime(), endDatePoint.getDateTime());
        
        Car car = (Car) vehicleHire.getVehicle();
        remarkData += car.getClazz().getProviderSpecificClass();
        
        String ARR = "/ARR-";
        // Pads each part to two digits by hand: hour 9 becomes "09" and minute 5 becomes "05".
        if(startDatePoint.getDateTime().getHour()<10)
            ARR += "0";
        ARR += startDatePoint.getDateTime().getHour();
        if(startDatePoint.getDateTime().getMinute()<10)
            ARR += "0";
        ARR += startDatePoint.getDateTime().getMinute();
        remarkData += ARR;

        String DT = "/DT-";
        if(endDatePoint.getDateTime().getHour()<10)
            DT += "0";
        DT += endDatePoint.getDateTime().getHour();
        if(endDatePoint.getDateTime().getMinute()<10)
            DT += "0";
        DT += endDatePoint.getDateTime().getMinute();

        remarkData += DT;
        return remarkData;
    }


    /**
     * Joins, with no separator, the non-empty texts of the remarks whose segment reference equals
     * this segment's key. A null segment gives an empty string without reading the list.
     */
    String concatPassiveRemarks(ArrayList<PassiveRemark> passiveRemarks, PassiveSegment relatedPassiveSegment)
    {
        String remarkData = "";
        if (relatedPassiveSegment != null)
        {
            for (PassiveRemark passiveRemark : passiveRemarks)
            {
                if (passiveRemark.getPassiveSegmentRef() != null && passiveRemark.getPassiveSegmentRef().equals(relatedPassiveSegment.getKey()) && passiveRemark.getText() != null && !passiveRemark.getText().equals(""))
                {
                    remarkData += passiveRemark.getText();
                }
            }
        }
        return remarkData;
    }

    /**
     * Returns the loyalty number of the first loyalty program whose provider maps to at least one
     * supplier identifier; the mapped identifier itself is not returned. Returns null when no
     * program qualifies.
     */
    public String getLoyaltyCode(Person person)
    {
        for (Affiliation affiliation : person.getAffiliation())
        {
            if (affiliation instanceof LoyaltyProgram)
            {
                LoyaltyProgram loyaltyProgram = (LoyaltyProgram) affiliation;
                if (loyaltyProgram.getProvider() != null)
                {
                    ArrayList<String> supplierIdentifier = (ArrayList<String>) loyaltyProgramMapper.mapToSupplierDomain(loyaltyProgram.getProvider());

                    if (supplierIdentifier != null && !supplierIdentifier.isEmpty() && loyaltyProgram.getLoyaltyNumber() != null)
                    {
                        return loyaltyProgram.getLoyaltyNumber();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Order tags are processed before reservation tags, so their remarks come first in the list.
     */
    private void addAccountingRemarksFromTags(EnrichmentRequest request, List<String> remarks)
    {
        addOrderTags(request, remarks);
        addReservationTags(request, remarks);
    }

    /**
     * Reads the order's meta tags; a missing booking request, confirmed booking or order gives an
     * empty list and so no order remarks. Each matched predicate becomes "-<dept>-<code>-<value>".
     * A purchase-order tag "PO77" with department "12" gives "-12-RE-PO77".
     */
    private void addOrderTags(EnrichmentRequest request, List<String> remarks)
    {
        List<EmbeddedAtomicStatement> tags = request.getBookingRequest() != null && request.getBookingRequest().getBookingConfirmedWithSupplier() != null && request.getBookingRequest().getBookingConfirmedWithSupplier().getOrder() != null ? request.getBookingRequest().getBookingConfirmedWithSupplier().getOrder().getMeta() :  new ArrayList<EmbeddedAtomicStatement>();
        addAccountingRemark(TAG_PREDICATE_CLIENT_TRAVEL_REQUESTOR_NAME, "YR", tags, request.getUniversalRecord(), remarks);
        addAccountingRemark(TAG_PREDICATE_CLIENT_PURCHASE_ORDER_NUMBER, "RE", tags, request.getUniversalRecord(), remarks);
        addAccountingRemark(TAG_PREDICATE_CLIENT_PROJECT_NUMBER, "PR", tags, request.getUniversalRecord(), remarks);
        addAccountingRemark(TAG_PREDICATE_CLIENT_ADMINISTRATION_CODE, "AD", tags, request.getUniversalRecord(), remarks);

        addAccountingRemark(PREDICATE_CLIENT_EMPLOYEE_NUMBER, "EM", tags, request.getUniversalRecord(), remarks);
        addAccountingRemark(PREDICATE_CLIENT_COST_CENTRE, "CO", tags, request.getUniversalRecord(), remarks);
    }

    /**
     * Reads the confirmation's meta tags, using an empty list when any link is missing. Realized
     * and missed savings are tried separately, so both can appear. The fee remarks follow in the
     * order VPAY, FP, FC.
     */
    private void addReservationTags(EnrichmentRequest request, List<String> remarks)
    {
        List<EmbeddedAtomicStatement> tags = request.getBookingRequest() != null && request.getBookingRequest().getBookingConfirmedWithSupplier() != null && request.getBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation() != null ? request.getBookingRequest().getBookingConfirmedWithSupplier().getBookingConfirmation().getMeta() : new ArrayList<EmbeddedAtomicStatement>();

        addSavingsAccountingRemark(TAG_PREDICATE_RESERVATION_FLIGHTS_REALIZED_SAVINGS, TAG_PREDICATE_RESERVATION_FLIGHTS_SECTORS, TAG_PREDICATE_RESERVATION_FLIGHTS_SAVINGS_AMOUNT, tags, request.getUniversalRecord(), remarks);
        addSavingsAccountingRemark(TAG_PREDICATE_RESERVATION_FLIGHTS_MISSED_SAVINGS, TAG_PREDICATE_RESERVATION_FLIGHTS_SECTORS, TAG_PREDICATE_RESERVATION_FLIGHTS_SAVINGS_AMOUNT, tags, request.getUniversalRecord(), remarks);

        addVpayAccountingRemark(TAG_PREDICATE_RESERVATION_INCLUDE_INVOICE_SERVICE_FEE, TAG_PREDICATE_RESERVATION_FLIGHTS_SECTORS, tags, request.getUniversalRecord(), request.getService(), remarks);
        addFpAccountingRemark(TAG_PREDICATE_RESERVATION_INCLUDE_INVOICE_SERVICE_FEE, tags, request.getUniversalRecord(), remarks);
        addServiceFeeAccountingRemark(TAG_PREDICATE_RESERVATION_INCLUDE_INVOICE_SERVICE_FEE, TAG_PREDICATE_RESERVATION_MANUAL_SERVICE_FEE_CODE, TAG_PREDICATE_RESERVATION_MANUAL_SERVICE_FEE_AMOUNT, TAG_PREDICATE_RESERVATION_FLIGHTS_SECTORS, tags, request.getUniversalRecord(), remarks);

    }

    /**
     * Writes "-<dept>-FC-<code>/<amount>/A-<sectors>" only when the include-fee tag says yes and
     * the code, amount and sectors tags all have values. Code "AB", amount "25" and sectors "1"
     * under department "12" give "-12-FC-AB/25/A-1".
     */
    private void addServiceFeeAccountingRemark(String includeFeePredicate, String feeCodePredicate, String feeAmountPredicate, String sectorsPredicate, List<EmbeddedAtomicStatement> tags, UniversalRecord universalRecord, List<String> accountingRemarks)
    {
        EmbeddedAtomicStatement feeCode = getMatchingStatement(tags, feeCodePredicate);
        EmbeddedAtomicStatement feeAmount = getMatchingStatement(tags, feeAmountPredicate);
        EmbeddedAtomicStatement sectors = getMatchingStatement(tags, sectorsPredicate);

        EmbeddedAtomicStatement includeInvoiceFee = getMatchingStatement(tags, includeFeePredicate);

        if(includeInvoiceFee != null
                && includeInvoiceFee.getValue() != null
                && includeInvoiceFee.getValue().trim().equalsIgnoreCase("yes")
                && feeCode != null
                && feeCode.getValue() != null
                && feeAmount != null
                && feeAmount.getValue() != null
                && sectors != null
                && sectors.getValue() != null)
        {

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("-");
            stringBuilder.append(departmentNumber);
            stringBuilder.append("-FC-");
            stringBuilder.append(feeCode.getValue());
            stringBuilder.append("/");
            stringBuilder.append(feeAmount.getValue());
            stringBuilder.append("/A-");
            stringBuilder.append(sectors.getValue());

            String remark = stringBuilder.toString();
            if (!hasAccountingRemark(remark, universalRecord))
            {
                accountingRemarks.add(remark);
            }
        }

    }

    /**
     * Adds "-<dept>-FP-1" when the include-fee tag says yes; no other tag is needed.
     */
    private void addFpAccountingRemark(String includeFeePredicate, List<EmbeddedAtomicStatement> tags, UniversalRecord universalRecord, List<String> accountingRemarks)
    {
        EmbeddedAtomicStatement includeInvoiceFee = getMatchingStatement(tags, includeFeePredicate);

        if(includeInvoiceFee != null
                && includeInvoiceFee.getValue() != null
                && includeInvoiceFee.getValue().trim().equalsIgnoreCase("yes"))
        {
            StringBuilder fpStringBuilder = new StringBuilder();
            fpStringBuilder.append("-");
            fpStringBuilder.append(departmentNumber);
            fpStringBuilder.append("-FP-1");
            String remark = fpStringBuilder.toString();
            if (!hasAccountingRemark(remark, universalRecord))
            {
                accountingRemarks.add(remark);
            }
        }
    }

    /**
     * Applies only when the request's own service (not the confirmation's service) is a Flight. It
     * writes "-<dept>-VPAY-CC/A-<sectors>" when the include-fee tag says yes and a sectors value
     * exists.
     */
    private void addVpayAccountingRemark(String includeFeePredicate, String sectorsPredicate, List<EmbeddedAtomicStatement> tags, UniversalRecord universalRecord, Service service, List<String> accountingRemarks)
    {
        if(service != null && service instanceof Flight)
        {
            EmbeddedAtomicStatement includeInvoiceFee = getMatchingStatement(tags, includeFeePredicate);
            EmbeddedAtomicStatement sectors = getMatchingStatement(tags, sectorsPredicate);


            if(includeInvoiceFee != null
                    && includeInvoiceFee.getValue() != null
                    && (includeInvoiceFee.getValue().trim().equalsIgnoreCase("yes"))
                    && sectors != null
                    && sectors.getValue() != null)
            {

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("-");
                stringBuilder.append(departmentNumber);
                stringBuilder.append("-VPAY-CC/A-");
                stringBuilder.append(sectors.getValue());

                String remark = stringBuilder.toString();
                if (!hasAccountingRemark(remark, universalRecord))
                {
                    accountingRemarks.add(remark);
                }
            }
        }
    }

    /**
     * Builds "-<dept>-SV-/A-<sectors>" followed by M and MN fields for the missed-savings
     * predicate, or R and RN fields for any other predicate. The type, sectors and amount tags
     * must all have values. Department "12", sectors "2", code "XY" and amount "50" on the
     * realized path give "-12-SV-/A-2/R-XY/RN-50".
     */
    private void addSavingsAccountingRemark(String savingPredicate, String sectorsPredicate, String amountPredicate, List<EmbeddedAtomicStatement> tags, UniversalRecord universalRecord, List<String> accountingRemarks)
    {
        EmbeddedAtomicStatement savingType = getMatchingStatement(tags, savingPredicate);
        EmbeddedAtomicStatement sectors = getMatchingStatement(tags, sectorsPredicate);
        EmbeddedAtomicStatement amount = getMatchingStatement(tags, amountPredicate);
        if (savingType != null && savingType.getValue() != null
                && sectors != null && sectors.getValue() != null
                && amount != null && amount.getValue() != null)
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("-");
            stringBuilder.append(departmentNumber);
            stringBuilder.append("-SV-");
            stringBuilder.append("/A-");
            stringBuilder.append(sectors.getValue());
            // The test compares the predicate passed in with the missed-savings constant, so only
            // that predicate takes the M path.
            if (TAG_PREDICATE_RESERVATION_FLIGHTS_MISSED_SAVINGS.equals(savingPredicate))
            {
                stringBuilder.append("/M-");
                stringBuilder.append(savingType.getValue());
                stringBuilder.append("/MN-");
                stringBuilder.append(amount.getValue());
            }
            else
            {
                stringBuilder.append("/R-");
                stringBuilder.append(savingType.getValue());
                stringBuilder.append("/RN-");
                stringBuilder.append(amount.getValue());
            }


            String remark = stringBuilder.toString();
            if (!hasAccountingRemark(remark, universalRecord))
            {
                accountingRemarks.add(remark);
            }
        }
    }

    /**
     * Adds "-<dept>-<code>-<value>" when the tag's value is not blank. A value made only of spaces
     * is skipped, but a kept value is written untrimmed.
     */
    private void addAccountingRemark(String predicate, String remarkCode, List<EmbeddedAtomicStatement> tags, UniversalRecord universalRecord, List<String> accountingRemarks)
    {
        EmbeddedAtomicStatement tag = getMatchingStatement(tags, predicate);
        if (tag != null && tag.getValue() != null && tag.getValue().trim().length() > 0)
        {
            String remark = "-" + departmentNumber + "-" + remarkCode + "-" + tag.getValue();
            if (!hasAccountingRemark(remark, universalRecord))
            {
                accountingRemarks.add(remark);
            }
        }
    }

    /**
     * Does an exact match, ignoring case, against every remark on the record; a null record has
     * nothing to match. Each existing remark must have non-null data.
     */
    private boolean hasAccountingRemark(String remarkData, UniversalRecord universalRecord)
    {
        if (universalRecord != null)
        {
            for (AccountingRemark accountingRemark : universalRecord.getAccountingRemark())
            {
                if (accountingRemark.getRemarkData().equalsIgnoreCase(remarkData))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the first tag whose predicate contains the given predicate, ignoring case, or null
     * for a null list or no match. Because this is a substring test, list order decides between
     * tags that both contain it.
     */
    private EmbeddedAtomicStatement getMatchingStatement(Collection<EmbeddedAtomicStatement> tags, String predicate)
    {
        if (tags != null)
        {
            for (EmbeddedAtomicStatement tag : tags)
            {
                if (tag.getPredicate().toLowerCase().contains(predicate.toLowerCase()))
                {
                    return tag;
                }
            }
        }

        return null;
    }

    /**
     * Reads a value safely from a possibly null statement; used with either to supply defaults.
     */
    String getValue(EmbeddedAtomicStatement statement)
    {
        return statement != null ? statement.getValue() : null;
    }
    
	<T> T either(T preferred, T fallback) {
		// Returns preferred unless it is null, so an empty string counts as preferred and is not
		// replaced by the fallback.
		return preferred != null ? preferred : fallback;
	}
	
}
