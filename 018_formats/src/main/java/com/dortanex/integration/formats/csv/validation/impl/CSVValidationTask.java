/*
 * Runs one validation pass: it hands the CSV stream to a parser with itself as the parse handler,
 * checks each parsed field against per-column FieldValidators built from the schema, and forwards
 * the results to the client handler. Field errors collect in errorsOnCurrentLine, which is cleared
 * at startLine and turned into a LineError at endLine. LineErrors collect in faultyLinesInDocument
 * and decide at endFile between validDocument and invalidDocument. Any exception thrown by a
 * client callback is logged and turned into abort().
 */
package com.dortanex.integration.formats.csv.validation.impl;

import com.dortanex.integration.formats.csv.CSVCoordinates;
import com.dortanex.integration.formats.csv.parsing.CSVMalformation;
import com.dortanex.integration.formats.csv.parsing.CSVParseHandler;
import com.dortanex.integration.formats.csv.parsing.CSVParseRequest;
import com.dortanex.integration.formats.csv.parsing.CSVParserFactory;
import com.dortanex.integration.formats.csv.schema._2011a.CSVSchema;
import com.dortanex.integration.formats.csv.schema._2011a.FieldSpecification;
import com.dortanex.integration.formats.csv.schema._2011a.LineSpecification;
import com.dortanex.integration.formats.csv.schema._2011a.StringField;
import com.dortanex.integration.formats.csv.validation.CSVValidationHandler;
import com.dortanex.integration.formats.csv.validation.InvalidCSVSchema;
import com.dortanex.integration.formats.csv.validation.errors.FieldError;
import com.dortanex.integration.formats.csv.validation.errors.FileError;
import com.dortanex.integration.formats.csv.validation.errors.LineError;
import com.dortanex.integration.formats.csv.validation.impl.fields.FieldValidator;
import com.dortanex.integration.formats.csv.validation.impl.fields.FieldValidatorFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The task is itself the ValidationControl passed to every client callback, so abort and
 * getCSVCoordinates act on this run's parser.
 */
public class CSVValidationTask implements Callable<Object>, CSVParseHandler, CSVValidationHandler.ValidationControl
{
    public CSVValidationTask(InputStream csvStream, CSVSchema schema, CSVValidationHandler client)
    {
        this.csvStream = csvStream;
        this.schema = schema;
        this.client = client;
    }

    @Override
    public Object call() throws IOException
    {
        // parse calls back into this object, and the ParserControl it passes to startFile is kept
        // for abort and getCSVCoordinates; the Callable result is always null.
        CSVParserFactory.getInstance().getCSVParser().parse(new CSVParseRequest(csvStream, this));

        return null;
    }

    @Override
    public void abort() {
        abortRequested = true;

        // A failure to stop the parser is only logged, so the client still receives
        // validationAborted.
        try {
            parser.abort();
        } catch(Exception e) {
            logger.log(Level.SEVERE, "CSV Parser failed to process abort() instruction", e);
        }

        client.validationAborted();
    }

    @Override
    public CSVCoordinates getCSVCoordinates() {
        // The parser control is only present after startFile has stored it.
        if(parser != null) {
            return parser.getCSVCoordinates();
        }
        else {
            logger.warning("Underlying CSV parsing has not started yet, no coordinates available");
            return null;
        }
    }

    @Override
    public void startFile(ParserControl parserControl)
    {
        // Stored before anything else so that abort(), called below on failure, can reach the
        // parser.
        this.parser = parserControl;

        try {
            // Validators are built before validationStart, so a schema whose fields
            // FieldValidatorFactory rejects aborts the run before the client sees any event.
            setupValidationChains();

            try {
                client.validationStart(schema, this);
            } catch(Exception e) {
                logger.log(Level.SEVERE, "Client failed to handle validationStart() event", e);
                abort();
            }

        } catch(InvalidCSVSchema invalidCSVSchema) {
            logger.log(Level.SEVERE, "Aborting validation (invalid CSV Schema)", invalidCSVSchema);
            abort();
        }
    }

    @Override
    public void endFile(ParserControl parserControl)
    {
        // Any LineError, whether from bad fields or from missing fields, makes the document
        // invalid.
        if(faultyLinesInDocument.isEmpty()) {
            try {
                client.validDocument(this);
            } catch(Exception e) {
                logger.log(Level.SEVERE, "Client failed to handle validDocument() event", e);
                abort();
            }
        }
        else {
            try {
                // The FileError carries every LineError as a cause; its count is of LineErrors
                // rather than lines, so a line with both a bad field and a missing field adds 2.
                FileError error = new FileError();
                error.getCauses().addAll(faultyLinesInDocument);
                error.setErrorDescription("CSV document contains " + faultyLinesInDocument.size() + " invalid record(s)");

                client.invalidDocument(error, this);
            } catch(Exception e) {
                logger.log(Level.SEVERE, "Client failed to handle invalidDocument() event", e);
                abort();
            }
        }
    }

