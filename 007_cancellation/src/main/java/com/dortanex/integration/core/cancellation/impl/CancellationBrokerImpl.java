/*
 * SOAP cancellation endpoint. cancelBookings first requires a persistence service, then loads the
 * booking confirmation for each instruction. It groups the instructions by supplier URI and runs
 * one SupplierCancellationTask per registered supplier in parallel, bounded by supplierTimeout.
 * Finally it persists every confirmation it receives. Collaborators come in through setters and
 * are held in atomic references and a concurrent supplier map, so they can change while requests
 * run. Every outcome, error or success, is returned as an entry in the response's result list.
 */
package com.dortanex.integration.core.cancellation.impl;

import com.dortanex.integration.core.cancellation.grouping.CancellationInstructionGrouper;
import com.dortanex.integration.core.cancellation.grouping.GroupedCancellationInstruction;
import com.dortanex.integration.core.cancellation.grouping.impl.CancellationInstructionGrouperImpl;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.cancellation.CancellationConfirmation;
import com.dortanex.transit._2008a.cancellation.CancellationException;
import com.dortanex.transit._2008a.cancellation.CancellationInstruction;
import com.dortanex.transit._2008a.cancellation.CancellationRequest;
import com.dortanex.transit._2008a.cancellation.CancellationResponse;
import com.dortanex.transit._2008a.cancellation.CancellationResult;
import com.dortanex.transit._2008a.cancellation.servicesoap.CancellationBroker;
import com.dortanex.transit._2008a.persistence.PersistCancellationRequest;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationRequest;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationResponse;
import com.dortanex.transit._2008a.persistencesoap.BookingConfirmationNotFound;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;

@WebService(
            endpointInterface = "com.dortanex.transit._2008a.cancellation.servicesoap.CancellationBroker"
)
public class CancellationBrokerImpl implements CancellationBroker {

