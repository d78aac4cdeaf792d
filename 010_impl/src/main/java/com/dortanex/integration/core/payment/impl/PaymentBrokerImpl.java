/*
 * Brokers a payment request: it fetches the invoices the request names from the persistence
 * service, splits the instructions by the supplier each invoice settles through, runs one payment
 * task per supplier on a thread pool under one shared time limit, and persists the combined
 * results. Collaborators are injected through setters into atomic references and a concurrent map,
 * and processPayment reads each reference when it builds the tasks, so a later setter call affects
 * only later requests. The static grouping helpers feed processPayment but can be called on their
 * own. Single-supplier failures, timeouts and failed persistence of the response become
 * PaymentException entries in the response.
 */
package com.dortanex.integration.core.payment.impl;

import com.dortanex.transIT.tools.rendering.ObjectRenderer;
import com.dortanex.transIT.tools.rendering.ObjectRendererFactory;
import com.dortanex.transIT.tools.rendering.RenderingIntent;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.payment.PaymentMechanism;
import com.dortanex.transit._2008a.payment.servicesoap.PaymentBroker;
import com.dortanex.transit._2008a.payment.servicesoap.UnknownInvoice;
import com.dortanex.transit._2008a.persistence.PersistPaymentResponseRequest;
import com.dortanex.transit._2008a.persistence.RetrieveInvoicesRequest;
import com.dortanex.transit._2008a.persistence.RetrieveInvoicesResponse;
import com.dortanex.transit._2008a.persistencesoap.NoSuchInvoice;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.settlement.PaymentException;
import com.dortanex.transit._2008a.settlement.PaymentGroup;
import com.dortanex.transit._2008a.settlement.PaymentInstruction;
import com.dortanex.transit._2008a.settlement.PaymentRequest;
import com.dortanex.transit._2008a.settlement.PaymentResponse;
import com.dortanex.transit._2008a.settlement.PaymentResult;
import com.dortanex.transit._2008a.settlement.Receipt;
import com.dortanex.transit._2008a.suppliers.SupplierPaymentResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService(endpointInterface = "com.dortanex.transit._2008a.payment.servicesoap.PaymentBroker")
public class PaymentBrokerImpl
        implements PaymentBroker {

    /**
     * The renderer is used only by log; if obtaining it fails, the exception is logged and
     * swallowed, so construction still succeeds with textRenderer left null.
     */
    public PaymentBrokerImpl() {
        super();
        try {
            textRenderer = ObjectRendererFactory.getInstance(String.class).getObjectRenderer();
            logger.log(Level.FINER, "Created");
        }
        catch (Exception e) {
            logger.log(Level.SEVERE, "Failed to create instance of BookingBrokerImpl", e);
        }
    }

    /**
     * Replaces the whole supplier map; the given map is copied into the concurrent map and not
     * kept by reference. The new entries go in before the others are dropped, so a running
     * task never finds the map empty.
     */
    public void setSuppliers(Map<String, Supplier> suppliers) {
        this.suppliers.putAll(suppliers);
        // retainAll on the key set view removes entries from the backing map; for example old keys
        // {a, b} and new keys {b, c} give {a, b, c} after putAll and {b, c} after this line.
        this.suppliers.keySet().retainAll(suppliers.keySet());
    }

    /**
     * Returns the live concurrent map, not a copy; the same map object is handed to every
     * SubmitPaymentTask, so changes made through it reach later tasks.
     */
    public Map<String, Supplier> getSuppliers() {
        return suppliers;
    }

    /**
     * Looks up by exact URI key; a missing key is reported as a checked exception carrying the URI
     * rather than as null.
     */
    private Supplier getSupplier(String uri)
            throws NoSuchSupplierException {
        logger.log(Level.FINER, "Resolving supplier: " + uri);
        Supplier supplier = suppliers.get(uri);
        if (supplier == null) {
            throw new NoSuchSupplierException(uri);
        }
        return supplier;
    }

    public long getSupplierTimeout() {
        return supplierTimeout;
    }

    /**
     * The value is in milliseconds and is not checked; it bounds the whole invokeAll call in
     * processPayment rather than each supplier separately, and it is quoted in the timeout
     * message. The default is 60000, one minute.
     */
    public void setSupplierTimeout(long supplierTimeout) {
        logger.fine("Supplier calls taking longer than " + supplierTimeout + "ms will be aborted");
        this.supplierTimeout = supplierTimeout;
    }

    public Persistence getPersistence() {
        return persistenceRef.get();
    }

    public void setPersistence(Persistence persistence) {
        this.persistenceRef.set(persistence);
    }

    public void setPurchaseControlDirectory(PurchaseControlDirectory purchaseControlDirectory) {
        purchaseControlDirectoryRef.set(purchaseControlDirectory);
    }

    public void setPurchaseControl(PurchaseControl purchaseControl) {
        purchaseControlRef.set(purchaseControl);
    }

    /**
     * Runs in four stages: retrieve invoices, group instructions by supplier, pay all suppliers
     * concurrently, persist the response. Only a missing invoice is reported as a declared fault;
     * it is raised before any supplier is contacted.
     */
    @WebMethod
    @SuppressWarnings("unchecked")
    public PaymentResponse processPayment(
            PaymentRequest processPaymentRequest)
            throws UnknownInvoice {
        logger.log(Level.FINER, "Processing payment request");

        PaymentResponse response = new PaymentResponse();
        RetrieveInvoicesResponse retrieveInvoicesResponse;

        try {
            logger.log(Level.FINER, "Retrieving invoices needed for payment request");
            RetrieveInvoicesRequest rIR = new RetrieveInvoicesRequest();
            // A set is used so that an invoice named by several instructions is requested only
            // once.
            rIR.getInvoice().addAll(getInvoiceReferences(processPaymentRequest));

            Persistence persistence = persistenceRef.get();
            if (persistence == null) {
                // Thrown before any task is created, so no payment has been attempted when this
                // escapes.
                throw new RuntimeException("No persistence service available.  Could not retrieve invoices. ");
            }
            retrieveInvoicesResponse = persistence.retrieveInvoices(rIR);
        }
        catch (NoSuchInvoice e) {
            // The fault info can be null; the exception's own text is then used in both the log
            // and the UnknownInvoice message.
            logger.log(Level.SEVERE,"Required invoice not found: " + (e.getFaultInfo() != null ? e.getFaultInfo().getInvoice() : e.toString()));
            throw new UnknownInvoice(
                    "Unknown invoice: " + (e.getFaultInfo() != null ? e.getFaultInfo().getInvoice() : e.toString()),
                    new com.dortanex.transit._2008a.payment.service.UnknownInvoice(), e);
        }

        // Grouping looks each instruction's invoice up in the retrieved list, so it relies on the
        // retrieval above having returned every invoice requested.
        Map<String, List<PaymentGroup>> groupedPaymentRequests = groupPaymentRequestsBySupplier(processPaymentRequest.getPaymentGroup(), retrieveInvoicesResponse.getInvoice());
        List<SubmitPaymentTask> paymentTasks = new ArrayList<SubmitPaymentTask>();
        for (Map.Entry<String, List<PaymentGroup>> entry : groupedPaymentRequests.entrySet()) {
            final String supplierURI = entry.getKey();

            logger.log(Level.FINER,"Enlisting task to pay for supplier: " + supplierURI);
            // Each task receives the collaborators current at this moment; a reference that was
            // never set is passed on as null.
            paymentTasks.add(new SubmitPaymentTask(supplierURI,
                                                   entry.getValue(),
                                                   retrieveInvoicesResponse.getInvoice(),
                                                   suppliers,
                                                   purchaseControlDirectoryRef.get(),
                                                   persistenceRef.get(),
                                                   purchaseControlRef.get()));
        }
        try {
            // invokeAll waits at most supplierTimeout in total and then cancels any task still
            // running, so every task is done or cancelled before anything is persisted.
            List<Future<SupplierPaymentResponse>> taskHandles = executorService.invokeAll(paymentTasks, supplierTimeout, TimeUnit.MILLISECONDS);
            // the handles come back in task order, that is in the order of the supplier groups
            Iterator<List<PaymentGroup>> taskGroups = groupedPaymentRequests.values().iterator();
            for (Future<SupplierPaymentResponse> taskHandle : taskHandles) {
                List<PaymentGroup> groups = taskGroups.next();
                // Calling get on a cancelled handle would throw CancellationException, so
                // cancelled tasks are handled in the else branch instead.
                if (!taskHandle.isCancelled()) {
                    try {
                        response.getResult().addAll(taskHandle.get().getPaymentResults());
                    }
                    catch (ExecutionException e) {
                        // a failed task fails its own supplier's instructions only; the other
                        // suppliers' results are still reported and persisted
                        logger.log(Level.SEVERE, "Payment task failed: ", e);
                        // getCause is the exception the task itself threw, so its text appears in
                        // every exception created for this supplier's instructions.
                        response.getResult().addAll(createPaymentExceptions(groups, "Payment failed: " + e.getCause()));
                    }
                }
                else {
                    logger.log(Level.SEVERE, "Payment task was cancelled (may have caused an inconsistency): " + taskHandle);
                    response.getResult().addAll(createPaymentExceptions(groups, "Payment timed out (supplier did not respond in "
                            + supplierTimeout + "ms); it may still have been made"));
                }
            }

            // The whole request and response are rendered into the log so the failed instructions
            // can be matched up afterwards.
            if (containsPaymentExceptions(response)) {
                log(Level.SEVERE, processPaymentRequest, response, "One or more supplier payments failed", null);
            }

            logger.log(Level.FINER, "Persisting responses");
            PersistPaymentResponseRequest pprr = new PersistPaymentResponseRequest();
            pprr.setPaymentResponse(response);
            // The initiator's URI is recorded as the payment processor; without an initiator the
            // processor is left unset but the response is still persisted.
            if (processPaymentRequest.getPaymentInitiator() != null) {
                pprr.setPaymentProcessor(processPaymentRequest.getPaymentInitiator().getUri());
            }
            else {
                log(Level.WARNING, processPaymentRequest, null, "Request did not contain a payment processor", null);
            }

            // the payments have already been made, so if persistence fails an exception is added for each receipt
            try {
                Persistence persistence  = persistenceRef.get();
                if (persistence == null) {
                    String message = "No Persistence service available, payment response will not be persisted!";
                    logger.severe(message);
                    throw new Exception(message);
                }
                persistence.persistPaymentResponse(pprr);
            }
            catch (Exception e) {
                logger.log(Level.SEVERE, "Payment response will not be persisted!", e);
                
                // Iterating over a copy lets new exception entries be appended to the live result
                // list without disturbing the loop. The receipts stay in the response, and each
                // gets a matching exception with its URI and invoice.
                List<PaymentResult> paymentResults = new ArrayList<PaymentResult>(response.getResult());
                for (PaymentResult payResult : paymentResults) {
                    if (payResult instanceof Receipt) {
                        Receipt r = (Receipt) payResult;
                        PaymentException pex = new PaymentException();
                        // A fresh random UUID makes each exception reference unique.
                        pex.setReference("http://broker.example/payment/exception/" + UUID.randomUUID());
                        pex.setUri(r.getUri());
                        pex.setInvoice(r.getInvoice());
                        pex.setDescription("The payment was successful but could not be persisted");
                        response.getResult().add(pex);            
                    }
                }
            }
        }
        catch (InterruptedException e) {
            logger.log(Level.FINE, "Concurrent payment tasks interrupted", e);
            // The interruption came from invokeAll, so nothing has been persisted and no response
            // is returned; the caller gets an unchecked exception.
            throw new RuntimeException("Unexpected interruption", e);
        }
        return response;
    }

    /**
     * One exception with the description for each instruction of the groups, for a supplier whose
     * task gave no results.
     */
    private List<PaymentException> createPaymentExceptions(List<PaymentGroup> groups, String description) {
        // Empty groups give an empty list. Amounts are copied from the instructions so the client
        // can see what was not confirmed.
        List<PaymentException> pexs = new ArrayList<PaymentException>();
        for (PaymentGroup group : groups) {
            for (PaymentInstruction pi : group.getPaymentInstruction()) {
                PaymentException pex = new PaymentException();
                pex.setReference("http://broker.example/payment/exception/" + UUID.randomUUID());
                pex.setInvoice(pi.getInvoice());
                pex.setAmount(pi.getAmount());
                pex.setDescription(description);
                pexs.add(pex);
            }
        }
        return pexs;
    }

    /**
     * Collects the invoice URI of every instruction across all groups; a request with no groups
     * yields an empty set.
     */
    public Set<String> getInvoiceReferences(PaymentRequest paymentRequest) {
        logger.log(Level.FINER,"Determining invoice references from payment request: " + paymentRequest);

        Set<String> invoiceNumbers = new HashSet<String>();
        for (PaymentGroup paymentGroup : paymentRequest.getPaymentGroup()) {
            for (PaymentInstruction pi : paymentGroup.getPaymentInstruction()) {
                invoiceNumbers.add(pi.getInvoice());
            }
        }

        logger.log(Level.FINER, "Invoice numbers are: " + invoiceNumbers);
        return invoiceNumbers;
    }

    /**
     * The two branches build the same message and differ only in whether the throwable is
     * attached. The request and the detail are each rendered with the Detail intent and left out
     * when null.
     */
    @SuppressWarnings("unchecked")
    private void log(Level level, PaymentRequest request, Object detail, String message, Throwable e) {
        if (e == null) {
            logger.log(
                    level,
                    message +
                            (request != null ? "\nOriginal request:" + textRenderer.render(request, RenderingIntent.Detail) : "") +
                            (detail != null ? "\nDetail:" + textRenderer.render(detail, RenderingIntent.Detail) : ""));
        }
        else {
            logger.log(
                    level,
                    message +
                            (request != null ? "\nOriginal request:" + textRenderer.render(request, RenderingIntent.Detail) : "") +
                            (detail != null ? "\nDetail:" + textRenderer.render(detail, RenderingIntent.Detail) : ""),
                    e);
        }
    }

    /**
     * A null response or an empty result list counts as having no exceptions.
     */
    private boolean containsPaymentExceptions(PaymentResponse response) {
        if (response != null && response.getResult().size() > 0) {
            for (PaymentResult result : response.getResult()) {
                if (result instanceof PaymentException) return true;
            }
        }
        return false;
    }

    /**
     * Returns supplier URI to groups, with at most one new group per payment mechanism within a
     * supplier. For example, G1 (mechanism M: i1 from s1, i2 from s2) and G2 (mechanism M: i3 from
     * s1) become s1 with one M group holding i1 and i3, and s2 with one M group holding i2. The
     * instruction objects are shared, not copied, and the input groups are left unchanged.
     */
    public static Map<String, List<PaymentGroup>> groupPaymentRequestsBySupplier(List<PaymentGroup> paymentGroups, List<Invoice> invoices) {
        logger.log(Level.FINER, "Grouping payment instructions by supplier");
        Map<String, List<PaymentGroup>> results = new HashMap<String, List<PaymentGroup>>();
        for (PaymentGroup paymentGroup : paymentGroups) {
            for (PaymentInstruction paymentInstruction : paymentGroup.getPaymentInstruction()) {
                Invoice invoice = getInvoice(paymentInstruction.getInvoice(), invoices);
                if (invoice != null) {
                    final String supplier = getSupplier(invoice);
                    getGroupForSupplierAndPaymentMechanism(supplier, paymentGroup.getPaymentMechanism(), results).getPaymentInstruction().add(paymentInstruction);
                }
                else {
                    // Thrown when an instruction's invoice was not among those retrieved.
                    throw new RuntimeException("Unexpected missing invoice: " + paymentInstruction.getInvoice());   // should have already found all invoices
                }
            }
        }
        return results;
    }

    /**
     * Without settle-via entries the invoice's source is the supplier; otherwise one entry is
     * picked uniformly, for example nextInt(3) yields 0, 1 or 2 for three entries. Two calls for
     * the same invoice can therefore return different suppliers.
     */
    public static String getSupplier(Invoice invoice) {
        if (invoice.getSettleVia().isEmpty()) {
            return invoice.getSource();
        }
        else {
            //  randomly pick one of the alternate suppliers for this payment
            return invoice.getSettleVia().get(new Random().nextInt(invoice.getSettleVia().size()));
        }
    }

    /**
     * A linear search comparing invoiceNo against each invoice URI; it returns null when none
     * matches, and a null invoiceNo would throw NullPointerException.
     */
    public static Invoice getInvoice(String invoiceNo, List<Invoice> invoices) {
        logger.log(Level.FINER, "Looking for invoice " + invoiceNo + " in local invoices");
        for (Invoice i : invoices) {
            if (invoiceNo.equals(i.getUri()))
                return i;
        }
        return null;
    }

    /**
     * Creates the supplier's list and the mechanism's group on first use and stores them in the
     * given map, so it mutates its argument. Mechanisms are matched with ==, that is by reference
     * identity.
     */
    public static PaymentGroup getGroupForSupplierAndPaymentMechanism(String supplier, PaymentMechanism paymentMechanism, Map<String, List<PaymentGroup>> map) {
        List<PaymentGroup> groups = map.get(supplier);
        if (groups == null) {
            groups = new ArrayList<PaymentGroup>();
            map.put(supplier, groups);
        }
        PaymentGroup group = null;
        for (PaymentGroup g : groups) {
            if (g.getPaymentMechanism() == paymentMechanism) {
                group = g;
                break;
            }
        }
        if (group == null) {
            group = new PaymentGroup();
            group.setPaymentMechanism(paymentMechanism);
            groups.add(group);
        }
        return group;
    }

    /**
     * Atomic references let the setters swap collaborators while requests are running on other
     * threads.
     */
    private AtomicReference<Persistence>                   persistenceRef = new AtomicReference<Persistence>();
    private AtomicReference<PurchaseControlDirectory>      purchaseControlDirectoryRef = new AtomicReference<PurchaseControlDirectory>();
    private AtomicReference<PurchaseControl>               purchaseControlRef = new AtomicReference<PurchaseControl>();
    /**
     * Keyed by supplier URI, the same kind of string that getSupplier(Invoice) returns and that
     * keys the grouped requests.
     */
    private Map<String, Supplier>                          suppliers = new ConcurrentHashMap<String, Supplier>();
    private long                                           supplierTimeout = 60000;

    private ObjectRenderer<String>                         textRenderer;

    private static final Logger                            logger = Logger.getLogger(PaymentBrokerImpl.class.getName());
    /**
     * A cached pool starts threads as needed, so every supplier task of a request can run at the
     * same time, and it reuses idle threads across requests.
     */
    private ExecutorService                                executorService = Executors.newCachedThreadPool();

}
