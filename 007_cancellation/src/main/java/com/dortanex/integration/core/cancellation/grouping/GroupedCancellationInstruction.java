/*
 * Serializable holder pairing one supplier URI with the cancellation instructions that go to it.
 * The grouper creates one holder per supplier and fills it through the live list that
 * getCancellationInstructions returns.
 */
package com.dortanex.integration.core.cancellation.grouping;

import com.dortanex.transit._2008a.cancellation.CancellationInstruction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * a holder for a collection of Booking instructions that are related (e.g. all from the same supplier).
 */
public class GroupedCancellationInstruction implements Serializable{
    public String getSupplierURI() {
		return supplierURI;
	}

	public void setSupplierURI(String supplierURI) {
		this.supplierURI = supplierURI;
	}

	/**
	 * Returns the internal list itself, not a copy, so callers add instructions through it; there
	 * is no setter for the list.
	 */
	public Collection<CancellationInstruction> getCancellationInstructions() {
		return cancellationInstructions;
	}
	
	@Override
	public String toString() {
		return String.format("Grouped booking instructions for supplier '%s' : %s", supplierURI, cancellationInstructions);
	}

	/**
	 * Created with the object, so the list is never null and starts empty.
	 */
	private Collection<CancellationInstruction> cancellationInstructions = new ArrayList<CancellationInstruction>();
	private String supplierURI;

    private static final long serialVersionUID = -2133536506937521539L;
	
}
