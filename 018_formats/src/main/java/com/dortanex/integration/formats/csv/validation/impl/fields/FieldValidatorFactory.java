/*
 * Picks a validator by the specification's runtime type: string, numeric and temporal fields each
 * get their own validator, whose constructor checks the specification and may throw
 * InvalidCSVSchema. Any other specification type raises a RuntimeException instead.
 */
package com.dortanex.integration.formats.csv.validation.impl.fields;

import com.dortanex.integration.formats.csv.schema._2011a.FieldSpecification;
import com.dortanex.integration.formats.csv.schema._2011a.NumericField;
import com.dortanex.integration.formats.csv.schema._2011a.StringField;
import com.dortanex.integration.formats.csv.schema._2011a.TemporalField;
import com.dortanex.integration.formats.csv.validation.InvalidCSVSchema;

public class FieldValidatorFactory {
	/**
	 * Creates a validator class based on the provided field specification
	 * @param <FS>
	 * @param fieldSpecification
	 * @return
	 * @throws InvalidCSVSchema 
	 */
	public static <FS extends FieldSpecification> FieldValidator<FS> createValidator(FS fieldSpecification) throws InvalidCSVSchema {
		// The checks run in this order, so a specification that is an instance of more than one of
		// these types gets the first matching validator.
		if (fieldSpecification instanceof StringField) {
			StringField f = (StringField) fieldSpecification;
			return (FieldValidator<FS>) new StringFieldValidator(f);
		} else if (fieldSpecification instanceof NumericField) {
			NumericField f = (NumericField) fieldSpecification;
			return (FieldValidator<FS>) new NumericFieldValidator(f);
		} else if (fieldSpecification instanceof TemporalField) {
			TemporalField f = (TemporalField) fieldSpecification;
			return (FieldValidator<FS>) new TemporalFieldValidator(f);
		} else {
			// A null specification fails every instanceof check and reaches this line, where
			// getClass throws a NullPointerException before the message is built.
			throw new RuntimeException("Unsupported field specification type: " + fieldSpecification.getClass().getName());
		}
	}
}
