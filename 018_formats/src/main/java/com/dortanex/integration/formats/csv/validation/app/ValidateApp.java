/*
 * Command-line tool that validates one CSV file against one CSV schema, each given as a file path
 * or a URL. It builds a validator through CSVValidatorFactory and passes itself as the handler,
 * printing the schema name, each field error and the final verdict. The exit status is 1 for wrong
 * arguments, 2 for a failure or an aborted run and 3 for an invalid document; a valid document
 * ends normally.
 */
package com.dortanex.integration.formats.csv.validation.app;

import com.dortanex.integration.formats.csv.schema._2011a.CSVSchema;
import com.dortanex.integration.formats.csv.schema._2011a.FieldSpecification;
import com.dortanex.integration.formats.csv.schema._2011a.LineSpecification;
import com.dortanex.integration.formats.csv.validation.CSVValidationHandler;
import com.dortanex.integration.formats.csv.validation.CSVValidator;
import com.dortanex.integration.formats.csv.validation.CSVValidatorFactory;
import com.dortanex.integration.formats.csv.validation.errors.FieldError;
import com.dortanex.integration.formats.csv.validation.errors.LineError;
import com.dortanex.integration.formats.csv.validation.errors.ValidationError;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class ValidateApp implements CSVValidationHandler
{
    public static void main(String[] args)
    {
        new ValidateApp().run(args);
    }

    public void run(String[] args)
    {
        try {
           // Exactly two arguments are accepted: the schema location first, then the CSV location.
           if(args.length != 2) {
               System.err.println("Expected (file or URL): <csv schema> <csv file>");
               System.exit(1);
           }

            CSVValidatorFactory factory = CSVValidatorFactory.getInstance();

            validator = factory.newValidator(resolveURL(args[0]));

            URL csvFile = resolveURL(args[1]);
            validator.validate(csvFile.openStream(), this);

        } catch(Exception e) {
            // Any exception, including a rejected schema or an I/O failure, ends the program with
            // status 2.
            System.err.println("\n** Failure: " + e);
            System.exit(2);
        }
    }

    private URL resolveURL(String s) throws FileNotFoundException, MalformedURLException
    {
        // An existing local path takes priority over URL parsing, so a file whose name looks like
        // a URL is still read as a file.
        File file = new File(s);
        if(file.exists()) {
            return file.toURI().toURL();
        }

        try {
            // A string that is neither an existing file nor an absolute URI makes toURL throw
            // IllegalArgumentException, which run() reports as a failure.
            return new URI(s).toURL();
        } catch(URISyntaxException e) {
            // Syntax errors are rethrown as MalformedURLException so they fit the method's
            // declared exceptions.
            throw new MalformedURLException("Invalid URL: " + e.getMessage());
        }
    }

    @Override
    public void validationStart(CSVSchema documentSchema, ValidationControl controlHandle)
    {
        System.out.println("Validating using CSV schema: " + documentSchema.getName().getLocalPart() + " (" + documentSchema.getName().getNamespaceURI() + ")" );
    }

    @Override
    public void validField(FieldSpecification fieldSpecification, ValidationControl controlHandle)
    {
    }

    @Override
    public void invalidField(FieldError err, ValidationControl controlHandle)
    {
        // Prints FieldError.toString(), which includes the field name, location and value when
        // they are known.
        System.out.println(err);
    }

    @Override
    public void validLine(long lineNumber, LineSpecification lineSpecification, ValidationControl controlHandle)
    {
    }

    @Override
    public void invalidLine(LineError err, ValidationControl controlHandle)
    {
    }

    @Override
    public void invalidDocument(ValidationError err, ValidationControl controlHandle)
    {
        System.out.println("* CSV file failed validation");
        // Exits with status 3 at the invalid-document event, so the JVM ends inside the validation
        // run.
        System.exit(3);
    }

    @Override
    public void validDocument(ValidationControl controlHandle)
    {
        // The parser's current line at end of file serves as the line count.
        System.out.println("* CSV file is valid (" + controlHandle.getCSVCoordinates().getLine() + " line(s))");
    }

    @Override
    public void validationAborted()
    {
        // Reached after CSVValidationTask.abort(), for example when the CSV data is malformed.
        System.out.println("** Validation prematurely aborted");
        System.exit(2);
    }


    private CSVValidator validator;
}
