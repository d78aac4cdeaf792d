/*
 * Carries the outcome of one SupplierBookingTask back to whoever ran it: the supplier, every
 * booking result collected and the instructions that were sent.
 */
package com.dortanex.integration.core.booking.impl;

import com.dortanex.transit._2008a.booking.BookingInstruction;
import com.dortanex.transit._2008a.booking.BookingResult;
import com.dortanex.transit._2008a.supplierssoap.Supplier;

import java.util.Collection;

public class SupplierBookingTaskResult {
	private Supplier supplier;
	private Collection<BookingResult> bookingResults;
    private Collection<BookingInstruction> bookingInstructions;

	/**
	 * Fields are set only here, through private setters, and the collections are stored as passed,
	 * so getBookingResults returns the task's own result collection.
	 */
	public SupplierBookingTaskResult(Supplier supplier, Collection<BookingResult> bookingResults, Collection<BookingInstruction> bookingInstructions) {
		super();
		setSupplier(supplier);
		setBookingResults(bookingResults);
		setBookingInstructions(bookingInstructions);
	}

	private void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	public Supplier getSupplier() {
		return supplier;
	}

	private void setBookingResults(Collection<BookingResult> bookingResults) {
		this.bookingResults = bookingResults;
	}

	public Collection<BookingResult> getBookingResults() {
		return bookingResults;
	}

	private void setBookingInstructions(Collection<BookingInstruction> bookingInstructions) {
		this.bookingInstructions = bookingInstructions;
	}

	public Collection<BookingInstruction> getBookingInstructions() {
		return bookingInstructions;
	}

}