    @Override
    public CancellationResponse cancelBookings(CancellationRequest request) {
        // The result list fills in order: bookings that were not found, unsupported suppliers,
        // task results and timeouts, then persistence failures.
        CancellationResponse response = new CancellationResponse();

        // ensure we have valid beans etc
        testPreconditions(request);

        // create groups for each supplier involved in the cancellation instructions
        Map<String, BookingConfirmation> bookingConfirmationsMap = getBookingConfirmations(request, response);
        // getBookingConfirmations has already removed the not-found instructions from the request,
        // so each instruction grouped here has a confirmation in the map.
        Collection<GroupedCancellationInstruction> instructions = cancellationInstructionGrouper.group(request.getCancellationInstruction(), bookingConfirmationsMap);
        Collection<SupplierCancellationTask> tasks = new ArrayList<>();
        // Stays index-aligned with tasks. Both lists are appended only after getSupplier succeeds,
        // so the n-th future from invokeAll pairs with the n-th instruction collection.
        List<Collection<CancellationInstruction>> taskInstructions = new ArrayList<>();
        for (GroupedCancellationInstruction gci : instructions) {

            try {
                // getSupplier throws before either list grows, so an unknown supplier URI adds
                // nothing to either list. Collaborators are read once here, and each task keeps
                // the values current at that moment. A null purchase-control value makes the task
                // skip purchase-control cancellation.
                tasks.add(new SupplierCancellationTask(getSupplier(gci.getSupplierURI()), gci.getCancellationInstructions(), request.getExisting(), persistenceRef.get(), purchaseControlRef.get(), purchaseControlDirectoryRef.get()));
                taskInstructions.add(gci.getCancellationInstructions());
            } catch (NoSuchSupplierException e) {
                // Each instruction of an unregistered supplier gets its own error, with its
                // booking set.
                for (CancellationInstruction cin : gci.getCancellationInstructions()) {
                    CancellationException ce = new CancellationException();
                    ce.setBooking(cin.getBooking());
                    ce.setDescription("This supplier does not currently support cancellations");
                    response.getResult().add(ce);
                }
            }
        }

        // fire off each supplier invocation in a separate thread and wait for the response (or a timeout)
        try {
            // invokeAll waits until every task completes or supplierTimeout milliseconds pass. It
            // cancels tasks that are still running and returns the futures in task order. With no
            // tasks it returns an empty list.
            List<Future<SupplierCancellationTaskResult>> taskHandles = executorService.invokeAll(tasks, supplierTimeout, TimeUnit.MILLISECONDS);
            Iterator<Collection<CancellationInstruction>> instructionIterator = taskInstructions.iterator();
            for (Future<SupplierCancellationTaskResult> taskHandle : taskHandles) {
                Collection<CancellationInstruction> handleInstructions = instructionIterator.next();
                try {
                    // Does not wait here, because invokeAll already did. A future cancelled by the
                    // timeout throws java.util.concurrent.CancellationException instead.
                    SupplierCancellationTaskResult taskResult = taskHandle.get();
                    response.getResult().addAll(taskResult.getCancellationResults());
                } catch (ExecutionException ee) {
                    // call() already turns supplier failures into results. This branch is reached
                    // only when something outside its try block throws, and then the cause's text
                    // is attached to every instruction of the group.
                    response.getResult().addAll(generateCancellationExceptions(handleInstructions, "Cancellation failed: " + ee.getCause()));
                } catch (java.util.concurrent.CancellationException ce) {
                    // A timed-out group yields a single error with no booking set, however many
                    // instructions it held. Example: the default of 60000 ms reads "60s"; 1500 ms
                    // reads "1s" because of integer division.
                    CancellationException cex = new CancellationException();
                    cex.setDescription("Cancellation request timed out (supplier did not respond in " + (supplierTimeout / 1000) + "s)");
                    response.getResult().add(cex);
                } catch (InterruptedException ie) {
                    CancellationException cex = new CancellationException();
                    cex.setDescription("Cancellation was interrupted (probably because the supplier did not respond in time)");
                    response.getResult().add(cex);
                }
            }

        } catch (Exception e) {
            // Also catches interruption of invokeAll itself. The results gathered so far are
            // discarded and the caller gets an unchecked exception.
            logger.log(Level.SEVERE, "System error occurred while trying to cancel bookings", e);
            // Throw unchecked as we don't have a fault to return (System is just broken)
            throw new RuntimeException(e);
        }

        // Persist any valid cancellation results
        List<CancellationException> exceptions = new ArrayList<CancellationException>();

        // Only CancellationConfirmation entries are persisted. Failures go to a separate list and
        // are appended after the loop, so the result list is not changed while it is being
        // iterated.
        for (CancellationResult rs : response.getResult()) {
            if (rs instanceof CancellationConfirmation) {

                PersistCancellationRequest cancelRQ = new PersistCancellationRequest();
                cancelRQ.setCancelResult(rs);

                try {
                    Persistence persistence = persistenceRef.get();
                    // Re-read because setPersistence can replace or clear the reference after the
                    // precondition check. A null here fails only this result instead of the whole
                    // request.
                    if (persistence == null) {
                        throw new Exception("Persistence is not valid.");
                    }
                    persistence.persistCancellation(cancelRQ);
                } catch (Exception ex) {
                    CancellationException cex = new CancellationException();
                    cex.setBooking(rs.getBooking());
                    cex.setSupplierReference(rs.getSupplierReference());
                    // The confirmation stays in the results, and this error carries the same
                    // booking and supplier reference, so the caller sees both entries for that
                    // booking.
                    cex.setDescription("The cancellation request was successfull in calling the supplier, but the cancellation could not be persisted to the dortanex persistent store.");
                    exceptions.add(cex);
                }
            }
        }
        // When all operations have completed, send back results
        if (!exceptions.isEmpty()) {
            for (CancellationException e : exceptions) {
                response.getResult().add(e);
            }
        }
        return response;
    }

    /**
     * Fetches each instruction's confirmation by booking URI and keys the map by that URI, so
     * duplicate bookings share one entry. A booking that is not found gets an error result, and
     * its instruction is removed from the caller's request list after the loop rather than inside
     * it. A missing persistence throws a RuntimeException that is not caught here.
     */
    private Map<String, BookingConfirmation> getBookingConfirmations(CancellationRequest request, CancellationResponse response) {
        Map<String, BookingConfirmation> bookingConfirmations = new HashMap<String, BookingConfirmation>();
        List<CancellationInstruction> cancellationInstructionsToRemove = new ArrayList<CancellationInstruction>();
        for (CancellationInstruction cin : request.getCancellationInstruction()) {
            RetrieveBookingConfirmationRequest retrieveBookingConfirmationRequest = new RetrieveBookingConfirmationRequest();
            retrieveBookingConfirmationRequest.setBooking(cin.getBooking());
            try {
                Persistence persistence = persistenceRef.get();
                if (persistence == null) {
                    throw new RuntimeException("Unable to retrieve booking confirmation, as persistence is not available.");
                }
                RetrieveBookingConfirmationResponse retrieveBookingConfirmationResponse = persistence.retrieveBookingConfirmation(retrieveBookingConfirmationRequest);
                bookingConfirmations.put(cin.getBooking(), retrieveBookingConfirmationResponse.getBookingConfirmation());
            } catch (BookingConfirmationNotFound bookingConfirmationNotFound) {
                // The booking has been deleted or no longer exists so raise an exception & prepare to remove
                CancellationException cancellationException = new CancellationException();
                cancellationException.setBooking(cin.getBooking());
                cancellationException.setDescription("The booking that you wish to cancel could not be found");
                response.getResult().add(cancellationException);
                cancellationInstructionsToRemove.add(cin);
            }
        }
        // Remove all cancellation instructions which have been marked as invalid
        request.getCancellationInstruction().removeAll(cancellationInstructionsToRemove);
        return bookingConfirmations;
    }

