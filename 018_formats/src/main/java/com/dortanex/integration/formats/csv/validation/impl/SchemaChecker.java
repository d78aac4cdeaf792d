package com.dortanex.integration.formats.csv.validation.impl;

import com.dortanex.integration.formats.csv.schema._2011a.CSVSchema;
import com.dortanex.integration.formats.csv.validation.InvalidCSVSchema;

/**
 * Provides checks to ensure the given CSVSchema object is valid in the context of validating
 * CSV documents.
 *
 * For instance, a non-null name must be provided.
 */
public class SchemaChecker
{
    /**
     * Throws when the schema is null, has no name, has no line format, or has a line format with
     * no fields.
     */
    public static void assertSuitableForValidationUse(CSVSchema schema) throws InvalidCSVSchema
    {
        if(schema == null) {
            throw new InvalidCSVSchema("No CSVSchema provided");
        }

        if(schema.getName() == null) {
            throw new InvalidCSVSchema("CSVSchema must specify a name (QName)");
        }

        if(schema.getLineFormat() == null) {
            throw new InvalidCSVSchema("CSVSchema must specify a LineFormat");
        }

        // At least one field is needed; otherwise every field on every line would be unexpected.
        if(schema.getLineFormat().getField().isEmpty()) {
            throw new InvalidCSVSchema("CSVSchema LineFormat must specify at least one FieldSpecification");
        }
    }
}
