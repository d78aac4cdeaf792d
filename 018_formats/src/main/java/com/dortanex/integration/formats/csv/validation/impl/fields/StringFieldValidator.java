package com.dortanex.integration.formats.csv.validation.impl.fields;

import com.dortanex.integration.formats.csv.schema._2011a.StringField;
import com.dortanex.integration.formats.csv.validation.InvalidCSVSchema;
import com.dortanex.integration.formats.csv.validation.errors.FieldError;
import com.dortanex.integration.formats.csv.validation.impl.fields.util.MalformedRangeSpecification;
import com.dortanex.integration.formats.csv.validation.impl.fields.util.Range;
import com.dortanex.integration.formats.csv.validation.impl.fields.util.RangeParser;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Validator for a Comma Separated Value string field definition
 */
public class StringFieldValidator implements FieldValidator<StringField> {
	/**
	 * Create a new validator against the supplied field specification
	 * @param spec
	 * @throws InvalidCSVSchema 
	 */
	public StringFieldValidator(StringField spec) throws InvalidCSVSchema {
		// The spec is stored before the null check; when it is null the constructor throws, so no
		// instance ever holds a null spec.
		this.spec = spec;
		// Check basic schema requirements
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
		// Initialise length multiplicity specifier if present
		if (spec.getLength() != null) {
			try {
				// Without a length specifier, strings of any length are accepted.
				lengthRange = RangeParser.parse(spec.getLength());
			} catch (MalformedRangeSpecification e) {
				throw new InvalidCSVSchema("Invalid string length multiplicity specifier for: " + spec.getName());
			}
		}
		// Test pattern compilation if one is present
		if (spec.getPattern() != null) {
			// Compile the pattern for later
			try {
				pattern = Pattern.compile(spec.getPattern());
			} catch (PatternSyntaxException e) {
				throw new InvalidCSVSchema("Invalid pattern for: " + spec.getName(), e);
			}
		}
	}
	
	@Override
	public StringField getFieldSpecification() {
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
			// This early return skips length, pattern and uniqueness, so any number of empty
			// optional values never count as duplicates.
			return null;
		}
		// Length range
		if (lengthRange != null && ! lengthRange.containsInclusive(value.length())) {
			return new FieldError(spec, value, "Length outside range: " + lengthRange);
		}
		// Pattern match
		if (pattern != null && ! pattern.matcher(value).matches()) {
			return new FieldError(spec, value, "Must match pattern: " + spec.getPattern());
		}
		// Uniqueness
		if (previousValues != null) {
			boolean unique = ! previousValues.contains(value);
			if (! unique) {
				return new FieldError(spec, value, "Value must be unique");
			}
			previousValues.add(value);
		}
		// No validation errors
		return null;
	}
	
	private StringField spec;
	private Range lengthRange;
	private Set<String> previousValues;
	private Pattern pattern;
}
