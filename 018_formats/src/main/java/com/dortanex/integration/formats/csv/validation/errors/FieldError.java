/*
 * Validation error for a single CSV field, holding the field's schema specification, its raw value
 * and its position. CSVValidationTask creates one for a value that a validator rejects, for a
 * column beyond the schema and for malformed data; in the last two cases the specification is
 * null.
 */
package com.dortanex.integration.formats.csv.validation.errors;

import com.dortanex.integration.formats.csv.CSVCoordinates;
import com.dortanex.integration.formats.csv.schema._2011a.FieldSpecification;

import java.io.Serializable;

public class FieldError extends ValidationError implements Serializable
{
    public FieldError()
    {
    }

    /**
     * The location is not part of the constructor; it is set afterwards through setFieldLocation.
     */
    public FieldError(FieldSpecification fieldSpecification,
                      String fieldValue,
                      String errorDescription)
    {
        super(errorDescription);

        this.fieldSpecification = fieldSpecification;
        this.fieldValue = fieldValue;
    }

    public FieldSpecification getFieldSpecification()
    {
        return fieldSpecification;
    }

    public void setFieldSpecification(FieldSpecification fieldSpecification)
    {
        this.fieldSpecification = fieldSpecification;
    }

    public CSVCoordinates getFieldLocation()
    {
        return fieldLocation;
    }

    public void setFieldLocation(CSVCoordinates fieldLocation)
    {
        this.fieldLocation = fieldLocation;
    }

    public String getFieldValue()
    {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue)
    {
        this.fieldValue = fieldValue;
    }

    // ---------------------------------------------------------------------------
    //
    // java.lang.Object
    //

    @Override
    public String toString()
    {
        String s = super.toString();

        // Each part is added only when it is non-null. For example, field 'amount', description
        // 'not a number' and value abc give Field 'amount': Error: not a number for value "abc",
        // and when a location is set, " at " plus the location comes before the value.
        if(fieldSpecification != null && fieldSpecification.getName() != null) {
            s = "Field '" + fieldSpecification.getName() + "': " + s;
        }

        if(fieldLocation != null) {
            s += " at " + fieldLocation;
        }

        if(fieldValue != null) {
            s += " for value \"" + fieldValue + "\"";
        }

        return s;
    }

    private String fieldValue;
    private FieldSpecification fieldSpecification;
    private CSVCoordinates fieldLocation;
}
