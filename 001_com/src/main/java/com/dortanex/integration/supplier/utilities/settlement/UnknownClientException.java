package com.dortanex.integration.supplier.utilities.settlement;

/**
 * Raised when a lookup in {@link SettlementOptionsUtility} produces no
 * results when searching for a particular client
 * 
 * @see SettlementOptionsUtility
 * @see UnknownSupplierException
 * 
 */
@SuppressWarnings("serial")
public class UnknownClientException extends Exception {

	private String clientURI;
	
	/**
	 * The URI is stored in the message and in a field, so handlers can read it without parsing the
	 * text.
	 */
	public UnknownClientException(String clientURI) {
		super("Unknown client: " + clientURI);
		this.clientURI = clientURI;
	}
	
	/**
	 * @return URI of the client associated with this exception
	 */
	public String getClientURI() {
		return clientURI;
	}

}
