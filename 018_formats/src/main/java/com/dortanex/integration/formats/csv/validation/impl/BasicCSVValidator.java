/*
 * Validator bound to one schema. Each handler-based validate call runs a new CSVValidationTask, so
 * no parsing state outlives a call and the validator itself only holds the schema.
 */
package com.dortanex.integration.formats.csv.validation.impl;

import com.dortanex.integration.formats.csv.schema._2011a.CSVSchema;
import com.dortanex.integration.formats.csv.validation.CSVValidationHandler;
import com.dortanex.integration.formats.csv.validation.CSVValidationReport;
import com.dortanex.integration.formats.csv.validation.CSVValidator;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.namespace.QName;

public class BasicCSVValidator implements CSVValidator
{
    /**
     * Package-private, so instances are created within this package, as BasicCSVValidatorFactory
     * does after checking the schema.
     */
    BasicCSVValidator(CSVSchema schema)
    {
        setSchema(schema);
    }

    @Override
    public QName getName()
    {
        // Non-null when the validator was built by the factory, because SchemaChecker rejects
        // schemas without a name.
        return schema.getName();
    }

    @Override
    public void validate(InputStream csvData, CSVValidationHandler handler) throws IOException
    {
        new CSVValidationTask(csvData, schema, handler).call();
    }

    @Override
    public CSVValidationReport validate(InputStream csvData) throws IOException
    {
        throw new RuntimeException("Not yet implemented");
    }

    private void setSchema(CSVSchema schema)
    {
        this.schema = schema;
    }


    private CSVSchema schema;
}
