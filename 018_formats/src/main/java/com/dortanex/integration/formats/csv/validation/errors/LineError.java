/*
 * Validation error for one CSV line, carrying its line number and, for missing-field errors, the
 * line's specification.
 */
package com.dortanex.integration.formats.csv.validation.errors;

import com.dortanex.integration.formats.csv.schema._2011a.LineSpecification;

import java.io.Serializable;

public class LineError extends ValidationError implements Serializable
{
    public long getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(long lineNumber) {
        this.lineNumber = lineNumber;
    }

    public LineSpecification getLineSpecification() {
        return lineSpecification;
    }

    public void setLineSpecification(LineSpecification lineSpecification) {
        this.lineSpecification = lineSpecification;
    }

    @Override
    public String toString()
    {
        String s = "Line " + super.toString();

        s += " on line " + lineNumber;

        return s;
    }

    private long lineNumber;
    private LineSpecification lineSpecification;
}