    /**
     * Ensures we have all the collaborators we need to accept the request.
     *
     * @param request the cancellation request
     */
    private void testPreconditions(CancellationRequest request) {
        // Only persistence is required. The purchase-control collaborators are optional, and the
        // request itself is not examined.
        Persistence persistence = persistenceRef.get();
        if (persistence == null) {
            throw new RuntimeException("No Persistence service has been provided");
        }
    }

    /**
     * Builds one error per instruction, each with the shared description and its own booking URI.
     */
    private Collection<CancellationException> generateCancellationExceptions(Collection<CancellationInstruction> cancellationInstructions, String description) {
        Collection<CancellationException> exceptions = new ArrayList<CancellationException>();

        for (CancellationInstruction ci : cancellationInstructions) {
            CancellationException cex = new CancellationException();
            cex.setDescription(description);
            cex.setBooking(ci.getBooking());
            exceptions.add(cex);
        }

        return exceptions;
    }

    /**
     * Looks up the exact URI key. A null URI makes ConcurrentHashMap throw NullPointerException
     * instead of NoSuchSupplierException.
     */
    private Supplier getSupplier(String uri) throws NoSuchSupplierException {
        Supplier supplier = suppliers.get(uri);
        if (supplier == null) {
            throw new NoSuchSupplierException(uri);
        }
        return supplier;
    }

    public void setCancellationInstructionGrouper(CancellationInstructionGrouper cancellationInstructionGrouper) {
        this.cancellationInstructionGrouper = cancellationInstructionGrouper;
    }

    public long getSupplierTimeout() {
        return supplierTimeout;
    }

    // Set the timeout for suppliers to respond to a request before they will be cancelled
    public void setSupplierTimeout(long supplierTimeout) {
        // Logged only at FINE level. The value is in milliseconds.
        logger.fine("Supplier calls taking longer than " + supplierTimeout + "ms will be aborted");
        this.supplierTimeout = supplierTimeout;
    }

    /**
     * Copies the given entries into the internal concurrent map, so later changes to the argument
     * have no effect. ConcurrentHashMap rejects null keys and values.
     */
    public void setSuppliers(Map<String, Supplier> suppliers) {
        this.suppliers.clear();
        this.suppliers.putAll(suppliers);
    }

    /**
     * Returns the live internal map, so changes made through it affect supplier lookups.
     */
    public Map<String, Supplier> getSuppliers() {
        return suppliers;
    }

    public Persistence getPersistence() {
        return persistenceRef.get();
    }

    public void setPersistence(Persistence persistence) {
        persistenceRef.set(persistence);
    }

    public void setPurchaseControlDirectory(PurchaseControlDirectory purchaseControlDirectory) {
        this.purchaseControlDirectoryRef.set(purchaseControlDirectory);
    }

    public void setPurchaseControl(PurchaseControl purchaseControl) {
        this.purchaseControlRef.set(purchaseControl);
    }

    /**
     * In milliseconds. This plain field is read once per request by invokeAll.
     */
    private long supplierTimeout = 60000;   // 60s

    private AtomicReference<PurchaseControlDirectory> purchaseControlDirectoryRef = new AtomicReference<PurchaseControlDirectory>();

    private AtomicReference<PurchaseControl> purchaseControlRef = new AtomicReference<PurchaseControl>();

    /**
     * An AtomicReference lets the setters swap collaborators while request threads read them.
     */
    private AtomicReference<Persistence> persistenceRef = new AtomicReference<Persistence>();

    private Map<String, Supplier> suppliers = new ConcurrentHashMap<String, Supplier>();

    private CancellationInstructionGrouper cancellationInstructionGrouper = new CancellationInstructionGrouperImpl();

    /**
     * The cached pool creates threads on demand for each supplier group and reuses idle ones.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    private static final Logger logger = Logger.getLogger(CancellationBrokerImpl.class.getName());
}