    @Override
    public void startLine(long lineNumber, ParserControl parserControl)
    {
        // Resets the per-line buffer that field() fills and endLine reads.
        errorsOnCurrentLine.clear();
    }

    @Override
    public void endLine(long lineNumber, ParserControl parserControl)
    {
        // Set by either check below; validLine is reported only when neither check fires.
        boolean faultyLine = false;

        // Check for errors collected while inspecting fields on current line...
        //
        if(!errorsOnCurrentLine.isEmpty()) {
            faultyLine = true;

            LineError lineError = new LineError();
            // The line number comes from the parser's coordinates rather than from the lineNumber
            // argument.
            lineError.setLineNumber(parserControl.getCSVCoordinates().getLine());
            lineError.getCauses().addAll(errorsOnCurrentLine);
            lineError.setErrorDescription(errorsOnCurrentLine.size() + " invalid field(s)");

            faultyLinesInDocument.add(lineError);

            try {
                client.invalidLine(lineError, this);
            } catch(Exception e) {
                logger.log(Level.SEVERE, "Client failed to handle invalidLine() event", e);
                abort();
            }
        }

        // Check for fewer fields on current line than stated in schema...
        //
        int col = (int) parserControl.getCSVCoordinates().getColumn();
        if(lineValidators.size() > col) {
            faultyLine = true;

            String missingFields = generateListOfMissingFieldNames(lineValidators, col);
            LineError missingFieldsError = new LineError();
            missingFieldsError.setLineSpecification(getLineSpecification(parserControl.getCSVCoordinates().getLine()));
            missingFieldsError.setLineNumber(parserControl.getCSVCoordinates().getLine());
            missingFieldsError.setErrorDescription("Missing fields expected on this line: " + missingFields);

            faultyLinesInDocument.add(missingFieldsError);

            try {
                client.invalidLine(missingFieldsError, this);
            } catch(Exception e) {
                logger.log(Level.SEVERE, "Client failed to handle invalidLine() event", e);
                abort();
            }
        }

        if(!faultyLine) {
            try {
                client.validLine(parserControl.getCSVCoordinates().getLine(), getLineSpecification(parserControl.getCSVCoordinates().getLine()), this);
            } catch(Exception e) {
                logger.log(Level.SEVERE, "Client failed to handle validLine() event", e);
                abort();
            }
        }
    }

    @Override
    public void field(String value, ParserControl parserControl)
    {
        // Columns are 1-based, and a column past the validator list yields null.
        FieldValidator validator = getValidatorForPosition( parserControl.getCSVCoordinates() );
        FieldError fieldError = null;

        if(validator != null) {
            fieldError = validator.validate(value);
        } else {
            // A field beyond the schema's field list is reported as an error
            fieldError = new FieldError(null, value, "Unexpected field");
        }

        // Ok, so let's report on success/failure...
        //
        if(fieldError == null) {
            // Field seems ok..

            try {
                // validator is non-null here, because a missing validator always produces an error
                // above.
                client.validField(validator.getFieldSpecification(), this);
            } catch(Exception e) {
                logger.log(Level.SEVERE, "Client failed to handle validField() event", e);
                abort();
            }
        }
        else  { // Invalid field...
            // The location comes from the parser's current coordinates, and the error is then
            // buffered for the line summary built in endLine.
            fieldError.setFieldLocation(parserControl.getCSVCoordinates());
            errorsOnCurrentLine.add(fieldError);

            try {
                client.invalidField(fieldError, this);
            } catch(Exception e) {
                logger.log(Level.SEVERE, "Client failed to handle invalidField() event", e);
                abort();
            }
        }
    }

    @Override
    public void invalidField(String data, CSVMalformation malformation, ParserControl parserControl)
    {
        // Malformed data ends the run: the error is reported without being buffered, and abort()
        // follows whether or not the client callback succeeded.
        FieldError fieldError = new FieldError(null, data, "Malformed CSV data, unable to continue validating" );
        fieldError.setFieldLocation( parserControl.getCSVCoordinates() );

        try {
            client.invalidField(fieldError, this);
        } catch(Exception e) {
            logger.log(Level.SEVERE, "Client failed to handle invalidField() event", e);
            abort();
        }

        abort();
    }

