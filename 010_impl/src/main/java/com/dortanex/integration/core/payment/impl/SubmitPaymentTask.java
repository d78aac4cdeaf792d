/*
 * Pays one supplier for a batch of payment groups and gathers every per-invoice outcome into a
 * single response. call() resolves the supplier first. Each virtual-card group is handed to
 * setupPaymentGroups, which finds or generates a purchase control for each invoice through the
 * directory and purchase-control services and wraps the returned card in a one-instruction group.
 * Other groups have their mechanism checked and are filtered down to unsettled invoices, and a
 * PaymentException is recorded for each skipped invoice. The surviving groups go to supplier.pay
 * in one request. The response object is shared by the helpers, which append results to it as they
 * go, and invoices are looked up by URI in the list given at construction.
 */
package com.dortanex.integration.core.payment.impl;

import com.dortanex.transIT.tools.comparators.ServiceCommenceTimeComparator;
import com.dortanex.transIT.tools.comparators.ServiceCompleteTimeComparator;
import com.dortanex.transIT.tools.service.ServiceFilter;
import com.dortanex.transIT.tools.service.ServiceFilterFactory;
import com.dortanex.transIT.tools.time.TimeframeUtilityFactory;
import com.dortanex.transIT.tools.util.SchemaDateTimeUtility;
import com.dortanex.transIT.tools.validators.CardValidation;
import com.dortanex.transit._2008a.Service;
import com.dortanex.transit._2008a.accommodation.Accomodation;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.booking.SettlementStatus;
import com.dortanex.transit._2008a.corporate.CompanyComponentInfo;
import com.dortanex.transit._2008a.corporate.CompanyCostAllocation;
import com.dortanex.transit._2008a.flight.Flight;
import com.dortanex.transit._2008a.payment.Card;
import com.dortanex.transit._2008a.payment.Cost;
import com.dortanex.transit._2008a.payment.VirtualCard;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationForInvoiceRequest;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationForInvoiceResponse;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.GeneratePurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.ModificationConfirmation;
import com.dortanex.transit._2008a.purchase.control.ModificationException;
import com.dortanex.transit._2008a.purchase.control.ModificationInstruction;
import com.dortanex.transit._2008a.purchase.control.ModificationResult;
import com.dortanex.transit._2008a.purchase.control.ModifyPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.ModifyPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlConfirmation;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlException;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlInstruction;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlResult;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyRequest;
import com.dortanex.transit._2008a.purchase.control.directory.GetPurchaseControlSuppliersByCompanyResponse;
import com.dortanex.transit._2008a.purchase.control.directory.PersistPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.directory.PurchaseControlSupplierInfo;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceRequest;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceResponse;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoPurchaseControlConfirmationForInvoice;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.NoSuchInvoice;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.settlement.PaymentException;
import com.dortanex.transit._2008a.settlement.PaymentGroup;
import com.dortanex.transit._2008a.settlement.PaymentInstruction;
import com.dortanex.transit._2008a.suppliers.SupplierPaymentRequest;
import com.dortanex.transit._2008a.suppliers.SupplierPaymentResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;
import com.dortanex.transit._2008a.time.BoundedTimeFrame;
import com.dortanex.transit._2008a.time.DatePoint;
import com.dortanex.transit._2008a.time.DateTimePoint;
import com.dortanex.transit._2008a.time.TimePoint;
import com.dortanex.transit._2012a.metadata.EmbeddedAtomicStatement;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * All work happens in call(); the constructor only stores the references it is given, and the
 * comparators and filter below are created once for each instance.
 */
public class SubmitPaymentTask implements Callable<SupplierPaymentResponse> {

    /**
     * Key into suppliers; getSupplier turns a missing entry into NoSuchSupplierException.
     */
    private String supplierID;
    private Map<String, Supplier> suppliers;
    private List<PaymentGroup> paymentGroups;
    /**
     * Searched by URI for every payment instruction; an instruction whose invoice is absent here
     * cannot be settled or matched to a purchase control.
     */
    private List<Invoice> invoices;
    /**
     * Together with purchaseControlService this must be non-null, or setupPaymentGroups does
     * nothing for virtual-card groups.
     */
    private PurchaseControlDirectory purchaseControlDirectory;
    /**
     * Used only to fetch the booking confirmation behind an invoice.
     */
    private Persistence persistence;
    private PurchaseControl purchaseControlService;

