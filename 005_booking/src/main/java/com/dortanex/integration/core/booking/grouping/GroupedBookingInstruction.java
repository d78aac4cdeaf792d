package com.dortanex.integration.core.booking.grouping;

import com.dortanex.transit._2008a.booking.BookingInstruction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * BookingInstruction that have been grouped into
 * booking supplier groups.
 */
public class GroupedBookingInstruction implements Serializable {
	
	/**
	 * 
	 * @return the URI of the supplier for which the booking instructions should be booked
	 */
	public String getSupplierURI() {
		return supplierURI;
	}
	
	/**
	 * Set the URI of the supplier for which the booking instructions should be booked
	 * 
	 * @param supplierURI
	 */
	public void setSupplierURI(String supplierURI) {
		this.supplierURI = supplierURI;
	}
	
	/**
	 * 
	 * @return the booking instructions to be booked with the specified supplier
	 */
	public Collection<BookingInstruction> getBookingInstructions() {
		return bookingInstructions;
	}
	
	@Override
	public String toString() {
		// Prints both fields even when unset, so a group with no supplier shows as 'null'.
		return String.format("Grouped booking instructions for supplier '%s' : %s", supplierURI, bookingInstructions);
	}
	
	/**
	 * The list is created here and never replaced, so callers fill it through
	 * getBookingInstructions() and may rely on it never being null.
	 */
	private Collection<BookingInstruction> bookingInstructions = new ArrayList<BookingInstruction>();
	
	private String supplierURI;

	/**
	 * Changing the field types or names without updating this value breaks reading of previously
	 * serialized groups.
	 */
	private static final long serialVersionUID = 4911147124564501758L;
}
