/*
 * Abstract factory for CSVValidators built from a schema object or a schema URL; getInstance
 * supplies the default BasicCSVValidatorFactory.
 */
package com.dortanex.integration.formats.csv.validation;

import com.dortanex.integration.formats.csv.schema._2011a.CSVSchema;
import com.dortanex.integration.formats.csv.validation.impl.BasicCSVValidatorFactory;

import java.io.IOException;
import java.net.URL;

public abstract class CSVValidatorFactory
{
    public static final CSVValidatorFactory getInstance() {
        // Created on the first call and reused by later calls.
        if(instance == null) {
            instance = new BasicCSVValidatorFactory();
        }

        return instance;
    }

    public abstract CSVValidator newValidator(CSVSchema schema) throws InvalidCSVSchema;

    public abstract CSVValidator newValidator(URL schemaLocation) throws IOException, InvalidCSVSchema;


    private static CSVValidatorFactory instance;
}
