/*
 * Checked exception thrown when a CSV schema cannot be used for validation, optionally with its
 * cause.
 */
package com.dortanex.integration.formats.csv.validation;

public class InvalidCSVSchema extends Exception
{
    public InvalidCSVSchema(String reason) {
        super(reason);
    }

    public InvalidCSVSchema(String reason, Throwable cause) {
        super(reason, cause);
    }
}
