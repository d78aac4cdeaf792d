/*
 * Base error type holding a description and a list of nested cause errors, which lets field errors
 * roll up into line errors and line errors into a document error.
 */
package com.dortanex.integration.formats.csv.validation.errors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ValidationError implements Serializable
{
    public ValidationError()
    {
    }

    public ValidationError(String errorDescription)
    {
        this.errorDescription = errorDescription;
    }

    public ValidationError(String errorDescription, ValidationError... causes)
    {
        this(errorDescription);

        // Causes are appended in argument order to the list created when the field is initialised.
        for(ValidationError cause : causes) {
            this.causes.add(cause);
        }
    }

    public String getErrorDescription()
    {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription)
    {
        this.errorDescription = errorDescription;
    }

    public List<ValidationError> getCauses()
    {
        // Returns the live list; CSVValidationTask adds causes to it directly.
        return causes;
    }

    // ---------------------------------------------------------------------------
    //
    // java.lang.Object
    //

    @Override
    public String toString()
    {
        // A null description prints as (no detail); causes render through List.toString, so each
        // nested error prints through its own toString.
        String s = "Error: " + (errorDescription != null ? errorDescription : "(no detail)");

        if(!causes.isEmpty()) {
            s += ", caused by " + causes;
        }

        return s;
    }

    private String errorDescription;
    private List<ValidationError> causes = new ArrayList<ValidationError>();
}
