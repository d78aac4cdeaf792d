package com.dortanex.integration.supplier.utilities.settlement;

/**
 * Raised when a lookup in {@link SettlementOptionsUtility} produces no 
 * results when searching for a particular supplier 
 * 
 * @see SettlementOptionsUtility
 * @see UnknownClientException
 * 
 */
@SuppressWarnings("serial")
public class UnknownSupplierException extends Exception {

	private String supplierURI;
	
	/**
	 * The URI is stored in the message and in a field, so handlers can read it without parsing the
	 * text.
	 */
	public UnknownSupplierException(String supplierURI) {
		super("Unknown supplier: " + supplierURI);
		this.supplierURI = supplierURI;
	}
	
	/**
	 * @return URI of the supplier associated with this exception
	 */
	public String getSupplierURI() {
		return supplierURI;
	}

}
