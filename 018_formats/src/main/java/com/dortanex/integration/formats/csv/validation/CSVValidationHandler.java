/*
 * Callback interface through which a validation run reports its progress: a start event with the
 * schema, results for each field and each line, then a document verdict or an abort notice. Every
 * event except validationAborted carries a ValidationControl, which lets the handler stop the run
 * or read the parser's current position.
 */
package com.dortanex.integration.formats.csv.validation;

import com.dortanex.integration.formats.csv.CSVCoordinates;
import com.dortanex.integration.formats.csv.schema._2011a.CSVSchema;
import com.dortanex.integration.formats.csv.schema._2011a.FieldSpecification;
import com.dortanex.integration.formats.csv.schema._2011a.LineSpecification;
import com.dortanex.integration.formats.csv.validation.errors.FieldError;
import com.dortanex.integration.formats.csv.validation.errors.LineError;
import com.dortanex.integration.formats.csv.validation.errors.ValidationError;

public interface CSVValidationHandler
{
    public interface ValidationControl
    {
        /**
         * In CSVValidationTask, abort stops the parser and then calls validationAborted on this
         * handler.
         */
        public void abort();

        /**
         * CSVValidationTask returns null here until parsing has started.
         */
        public CSVCoordinates getCSVCoordinates();
    }


    public void validationStart(CSVSchema documentSchema,
                                ValidationControl controlHandle);

    public void validField(FieldSpecification fieldSpecification,
                           ValidationControl controlHandle);

    public void invalidField(FieldError err,
                             ValidationControl controlHandle);

    public void validLine(long lineNumber,
                          LineSpecification lineSpecification,
                          ValidationControl controlHandle);

    public void invalidLine(LineError err,
                            ValidationControl controlHandle);

    public void invalidDocument(ValidationError err,
                                ValidationControl controlHandle);

    public void validDocument(ValidationControl controlHandle);

    public void validationAborted();
}
