/*
 * Result type for CSVValidator.validate when no handler is given.
 */
package com.dortanex.integration.formats.csv.validation;

public class CSVValidationReport
{

}
