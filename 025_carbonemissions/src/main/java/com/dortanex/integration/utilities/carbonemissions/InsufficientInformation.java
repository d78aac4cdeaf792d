package com.dortanex.integration.utilities.carbonemissions;

/**
 * 
 * This exception is thrown when there is not enough information
 * to acquire a final result for the carbon emissions service 
 *
 */


public class InsufficientInformation extends Exception {

	public InsufficientInformation() {
	}

	/**
	 * The form in which a SOAP client rebuilds this fault, from the fault's message.
	 */
	public InsufficientInformation(String message) {
		super(message);
	}

}
