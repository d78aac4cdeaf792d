package com.dortanex.integration.utilities.carbonemissions;

/**
 * This exception is thrown when a Service type is requested that 
 * is not supported by the Carbon Emissions calculator
 */

public class ServiceTypeNotSupported extends Exception {

	public ServiceTypeNotSupported() {
	}

	/**
	 * The form in which a SOAP client rebuilds this fault, from the fault's message.
	 */
	public ServiceTypeNotSupported(String message) {
		super(message);
	}

}