    private LineSpecification getLineSpecification(long line)
    {
        if(line == 1 && schema.isFirstLineIsHeader()) {
            return headerSpecification;
        }

        return schema.getLineFormat();
    }

    /**
     * Returns the names of the fields from index col to the end, quoted and comma-separated. For
     * example, col 2 with fields a, b, c, d gives 'c', 'd'. Returns null when col is at or past
     * the list size.
     */
    public static String generateListOfMissingFieldNames(List<FieldValidator> lineValidators, int col)
    {
        if(col < lineValidators.size()) {
            String colNames = "";

            boolean first = true;
            for(int i = col; i < lineValidators.size(); i++) {
                if(first) {
                    first = false;
                } else {
                    colNames += ", ";
                }

                colNames += "'" + lineValidators.get(i).getFieldSpecification().getName() + "'";
            }

            return colNames;
        }
        else {
            return null;
        }
    }

    private void setupValidationChains() throws InvalidCSVSchema
    {
        // Header validators exist only when the schema declares a header line, which is the only
        // case in which getValidatorForPosition reads them.
        if(schema.isFirstLineIsHeader()) {
            headerSpecification = createHeaderSpecification( schema );
            headerValidators = createValidationChain( headerSpecification  );
        }

        lineValidators = createValidationChain(schema.getLineFormat());
    }

    private LineSpecification createHeaderSpecification(CSVSchema schema)
    {
        // Each header column becomes a required StringField whose pattern is the escaped field
        // name, so the header must repeat the schema's column names; for example, a field named
        // Net.Total gets the pattern Net\.Total.
        LineSpecification lineSpec = new LineSpecification();

        // The header uses the same delimiter as the data lines.
        lineSpec.setFieldDelimiter(schema.getLineFormat().getFieldDelimiter());

        for(FieldSpecification lineField : schema.getLineFormat().getField()) {
            StringField headerSpec = new StringField();

            headerSpec.setName(lineField.getName());
            headerSpec.setPattern(produceExpressionThatMatches(lineField.getName()));
            headerSpec.setRequired(true);

            lineSpec.getField().add(headerSpec);
        }

        return lineSpec;
    }

    private List<FieldValidator> createValidationChain(LineSpecification lineSpec) throws InvalidCSVSchema {
        List<FieldValidator> validators = new ArrayList<FieldValidator>();

        for(FieldSpecification field : lineSpec.getField()) {
            // One validator is created per FieldSpecification in schema order, so list index i
            // checks column i+1; the factory may reject a field with InvalidCSVSchema.
            validators.add(FieldValidatorFactory.createValidator(field));
        }

        return validators;
    }

    private FieldValidator getValidatorForPosition(CSVCoordinates coordinates)
    {
        if(coordinates.getLine() == 1 && schema.isFirstLineIsHeader()) {
            // With 4 header validators, column 5 returns null and column 4 maps to index 3.
            if(coordinates.getColumn() > headerValidators.size()) {
                return null;
            } else {
                return headerValidators.get((int) coordinates.getColumn() - 1);
            }
        }
        else {
            if(coordinates.getColumn() > lineValidators.size()) {
                return null;
            } else {
                return lineValidators.get((int) coordinates.getColumn() - 1);
            }
        }
    }

    /**
     * Escapes regex metacharacters so that a name matches literally; for example, "a.b" becomes
     * "a\.b". Backslash is escaped first so that later escapes are not doubled.
     */
    public static String produceExpressionThatMatches(String s)
    {
        for(String specialChar : regexSpecialChars) {
            s = s.replace(specialChar, "\\" + specialChar );
        }

        return s;
    }

    private static final String[] regexSpecialChars = new String[] {
        "\\", ".", "(", ")", "[", "]", "{", "}", "^", "*", "+", "?", "$", "|"
    };

    private boolean abortRequested = false;

    private CSVParseHandler.ParserControl parser;

    /**
     * Field errors of the line being parsed; cleared at startLine and summarised at endLine.
     */
    private List<FieldError> errorsOnCurrentLine = new ArrayList<FieldError>();

    /**
     * Every LineError of the run, which endFile uses to choose between a valid and an invalid
     * document.
     */
    private List<LineError> faultyLinesInDocument = new ArrayList<LineError>();

    /**
     * Per-column validators built in startFile; null before that.
     */
    private List<FieldValidator> lineValidators;
    private LineSpecification headerSpecification;
    private List<FieldValidator> headerValidators;

    private InputStream csvStream;
    private CSVSchema schema;
    private CSVValidationHandler client;

    private static final Logger logger = Logger.getLogger(CSVValidationTask.class.getName());
}
