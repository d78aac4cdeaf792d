/*
 * Runs one supplier's share of a cancellation as a Callable on the broker's executor. call() sends
 * the group's instructions to the supplier. For each confirmed booking it then looks up the
 * booking's invoice, finds the purchase control recorded for that invoice, and asks the
 * purchase-control service to cancel it. Supplier results and any purchase-control errors
 * accumulate in one instance collection, and that collection is handed back in a
 * SupplierCancellationTaskResult. Failures inside the try block become per-booking error results
 * rather than exceptions.
 */
package com.dortanex.integration.core.cancellation.impl;

import com.dortanex.transit._2008a.Itinerary;
import com.dortanex.transit._2008a.booking.BookingConfirmation;
import com.dortanex.transit._2008a.booking.Invoice;
import com.dortanex.transit._2008a.cancellation.CancellationConfirmation;
import com.dortanex.transit._2008a.cancellation.CancellationException;
import com.dortanex.transit._2008a.cancellation.CancellationInstruction;
import com.dortanex.transit._2008a.cancellation.CancellationResult;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationRequest;
import com.dortanex.transit._2008a.persistence.RetrieveBookingConfirmationResponse;
import com.dortanex.transit._2008a.persistencesoap.BookingConfirmationNotFound;
import com.dortanex.transit._2008a.persistencesoap.Persistence;
import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlRequest;
import com.dortanex.transit._2008a.purchase.control.CancelPurchaseControlResponse;
import com.dortanex.transit._2008a.purchase.control.PurchaseControlConfirmation;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceRequest;
import com.dortanex.transit._2008a.purchase.control.directory.RetrievePurchaseControlConfirmationForInvoiceResponse;
import com.dortanex.transit._2008a.purchase.control.directory.servicesoap.PurchaseControlDirectory;
import com.dortanex.transit._2008a.purchase.control.servicesoap.PurchaseControl;
import com.dortanex.transit._2008a.suppliers.SupplierCancellationRequest;
import com.dortanex.transit._2008a.suppliers.SupplierCancellationResponse;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SupplierCancellationTask implements Callable<SupplierCancellationTaskResult> {
    private PurchaseControlDirectory purchaseControlDirectory;
    private PurchaseControl purchaseControlService;
    private Persistence persistence;

    /**
     * Stores the given references as they are. Persistence and both purchase-control services may
     * be null; when either purchase-control service is missing, the purchase-control step is
     * skipped.
     */
    public SupplierCancellationTask(Supplier supplier, Collection<CancellationInstruction> cancellationInstructions, List<Itinerary> existingItineraries, Persistence persistence, PurchaseControl purchaseControl, PurchaseControlDirectory purchaseControlDirectory) {
        setSupplier(supplier);
        setCancellationInstructions(cancellationInstructions);
        setExistingItineraries(existingItineraries);
        this.persistence = persistence;
        this.purchaseControlService = purchaseControl;
        this.purchaseControlDirectory = purchaseControlDirectory;
    }

    @Override
    public SupplierCancellationTaskResult call() throws Exception {
        // Built outside the try block, so a null collection here makes call() throw, and the
        // broker reports that as an execution failure for the whole group.
        SupplierCancellationRequest req = new SupplierCancellationRequest();
        req.getCancellationInstruction().addAll(cancellationInstructions);
        req.getExisting().addAll(existingItineraries);

        // cancelPurchaseControls runs before the supplier results are added, so purchase-control
        // errors come before the supplier's own results in the collection.
        try {
            // Ask supplier to cancel the booking
            SupplierCancellationResponse res = supplier.cancel(req);

            // Then cancel the purchase control if this is enabled
            cancelPurchaseControls(res);

            // Accumulate results
            cancellationResults.addAll(res.getResult());
        } catch (Exception e) {
            // Exception for all cancellations
            for (CancellationInstruction cin : cancellationInstructions) {
                // If the supplier call throws, every instruction in the group gets an error
                // carrying the exception message.
                CancellationException ex = new CancellationException();
                ex.setBooking(cin.getBooking());
                ex.setDescription("Failed to cancel booking " + cin.getBooking() + ": " + e.getMessage());
                cancellationResults.add(ex);
            }
        }
        // The result shares the cancellationResults collection itself, so calling call() again on
        // the same task would append to it.
        return new SupplierCancellationTaskResult(supplier, cancellationResults, cancellationInstructions);
    }

    /**
     * Cancels the purchase control behind each booking that the supplier confirmed. Errors are
     * added to cancellationResults, and each booking is handled independently.
     */
    protected void cancelPurchaseControls(SupplierCancellationResponse supplierCancellationResponse) {

        // Both services are needed. If either is missing, nothing is cancelled and no error is
        // recorded; the only trace is a FINE log entry.
        if ((purchaseControlService == null) || (purchaseControlDirectory == null)) {

            if (purchaseControlService == null) {
                logger.log(Level.FINE, "no purchaseControlService provided to cancel purchase control");
            }
            if (purchaseControlDirectory == null) {
                logger.log(Level.FINE, "no purchaseControlDirectory provided to cancel purchase control");
            }

        } else {

            // CHECKSTYLE:OFF
            for (CancellationResult cancellationResult : supplierCancellationResponse.getResult()) {

                // Read before the try block so that the catch can tag its error with the booking.
                String bookingUri = cancellationResult.getBooking();

                try {

                    // Supplier errors are skipped; only confirmed bookings have a purchase control
                    // to cancel.
                    if (cancellationResult instanceof CancellationConfirmation) {

                        // retrieve booking confirmation (to retrieve the invoice from the booking)
                        BookingConfirmation bookingConfirmation = retrieveBookingConfirmation(bookingUri);

                        // the purchase control confirmation is matched via the invoice uri
                        PurchaseControlConfirmation purchaseControlConfirmation = findPurchaseControlConfirmation(bookingConfirmation.getInvoice());

                        // then, if we found the associated purchase control confirmation, we ask to cancel it
                        if (purchaseControlConfirmation != null) {

                            com.dortanex.transit._2008a.purchase.control.CancellationInstruction cancellationInstruction = new com.dortanex.transit._2008a.purchase.control.CancellationInstruction();
                            // Each request carries exactly one instruction, aimed at the purchase
                            // control confirmation's URI.
                            cancellationInstruction.setWhatToCancel(purchaseControlConfirmation.getUri());

                            // build the cancel request
                            CancelPurchaseControlRequest cancelPurchaseControlRequest = new CancelPurchaseControlRequest();

                            cancelPurchaseControlRequest.getCancellationInstruction().add(cancellationInstruction);

                            // send the cancel request
                            CancelPurchaseControlResponse cancelPurchaseControlResponse = purchaseControlService.cancelPurchaseControl(cancelPurchaseControlRequest);

                            // Each purchase-control error becomes a booking-level error with no
                            // booking set. Other result types are ignored.
                            for (com.dortanex.transit._2008a.purchase.control.CancellationResult pcCancellationResult : cancelPurchaseControlResponse.getCancellationResult()) {

                                if (pcCancellationResult instanceof com.dortanex.transit._2008a.purchase.control.CancellationException) {
                                    CancellationException e = new CancellationException();
                                    e.setDescription("Failed to cancel purchase control with uri '" + purchaseControlConfirmation.getUri() + "': " + ((com.dortanex.transit._2008a.purchase.control.CancellationException) pcCancellationResult).getDescription());
                                    cancellationResults.add(e);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Covers a booking that is not found, a failure in the cancel call and similar
                    // errors. The error is recorded and the loop moves on to the next result.
                    CancellationException cancellationException = new CancellationException();
                    cancellationException.setBooking(bookingUri);
                    cancellationException.setDescription("Failed to cancel purchase control for booking '" + bookingUri + "': " + e.getMessage());
                    cancellationResults.add(cancellationException); // No execution exception will be thrown (so it will be partial results)
                }
            }
            // CHECKSTYLE:ON
        }
    }

    /**
     * BookingConfirmationNotFound propagates to the per-result catch in cancelPurchaseControls.
     */
    private BookingConfirmation retrieveBookingConfirmation(String bookingUri) throws BookingConfirmationNotFound {

        RetrieveBookingConfirmationRequest retrieveBookingConfirmationRequest = new RetrieveBookingConfirmationRequest();

        retrieveBookingConfirmationRequest.setBooking(bookingUri);

        RetrieveBookingConfirmationResponse retrieveBookingConfirmationResponse = persistence.retrieveBookingConfirmation(retrieveBookingConfirmationRequest);

        return retrieveBookingConfirmationResponse.getBookingConfirmation();
    }

    /**
     * Returns null on any failure, including a null invoice. The caller treats null as nothing to
     * cancel, so a failed lookup adds no error result, only a FINE log entry.
     */
    private PurchaseControlConfirmation findPurchaseControlConfirmation(Invoice invoice) {

        try {

            RetrievePurchaseControlConfirmationForInvoiceRequest retrievePurchaseControlConfirmationForInvoiceRequest = new RetrievePurchaseControlConfirmationForInvoiceRequest();

            retrievePurchaseControlConfirmationForInvoiceRequest.setInvoice(invoice.getUri());

            RetrievePurchaseControlConfirmationForInvoiceResponse retrievePurchaseControlConfirmationForInvoiceResponse = purchaseControlDirectory.retrievePurchaseControlConfirmationForInvoice(retrievePurchaseControlConfirmationForInvoiceRequest);

            return retrievePurchaseControlConfirmationForInvoiceResponse.getPurchaseControlConfirmation();

        } catch (Exception e) {
            // Guards against a null invoice so that building the log message cannot throw.
            logger.log(Level.FINE, "Unable to retrieve purchase control confirmation for invoice: " + (invoice == null ? null : invoice.getUri()));
        }

        return null;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public void setCancellationInstructions(Collection<CancellationInstruction> cancellationInstructions) {
        this.cancellationInstructions = cancellationInstructions;
    }

    public void setExistingItineraries(List<Itinerary> existingItineraries) {
        this.existingItineraries = existingItineraries;
    }

    /**
     * Returns the live collection that call() fills.
     */
    protected Collection<CancellationResult> getCancellationResults() {
        return cancellationResults;
    }

    /**
     * Starts empty and is shared with the returned result object.
     */
    private Collection<CancellationResult> cancellationResults = new ArrayList<CancellationResult>();

    private Collection<CancellationInstruction> cancellationInstructions;
    private List<Itinerary> existingItineraries;
    private Supplier supplier;
    private static Logger logger = Logger.getLogger(SupplierCancellationTask.class.getName());
}
