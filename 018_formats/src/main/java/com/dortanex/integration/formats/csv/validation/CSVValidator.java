/*
 * Validates a CSV stream against the validator's schema, either by sending events to a handler or
 * by returning a report; getName identifies the schema.
 */
package com.dortanex.integration.formats.csv.validation;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.namespace.QName;

public interface CSVValidator
{
    public QName getName();

    public void validate(InputStream csvData,
                         CSVValidationHandler handler) throws IOException;

    public CSVValidationReport validate(InputStream csvData) throws IOException;
}
