/*
 * Default factory. A schema object is checked by SchemaChecker, which requires a non-null schema
 * with a name and a line format listing at least one field, and is then wrapped in a
 * BasicCSVValidator. A schema URL is first read through SchemaLoader and then goes through the
 * same check, so both entry points apply the same rules.
 */
package com.dortanex.integration.formats.csv.validation.impl;

import com.dortanex.integration.formats.csv.schema._2011a.CSVSchema;
import com.dortanex.integration.formats.csv.validation.CSVValidator;
import com.dortanex.integration.formats.csv.validation.CSVValidatorFactory;
import com.dortanex.integration.formats.csv.validation.InvalidCSVSchema;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BasicCSVValidatorFactory extends CSVValidatorFactory
{
    @Override
    public CSVValidator newValidator(CSVSchema schema) throws InvalidCSVSchema
    {
        SchemaChecker.assertSuitableForValidationUse(schema);

        return new BasicCSVValidator(schema);
    }

    @Override
    public CSVValidator newValidator(URL schemaLocation) throws IOException, InvalidCSVSchema
    {
        return newValidator(loadSchema(schemaLocation));
    }

    private CSVSchema loadSchema(URL schemaLocation) throws IOException, InvalidCSVSchema
    {
        // A null URL or a null stream is reported as IOException rather than InvalidCSVSchema.
        if(schemaLocation != null) {
            InputStream in = schemaLocation.openStream();

            if(in != null) {
                return SchemaLoader.loadSchema(in);
            }
            else {
                throw new IOException("Stream could not be established to schemaLocation URL (null)");
            }
        }
        else {
            throw new IOException("No schemaLocation provided");
        }
    }
}