    /**
     * The lists and map are kept as given, not copied, so amounts filled into payment instructions
     * during call() are visible to the caller's objects.
     */
    public SubmitPaymentTask(final String supplierID,
                             final List<PaymentGroup> paymentGroups,
                             final List<Invoice> invoices,
                             final Map<String,Supplier> suppliers,
                             final PurchaseControlDirectory purchaseControlDirectory,
                             final Persistence persistence,
                             final PurchaseControl purchaseControl) {
        this.supplierID = supplierID;
        this.paymentGroups = paymentGroups;
        this.invoices = invoices;
        this.suppliers = suppliers;
        this.purchaseControlDirectory = purchaseControlDirectory;
        this.persistence = persistence;
        this.purchaseControlService = purchaseControl;

        logger.log(Level.FINER, "Created task to pay " + supplierID);
    }

    /**
     * Exceptions raised inside the try are turned into PaymentException results rather than
     * rethrown, so callers normally read failures from the returned response.
     */
    public SupplierPaymentResponse call() throws Exception {
        SupplierPaymentResponse response = new SupplierPaymentResponse();
        SupplierPaymentRequest supplierRequest = new SupplierPaymentRequest();
        try {
            // Resolving the supplier first means a missing supplier fails before any
            // purchase-control call is made; the catch then finds supplierRequest empty and
            // reports every input group.
            final Supplier supplier = getSupplier(supplierID);
            List<PaymentGroup> supplierPaymentGroups = new ArrayList<PaymentGroup>();
            for (PaymentGroup pg : paymentGroups) {
                // Virtual-card groups skip both the mechanism check and the settlement filter;
                // setupPaymentGroups adds its own groups carrying a concrete Card to
                // supplierPaymentGroups.
                if(pg.getPaymentMechanism() instanceof VirtualCard){
                    setupPaymentGroups(pg,supplierPaymentGroups,response);
                } else {
                    try {
                        // ensure that the payment mechanism is valid
                        assertValidPaymentMechanism(pg);

                        // Created lazily, so a group whose invoices are all settled contributes
                        // nothing to the request.
                        PaymentGroup payableGroup = null;
                        for(PaymentInstruction pi : pg.getPaymentInstruction()) {
                            // An instruction whose URI is not in invoices yields null here, and
                            // the status call on the next line then throws into the outer catch,
                            // which reports the whole task as failed.
                            final Invoice invoice = getInvoice(pi.getInvoice(),invoices);
                            // Calling equals on the constant keeps a null status from throwing;
                            // null is handled as not payable and described separately below.
                            if(SettlementStatus.UNSETTLED.equals(invoice.getSettlementStatus())) {
                                // if this is the first payable invoice, create the payment group that will
                                // contain only payable invoices
                                if(payableGroup == null) {
                                    logger.log(Level.FINER, "Creating new (filtered) PaymentGroup containing only unsettled invoices");
                                    payableGroup = new PaymentGroup();
                                    payableGroup.setPaymentMechanism(pg.getPaymentMechanism());
                                }

                                // if invoice amount not specified, fill it in
                                if(pi.getAmount() == null && invoice.getTotal().getCost() != null) {
                                    logger.log(Level.FINER, "Payment instruction for invoice " + invoice.getUri() + " did not specify amount, setting to total cost of invoice");
                                    // This changes the caller's PaymentInstruction object, not a
                                    // copy.
                                    pi.setAmount(invoice.getTotal().getCost());
                                }
                                payableGroup.getPaymentInstruction().add(pi);
                            } else {
                                // invoice does not have UNSETTLED status, so do not send;
                                // issue payment exception

                                logger.log(Level.FINE, "Not sending payment instruction for invoice " + invoice.getUri() + " because it's settlement status is: " + invoice.getSettlementStatus());

                                PaymentException pex = new PaymentException();
                                // A random UUID gives each exception its own reference; note this
                                // path sets reference, while createPaymentExceptions sets uri
                                // instead.
                                pex.setReference("http://paymenthost.example/payment/exception/" + UUID.randomUUID());
                                pex.setInvoice(invoice.getUri());
                                // Falls back to the invoice total, so the result shows an amount
                                // even when the instruction gave none.
                                pex.setAmount(pi.getAmount() != null ? pi.getAmount() : invoice.getTotal().getCost());
                                // A null status gets the undetermined wording; any other status
                                // that is not UNSETTLED is reported as already paid.
                                pex.setDescription((invoice.getSettlementStatus() == null ? "Could not determine whether invoice has been previously settled or not" : "Invoice has already been paid"));
                                response.getPaymentResults().add(pex);
                            }
                        }
                        // Only the filtered group is added, carrying the original payment
                        // mechanism.
                        if(payableGroup != null) {
                            supplierPaymentGroups.add(payableGroup);
                        }
                    } catch(PaymentMechanismException e) {
                        // A bad mechanism rejects the whole group: every instruction in it gets an
                        // exception with the client notes, and the loop moves on to the next
                        // group.
                        logger.log(Level.FINE, "Problem with payment mechanism, not sending payment: " + e.getMessage());
                        response.getPaymentResults().addAll(createPaymentExceptions(pg, e));
                    }
                }
            }
            // The request now holds the filtered card groups and the one-instruction virtual-card
            // groups, in input order.
            supplierRequest.getPaymentGroup().addAll(supplierPaymentGroups);

            // only send payment groups if there are some containing unsettled invoices
            if(supplierRequest.getPaymentGroup().size() > 0) {
                logger.log(Level.FINER, "Sending payment request to supplier: " + supplierID);
                // Supplier results are appended after the local exceptions already in the
                // response.
                response.getPaymentResults().addAll(supplier.pay(supplierRequest).getPaymentResults());
                logger.log(Level.FINER, "Done paying " + supplierID);
            }
            else {
                logger.log(Level.WARNING, "Payment instructions to supplier " + supplierID + " did not contain any unsettled invoices, supplier will not be called.");
            }
        }
        catch(Exception e) {
            logger.log(Level.SEVERE, "Failed paying " + supplierID, e);

            // If the request was already built, only the groups actually sent are reported as
            // failed; otherwise every input group is, including virtual-card ones, in place of
            // the results already added for them.
            if(supplierRequest.getPaymentGroup() != null && !supplierRequest.getPaymentGroup().isEmpty()) {
                // Each instruction of each sent group gets an exception carrying e's message,
                // while exceptions added earlier for settled invoices stay in the response.
                for(PaymentGroup group : supplierRequest.getPaymentGroup()) {
                    response.getPaymentResults().addAll(createPaymentExceptions(group, e));
                }
            }
            else {
                response.getPaymentResults().clear();
                for(PaymentGroup group : paymentGroups) {
                    response.getPaymentResults().addAll(createPaymentExceptions(group, e));
                }
            }

            logger.log(Level.FINER, "Done dealing with failure to pay " + supplierID);
        }
        return response;
    }

