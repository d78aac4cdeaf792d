package com.dortanex.integration.formats.csv.validation.impl.fields;

import com.dortanex.integration.formats.csv.schema._2011a.TemporalField;
import com.dortanex.integration.formats.csv.validation.InvalidCSVSchema;
import com.dortanex.integration.formats.csv.validation.errors.FieldError;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Validator for Comma Separated Value temporal field definition
 */
public class TemporalFieldValidator implements FieldValidator<TemporalField> {
	/**
	 * Create a new validator against the supplied field specification
	 * @param spec
	 * @throws InvalidCSVSchema 
	 */
	public TemporalFieldValidator(TemporalField spec) throws InvalidCSVSchema {
		this.spec = spec;
		if (spec == null) {
			throw new InvalidCSVSchema("No field specification provided");
		}
		if (spec.getName() == null) {
			throw new InvalidCSVSchema("Field must have a name");
		}
		// Initialise values for uniqueness if flagged on the schema
		if (spec.isUnique()) {
			previousValues = new HashSet<String>();
		}
		try {
			// A null format causes a NullPointerException, which is not caught here.
			pattern = new SimpleDateFormat(spec.getFormat());
			// Non-lenient parsing rejects out-of-range fields such as month 13, where lenient
			// parsing would roll them over.
			pattern.setLenient(false);
		} catch (IllegalArgumentException e) {
			throw new InvalidCSVSchema("Invalid date/time pattern for temporal field '" + spec.getName() + "': " + e.getMessage());
		}
	}
	
	@Override
	public TemporalField getFieldSpecification() {
		return spec;
	}
	
	@Override
	public FieldError validate(String value) {
		// Null value
		if (value == null) {
			return new FieldError(spec, value, "null field");
		}
		// Non-required but not present
		if (value.length() == 0 && ! spec.isRequired()) {
			return null;
		}
		// Try parsing the value
		ParsePosition pos = new ParsePosition(0);
		// The ParsePosition form of parse returns null on failure rather than throwing;
		// SimpleDateFormat is not thread-safe, so one instance must not validate from two threads
		// at once.
		Date parsedDate = pattern.parse(value, pos);
		// Without the index check, text after a valid date would be ignored; for format
		// "yyyy-MM-dd", "2020-01-01x" stops at index 10 of 11 and is rejected.
		if (parsedDate == null || pos.getIndex() != value.length()) {
			return new FieldError(spec, value, "Expected date format: " + spec.getFormat());
		}
		
		// Uniqueness
		if (previousValues != null) {
			// Uniqueness compares the raw text rather than the parsed date, so two spellings of
			// the same instant both pass.
			boolean unique = ! previousValues.contains(value);
			if (! unique) {
				return new FieldError(spec, value, "Value must be unique");
			}
			previousValues.add(value);
		}
		// No validation errors
		return null;
	}
	
	private TemporalField spec;
	private SimpleDateFormat pattern;
	private Set<String> previousValues;
}
