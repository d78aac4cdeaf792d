package com.dortanex.integration.formats.csv.parsing;

/**
 * Passed with {@link CSVParseHandler#invalidField} when the parser cannot read the data as CSV.
 */
public class CSVMalformation {
}