    /**
     * Linear scan that returns the first invoice whose URI equals invoiceNo, or null when none
     * does; a null invoiceNo throws NullPointerException.
     */
    private Invoice getInvoice(final String invoiceNo, final List<Invoice> invoices) {
        logger.log(Level.FINER, "Looking for invoice " + invoiceNo + " in local invoices");
        for(Invoice i : invoices) {
            if(invoiceNo.equals(i.getUri())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Only Card mechanisms are inspected; any other non-null mechanism passes. Checks run in order
     * of name, expiry and number, so a card that has no name and is also expired reports the
     * missing name.
     */
    public void assertValidPaymentMechanism(final PaymentGroup pg) throws PaymentMechanismException {
        if(pg.getPaymentMechanism() != null) {
            if(pg.getPaymentMechanism() instanceof Card) {
                Card card = (Card)pg.getPaymentMechanism();
                if(card.getCardHolderName() == null) {
                    throw new PaymentMechanismException("Credit card is missing cardholder name");
                } else if(CardValidation.isExpired(card)) {
                    throw new PaymentMechanismException("Credit card has already expired");
                }
                else if(!CardValidation.hasStandardCardNumber(card)) {
                    // The second argument becomes client notes, which createPaymentExceptions
                    // copies onto each PaymentException.
                    throw new PaymentMechanismException("Credit card number appears to be invalid", "Card numbers are typically all-numerical, contain no spaces, and are between 14 and 16 digits in length");
                }
            }
        }
        else {
            throw new PaymentMechanismException("No payment mechanism (card, etc) specified");
        }
    }

    /**
     * Produces one exception per instruction, so a group with no instructions yields an empty
     * list; the description is e.getMessage(), which may be null.
     */
    private List<PaymentException> createPaymentExceptions(final PaymentGroup paymentGroup, final Exception e) {
        List<PaymentException>pexs = new ArrayList<PaymentException>();
        for(PaymentInstruction pi : paymentGroup.getPaymentInstruction()) {
            PaymentException pex = new PaymentException();
            pex.setInvoice(pi.getInvoice());
            pex.setDescription(e.getMessage());
            pex.setAmount(pi.getAmount());
            pex.setUri("http://www.paymenthost.example/payment/exception/" + UUID.randomUUID());

            if(e instanceof PaymentMechanismException) {
                // Only PaymentMechanismException carries client notes; other exceptions leave the
                // note list empty.
                pex.getNote().addAll(((PaymentMechanismException) e).getNotesToClient());
            }
            pexs.add(pex);
        }
        return pexs;
    }

    /**
     * Failures are isolated per instruction: any exception while handling one invoice adds a
     * generic PaymentException and the loop continues. When either service field is null the group
     * is dropped with no result at all.
     */
    public void setupPaymentGroups(final PaymentGroup paymentGroup,final List<PaymentGroup> supplierPaymentGroups, final SupplierPaymentResponse response){
        if(purchaseControlService != null && purchaseControlDirectory != null) {
            for(PaymentInstruction paymentInstruction : paymentGroup.getPaymentInstruction()) {
                try {
                    final Invoice invoice = getInvoice(paymentInstruction.getInvoice(), invoices);


                    GetPurchaseControlSuppliersByCompanyRequest getPurchaseControlSuppliersByCompanyRequest =
                            new GetPurchaseControlSuppliersByCompanyRequest();
                    // A null invoice or a missing client order throws here and ends up as the
                    // generic failure entry below.
                    getPurchaseControlSuppliersByCompanyRequest.setCompany(invoice.getClientOrder().getCompany());
                    GetPurchaseControlSuppliersByCompanyResponse getPurchaseControlSuppliersByCompanyResponse =
                            purchaseControlDirectory.getPurchaseControlSuppliersByCompany(getPurchaseControlSuppliersByCompanyRequest);
                    final List<PurchaseControlSupplierInfo> purchaseControlSuppliers =
                            getPurchaseControlSuppliersByCompanyResponse.getPurchaseControlSuppliersInfo();
                    // No supplier is an error; with several, only the first returned is used and
                    // the count is logged.
                    if (purchaseControlSuppliers.isEmpty()) {
                        throw new Exception("Purchase Control Supplier could not be found for company uri " +
                                invoice.getClientOrder().getCompany());
                    } else if (purchaseControlSuppliers.size() > 1) {
                        logger.fine("Found " +
                                purchaseControlSuppliers.size() +
                                " purchase control suppliers for company: " +
                                invoice.getClientOrder().getCompany());
                    }

                    final PurchaseControlSupplierInfo purchaseControlSupplierInfo =
                            purchaseControlSuppliers.iterator().next();

                    // An invoice with no purchase control yet gets one generated.
                    final PurchaseControlConfirmation purchaseControlConfirmation = findPurchaseControlConfirmation(invoice);

                    Card card = null;
                    if (purchaseControlConfirmation != null) {
                        card = handleModifyPurchaseControl(invoice, purchaseControlConfirmation, response);
                    } else {
                        card = handleGeneratePurchaseControl(paymentInstruction, invoice, response);
                    }

                    // A null card comes back when the booking holds no accommodation on the modify
                    // path or no flight on the generate path; the instruction is then dropped
                    // without any result.
                    if (card != null) {
                        // The cardholder name is overwritten on the card object returned by the
                        // purchase-control result.
                        card.setCardHolderName(purchaseControlSupplierInfo.getAccountName());
                        logger.fine("Using card: "
                                + card.getCardHolderName() + " "
                                + card.getIssuer() + " "
                                + card.getValidityPeriod());
                        // Each virtual-card instruction gets its own group, so one input group can
                        // become several groups in the request.
                        PaymentGroup pg = new PaymentGroup();
                        pg.setPaymentMechanism(card);
                        pg.getPaymentInstruction().add(paymentInstruction);
                        supplierPaymentGroups.add(pg);
                    }

                } catch (Exception e) {
                    // The caught exception's detail is not kept; the entry has only a description
                    // naming the invoice, with no invoice URI or amount set.
                    PaymentException pex = new PaymentException();
                    pex.setDescription("Failed to generate/modify purchase control for invoice '" + paymentInstruction.getInvoice() + "'");
                    response.getPaymentResults().add(pex);
                }
            }
        }
    }


    /**
     * Replaces the activated control's service information with the booking's accommodations,
     * raises its authorized amount, sends one modify request and persists every result. The card
     * comes from the first result only.
     */
    private Card handleModifyPurchaseControl(final Invoice invoice, final PurchaseControlConfirmation purchaseControlConfirmation, final SupplierPaymentResponse response) throws Exception {
        final BookingConfirmation bookingConfirmation = retrieveBookingConfirmation(invoice);

        // Only accommodation services are considered; flights or other types in the booking are
        // ignored here.
        final List<Accomodation> services = serviceFilter.filterByType(bookingConfirmation.getService(), Accomodation.class);

        if(!services.isEmpty()) {

            // The control is changed in place on the object held by the confirmation.
            com.dortanex.transit._2008a.purchase.control.PurchaseControl purchaseControl =
                    purchaseControlConfirmation.getActivated();

            // Clearing before adding replaces the old service list instead of extending it.
            purchaseControl.getServiceInformation().clear();
            purchaseControl.getServiceInformation().addAll(services);

            // authorize the invoice total plus 200 per day of the first accommodation's time frame
            final Service service = purchaseControl.getServiceInformation().iterator().next();

            // Both casts assume a bounded time frame; any other type throws ClassCastException,
            // which setupPaymentGroups reports as a generic failure.
            final TimePoint commence = ((BoundedTimeFrame)service.getTimeFrame()).getCommence();
            final TimePoint complete = ((BoundedTimeFrame)service.getTimeFrame()).getComplete();

            final Duration duration = SchemaDateTimeUtility.calculateDuration(
                    SchemaDateTimeUtility.newXMLGregorianCalendar(TimeframeUtilityFactory.getInstance().getTimeframeUtility().resolveTimePoint(commence)),
                    SchemaDateTimeUtility.newXMLGregorianCalendar(TimeframeUtilityFactory.getInstance().getTimeframeUtility().resolveTimePoint(complete)));

            // getDays() reads the days field of the Duration. With an invoice total of 500.00 and
            // a P3D duration the margin is 200 × 3 = 600, giving 1100.00 below.
            final BigDecimal multiply = new BigDecimal(200d).multiply(new BigDecimal(duration.getDays()));

            final BigDecimal amount = invoice.getTotal().getCost().getAmount().add(multiply);

            final Cost authorizedAmount = new Cost();
            authorizedAmount.setAmount(amount);
            // The per-day margin is added as a plain number in the invoice's currency.
            authorizedAmount.setCurrency(invoice.getTotal().getCost().getCurrency());

            purchaseControl.setMaximumAuthorizedAmount(authorizedAmount);

            final ModificationInstruction modificationInstruction = new ModificationInstruction();
            modificationInstruction.setPurchaseControl(purchaseControl);
            // Points the modification at the existing confirmation's URI.
            modificationInstruction.setOriginal(purchaseControlConfirmation.getUri());

            ModifyPurchaseControlRequest modifyPurchaseControlRequest = new ModifyPurchaseControlRequest();
            modifyPurchaseControlRequest.getModificationInstruction().add(modificationInstruction);
            ModifyPurchaseControlResponse modifyPurchaseControlResponse =
                    purchaseControlService.modifyPurchaseControl(modifyPurchaseControlRequest);

            final List<ModificationResult> modificationResults = modifyPurchaseControlResponse.getModificationResult();
            // An empty result list is an error, which setupPaymentGroups reports as a generic
            // failure.
            if (modificationResults.isEmpty()) {
                throw new Exception("No result for modify PC");
            } else {
                // Every result is persisted, failures included; each ModificationException also
                // gets its own PaymentException in the response.
                for (ModificationResult modificationResult : modificationResults) {
                    if (modificationResult instanceof ModificationException) {
                        PaymentException pex = new PaymentException();
                        pex.setDescription("Failed to modify purchase control for invoice '" + invoice.getUri() + "': " +
                                ((ModificationException) modificationResult).getDescription());
                        response.getPaymentResults().add(pex);
                    }
                    PersistPurchaseControlRequest persistPurchaseControlRequest = new PersistPurchaseControlRequest();
                    persistPurchaseControlRequest.setPurchaseControlModifyResult(modificationResult);
                    // The persisted invoice URI is taken from the booking confirmation's invoice,
                    // not from the invoice passed in.
                    persistPurchaseControlRequest.setInvoice(bookingConfirmation.getInvoice().getUri());
                    purchaseControlDirectory.persistPurchaseControl(persistPurchaseControlRequest);
                }
                // Only the first result decides the outcome. If it is an exception, the throw
                // below also makes setupPaymentGroups add its generic entry, so that invoice gets
                // two results.
                final ModificationResult modificationResult = modificationResults.iterator().next();
                if (modificationResult instanceof ModificationConfirmation) {
                    return ((Card) ((ModificationConfirmation) modificationResult).getModified().getActivated().getConstrained());
                } else if (modificationResult instanceof ModificationException) {
                    throw new Exception(((ModificationException) modificationResult).getDescription());
                } else {
                    throw new Exception("Unknown modify purchase control result: " + modificationResult);
                }
            }
        }

            // Reached only when the booking has no accommodation; no modify request is sent.
            return null;
    }



    /**
     * Builds a new purchase control covering the booking's flights, authorized for exactly the
     * invoice total and valid from today until seven days after the last flight completes. It
     * persists every result and returns the card from the first one.
     */
    private Card handleGeneratePurchaseControl(final PaymentInstruction paymentInstruction, final Invoice invoice, final SupplierPaymentResponse response) throws Exception {
        final BookingConfirmation bookingConfirmation = retrieveBookingConfirmation(invoice);

        final List<Flight> services = serviceFilter.filterByType(bookingConfirmation.getService(), Flight.class);

        if(!services.isEmpty()) {

            Cost cost = new Cost();
            // A new Cost carrying the invoice's amount and currency, with no margin added, unlike
            // the modify path.
            cost.setAmount(invoice.getTotal().getCost().getAmount());
            cost.setCurrency(invoice.getTotal().getCost().getCurrency());

            // Sorting the filtered list by completion time puts the latest-finishing flight last.
            Collections.sort(services,serviceCompleteTimeComparator);

            final Service lastService = services.get(services.size()-1);
            // For a DateTimePoint this is the service's own object, so the add below changes that
            // flight's completion value in place; a DatePoint is cloned first and left unchanged.
            DateTimePoint complete = toDateTime(
                    ((BoundedTimeFrame)lastService.getTimeFrame()).getComplete());

            final DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
            // The arguments give a positive duration of seven days, added to the completion value.
            complete.getDateTime().add(
                    datatypeFactory.newDuration(true,0,0,7,0,0,0));

            // Re-sorting by commence time makes serviceInformation list the flights in departure
            // order.
            Collections.sort(services,serviceCommenceTimeComparator);

            BoundedTimeFrame purchaseTimeFrame = new BoundedTimeFrame();
            // The purchase window starts at the current date at 00:00, with the time of day
            // removed by toDateTime(Date).
            purchaseTimeFrame.setCommence(toDateTime(new Date()));
            purchaseTimeFrame.setComplete(complete);

            CompanyComponentInfo companyComponentInfo = new CompanyComponentInfo();
            // Null when the order metadata has no cost-centre statement.
            companyComponentInfo.setName(getCostCentreName(paymentInstruction));
            CompanyCostAllocation costAllocation = new CompanyCostAllocation();
            costAllocation.setPaymentResponsibility(companyComponentInfo);

            com.dortanex.transit._2008a.purchase.control.PurchaseControl purchaseControl =
                    new com.dortanex.transit._2008a.purchase.control.PurchaseControl();
            purchaseControl.setOrder(invoice.getClientOrder());
            purchaseControl.setMaximumTransactions(BigInteger.ZERO);
            purchaseControl.setMaximumAuthorizedAmount(cost);
            purchaseControl.setPurchaseTimeFrame(purchaseTimeFrame);
            purchaseControl.getServiceInformation().addAll(services);
            purchaseControl.getInvoiceInformation().add(invoice);
            purchaseControl.setCostAllocation(costAllocation);
            purchaseControl.setDescription(null);
            purchaseControl.getMeta().clear();

            PurchaseControlInstruction purchaseControlInstruction = new PurchaseControlInstruction();
            purchaseControlInstruction.setPurchaseControl(purchaseControl);

            GeneratePurchaseControlRequest generatePurchaseControlRequest = new GeneratePurchaseControlRequest();
            generatePurchaseControlRequest.getPurchaseControlInstruction().add(purchaseControlInstruction);
            GeneratePurchaseControlResponse generatePurchaseControlResponse =
                    purchaseControlService.generatePurchaseControl(generatePurchaseControlRequest);

            // An empty confirmation list is an error, reported by setupPaymentGroups as a generic
            // failure.
            if (generatePurchaseControlResponse.getConfirmation().isEmpty()) {
                throw new Exception("No result for generate PC");
            } else {
                for (PurchaseControlResult purchaseControlResult : generatePurchaseControlResponse.getConfirmation()) {
                    if (purchaseControlResult instanceof PurchaseControlException) {
                        PaymentException pex = new PaymentException();
                        pex.setDescription("Failed to generate purchase control for invoice '" + invoice.getUri() + "': " +
                                ((PurchaseControlException) purchaseControlResult).getDescription());
                        response.getPaymentResults().add(pex);
                    }
                    // Unlike the modify path, the persist request sets no invoice URI.
                    PersistPurchaseControlRequest persistPurchaseControlRequest = new PersistPurchaseControlRequest();
                    persistPurchaseControlRequest.setPurchaseControlResult(purchaseControlResult);
                    purchaseControlDirectory.persistPurchaseControl(persistPurchaseControlRequest);
                }
                // As on the modify path, only the first result decides between returning a card
                // and throwing.
                final PurchaseControlResult purchaseControlResult = generatePurchaseControlResponse.getConfirmation().iterator().next();
                if (purchaseControlResult instanceof PurchaseControlConfirmation) {
                    return ((Card) ((PurchaseControlConfirmation) purchaseControlResult).getActivated().getConstrained());
                } else if (purchaseControlResult instanceof PurchaseControlException) {
                    throw new Exception(((PurchaseControlException) purchaseControlResult).getDescription());
                } else {
                    throw new Exception("Unknown generate purchase control result: " + purchaseControlResult);
                }
            }
        }
        // Reached only when the booking has no flights; nothing is generated.
        return null;
    }

    /**
     * Looks the booking up by invoice URI and either returns a non-null confirmation or throws, so
     * callers need no null check.
     */
    private BookingConfirmation retrieveBookingConfirmation(Invoice invoice) throws Exception {
        final RetrieveBookingConfirmationForInvoiceRequest retrieveBookingConfirmationForInvoiceRequest =
                new RetrieveBookingConfirmationForInvoiceRequest();
        retrieveBookingConfirmationForInvoiceRequest.setInvoice(invoice.getUri());
        final RetrieveBookingConfirmationForInvoiceResponse retrieveBookingConfirmationForInvoiceResponse =
                persistence.retrieveBookingConfirmationForInvoice(retrieveBookingConfirmationForInvoiceRequest);
        final BookingConfirmation bookingConfirmation =
                (retrieveBookingConfirmationForInvoiceResponse.getBookingConfirmation());
        if (bookingConfirmation == null) {
            throw new Exception("Unable to find Booking Confirmation for invoice: " + invoice.getUri());
        }
        return bookingConfirmation;
    }

    /**
     * Returns the value of the first statement with the cost-centre predicate, or null if none; an
     * instruction with no order throws NullPointerException.
     */
    private String getCostCentreName(PaymentInstruction paymentInstruction) {
        final List<EmbeddedAtomicStatement> meta = paymentInstruction.getOrder().getMeta();

        for (EmbeddedAtomicStatement embeddedAtomicStatement : meta) {
            if ("http://dortanex/Cost_Centre_Name".equals(embeddedAtomicStatement.getPredicate())) {
                return (embeddedAtomicStatement.getValue());
            }
        }

        return null;
    }

    /**
     * Return the given date as a DateTimePoint at the precision of a day
     * and at 00:00 time, without a timezone
     *
     * @param date A Date to be converted into a DateTimePoint
     * @return The date as a DateTimePoint
     */
    private DateTimePoint toDateTime(final Date date) {
        // A default GregorianCalendar reads the year, month and day in the JVM's default time
        // zone.
        final GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        try {
            // Calendar months start at 0, so 1 is added: Calendar.MONTH 0 becomes XML month 1. The
            // time-zone argument is left undefined.
            XMLGregorianCalendar xmlGregorianCalendar =
                    DatatypeFactory.newInstance().newXMLGregorianCalendarDate(
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH) + 1,
                            cal.get(Calendar.DATE),
                            DatatypeConstants.FIELD_UNDEFINED);
            // Setting all time fields to zero turns the date-only value into a midnight date-time.
            xmlGregorianCalendar.setHour(0);
            xmlGregorianCalendar.setMinute(0);
            xmlGregorianCalendar.setSecond(0);
            xmlGregorianCalendar.setMillisecond(0);

            final DateTimePoint dtp = new DateTimePoint();
            dtp.setDateTime(xmlGregorianCalendar);

            return(dtp);
        } catch (DatatypeConfigurationException e) {
            // Wraps the checked factory exception so callers need not declare it.
            throw new RuntimeException(e);
        }
    }

    /**
     * A DateTimePoint is returned as the same object; a DatePoint's date is cloned before the time
     * is set, so the source is unchanged. A null or any other type throws, with a message ending
     * in "null" for null.
     */
    private DateTimePoint toDateTime(final TimePoint tp) throws UnsupportedOperationException {
        if(tp instanceof DateTimePoint) {
            return(DateTimePoint)tp;
        }
        else if(tp instanceof DatePoint) {
            XMLGregorianCalendar cal = (XMLGregorianCalendar)((DatePoint)tp).getDate().clone();
            cal.setHour(0);
            cal.setMinute(0);
            cal.setSecond(0);
            cal.setMillisecond(0);

            final DateTimePoint dtp = new DateTimePoint();
            dtp.setDateTime(cal);
            return(dtp);
        }
        else {
            throw new UnsupportedOperationException("Unsupported data type: " + tp);
        }
    }

    /**
     * Asks the directory for the confirmation recorded against the invoice's URI and returns it,
     * which may itself be null.
     */
    private PurchaseControlConfirmation findPurchaseControlConfirmation(Invoice invoice) {
        try {
            final RetrievePurchaseControlConfirmationForInvoiceRequest retrievePurchaseControlConfirmationForInvoiceRequest =
                    new RetrievePurchaseControlConfirmationForInvoiceRequest();
            retrievePurchaseControlConfirmationForInvoiceRequest.setInvoice(invoice.getUri());
            final RetrievePurchaseControlConfirmationForInvoiceResponse retrievePurchaseControlConfirmationForInvoiceResponse =
                    purchaseControlDirectory.retrievePurchaseControlConfirmationForInvoice(
                            retrievePurchaseControlConfirmationForInvoiceRequest);
            return retrievePurchaseControlConfirmationForInvoiceResponse.getPurchaseControlConfirmation();
        } catch (NoPurchaseControlConfirmationForInvoice | NoSuchInvoice e) {
            // Only the directory's answer that the invoice has no purchase control is treated as
            // "no confirmation"; a service error goes to the caller, which reports it.
            logger.log(Level.FINE, "Unable to retrieve purchase control confirmation for invoice: " + invoice.getUri());
        }
        return null;
    }







    /**
     * A missing key or a null mapping both raise NoSuchSupplierException, which call() catches and
     * reports for every input group.
     */
    private Supplier getSupplier(String uri) throws NoSuchSupplierException {
        logger.log(Level.FINER, "Resolving supplier: " + uri);
        Supplier supplier = suppliers.get(uri);
        if(supplier == null) {
            throw new NoSuchSupplierException(uri);
        }
        return supplier;
    }

    /**
     * Used in handleGeneratePurchaseControl to find the latest-completing flight.
     */
    private ServiceCompleteTimeComparator serviceCompleteTimeComparator = new ServiceCompleteTimeComparator();
    private ServiceCommenceTimeComparator serviceCommenceTimeComparator = new ServiceCommenceTimeComparator();
    /**
     * Filters booking services by class, returning lists that handleGeneratePurchaseControl sorts
     * in place.
     */
    private ServiceFilter serviceFilter = ServiceFilterFactory.getInstance().getServiceFilter();
    private static final Logger logger = Logger.getLogger(SubmitPaymentTask.class.getName());
}
