package com.dortanex.integration.utilities.carbonemissions;

/**
 * This exception is thrown when a Service type is requested that 
 * is not supported by the Carbon Emissions calculator
 */

public class ServiceTypeNotSupported extends Exception {

}
