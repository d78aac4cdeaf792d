/*
 * Holds the supplier name and URI strings for this adaptor; the ticketing-override URI is built by
 * appending a path segment to the supplier URI.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor;

public class AdaptorConstants {

	public static final String Supplier_NAME = "Norrito";
	public static final String SUPPLIER_URI = "http://www.norrito.com/uapi";
	public static final String PNR_REALM = "http://www.norrito.com/galileo";

	public static final String SUPPLIER_TICKETING_OVERRIDE_URI = SUPPLIER_URI + "/ticketingOverride";

}
