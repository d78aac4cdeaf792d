/*
 * Value object that a task returns to the broker through its Future. It carries the supplier, the
 * results gathered for its instruction group, and the instructions themselves. The constructor
 * stores the references it is given through private setters, so the fields are fixed once it is
 * built.
 */
package com.dortanex.integration.core.cancellation.impl;

import com.dortanex.transit._2008a.cancellation.CancellationInstruction;
import com.dortanex.transit._2008a.cancellation.CancellationResult;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

import java.util.Collection;

/**
 * A value object used to observe the results of a travel supplier task.
 */
public class SupplierCancellationTaskResult {
    private Supplier supplier;
    private Collection<CancellationResult> cancellationResults;
    private Collection<CancellationInstruction> cancellationInstructions;

    /**
     * The collections are stored as given, not copied. The results collection is the task's own
     * accumulator, which the broker reads through getCancellationResults.
     */
    public SupplierCancellationTaskResult(Supplier supplier, Collection<CancellationResult> cancellationResults, Collection<CancellationInstruction> cancellationInstructions) {
        setSupplier(supplier);
        setCancellationResults(cancellationResults);
        setCancellationInstructions(cancellationInstructions);
    }

    private void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    private void setCancellationResults(Collection<CancellationResult> cancellationResults) {
        this.cancellationResults = cancellationResults;
    }

    public Collection<CancellationResult> getCancellationResults() {
        return cancellationResults;
    }

    private void setCancellationInstructions(Collection<CancellationInstruction> cancellationInstructions) {
        this.cancellationInstructions = cancellationInstructions;
    }

    public Collection<CancellationInstruction> getCancellationInstructions() {
        return cancellationInstructions;
    }
}
