package com.dortanex.integration.formats.csv.validation.impl.fields;

import com.dortanex.integration.formats.csv.schema._2011a.NumericField;
import com.dortanex.integration.formats.csv.validation.InvalidCSVSchema;
import com.dortanex.integration.formats.csv.validation.errors.FieldError;
import com.dortanex.integration.formats.csv.validation.impl.fields.util.MalformedRangeSpecification;
import com.dortanex.integration.formats.csv.validation.impl.fields.util.Range;
import com.dortanex.integration.formats.csv.validation.impl.fields.util.RangeParser;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a decimal number by regular expression, then its value range and, optionally, uniqueness
 * across every value validated by this instance.
 */
public class NumericFieldValidator implements FieldValidator<NumericField> {
	public NumericFieldValidator(NumericField spec) throws InvalidCSVSchema {
		this.spec = spec;
		if (spec == null) {
			throw new InvalidCSVSchema("No field specification provided");
		}
		if (spec.getName() == null) {
			throw new InvalidCSVSchema("Field must have a name");
		}
		// Set up multiplicity specifiers
		try {
			if (spec.getIntegralDigits() != null) {
				// An absent digit specifier is treated as "*", so the pattern below always has
				// both bounds of a range to use.
				integralDigits = RangeParser.parse(spec.getIntegralDigits());
			} else {
				integralDigits = RangeParser.parse("*");
			}
		} catch (MalformedRangeSpecification e) {
			throw new InvalidCSVSchema("Invalid integral digits specifier for: " + spec.getName());
		}
		
		try {
			if (spec.getFractionDigits() != null) {
				fractionDigits = RangeParser.parse(spec.getFractionDigits());
			} else {
				fractionDigits = RangeParser.parse("*");
			}
		} catch (MalformedRangeSpecification e) {
			throw new InvalidCSVSchema("Invalid fraction digits specifier for: " + spec.getName());
		}
		
		// With the default separator "." the escaped form is "\.", so "12.50" matches and the dot
		// is not taken as any character.
		separator = spec.getDecimalSeparator() != null ? spec.getDecimalSeparator() : ".";
		// Trick to escape any dots for use in a regular expression
		separator = separator.replaceAll("([\\.])", "\\\\$1");
		
		/*
		 *  <optional minus sign> + <leading zeros (group 2)> + <number of allowed integral digits (group 3)>,
		 *  then separator + fractional digits, absent, optional or required depending on the fraction digit range
		 */
		
		if (fractionDigits.getMin() == 0 && fractionDigits.getMax() == 0) {
			// No fraction digits
			numberPattern = Pattern.compile("(\\-?)(0*)(\\d{" + integralDigits.getMin() + "," + integralDigits.getMax() + "})");
		} else if (fractionDigits.getMin() == 0 && fractionDigits.getMax() > 0) {
			// Optional fraction digits
			numberPattern = Pattern.compile("(\\-?)(0*)(\\d{" + integralDigits.getMin() + "," + integralDigits.getMax() + "})"
					+"((" + separator + ")" + "(\\d{" + fractionDigits.getMin() + "," + fractionDigits.getMax() + "}))?");
		} else {
			// Fraction must be present
			numberPattern = Pattern.compile("(\\-?)(0*)(\\d{" + integralDigits.getMin() + "," + integralDigits.getMax() + "})"
					+"(" + separator + ")" + "(\\d{" + fractionDigits.getMin() + "," + fractionDigits.getMax() + "})");
		}
		
		// Initialise value set if field has a uniqueness requirement
		if (spec.isUnique()) {
			previousValues = new HashSet<BigDecimal>(); 
		}
	}
	
	@Override
	public NumericField getFieldSpecification() {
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
			// An empty optional value is accepted before any format check; an empty required value
			// goes on to the format check, which it fails.
			return null;
		}
		// Check format; without integral digits required the pattern also matches "" or "-", which
		// hold no digit and are no number
		Matcher numberMatcher = numberPattern.matcher(value);
		if (! numberMatcher.matches() || ! value.matches(".*\\d.*")) {
			return new FieldError(spec, value, "Expected number format: " 
					+ "Integral digits = " + integralDigits + ", Separator = [" + separator.replaceAll("\\\\", "") + "], Fraction digits = " + fractionDigits);
		}
		// Create a parseable number
		String parseable = value.replaceAll(separator, ".");
		// This cannot throw, since the value has already matched a pattern built only from an
		// optional minus sign, digits and one separator, and holds a digit.
		BigDecimal parsedValue = new BigDecimal(parseable);
				
		// Check range
		if (spec.getMinValue() != null && spec.getMinValue().compareTo(parsedValue) > 0) {
			return new FieldError(spec, value, "Value not allowed to be less than " + spec.getMinValue());
		}
		if (spec.getMaxValue() != null && spec.getMaxValue().compareTo(parsedValue) < 0) {
			return new FieldError(spec, value, "Value not allowed to be more than " + spec.getMaxValue());
		}
		// Check for uniqueness
		if (previousValues != null) {
			// BigDecimal equality includes scale, so "1.0" and "1.00" count as different values
			// here.
			boolean unique = ! previousValues.contains(parsedValue);
			if (! unique) {
				return new FieldError(spec, value, "Value must be unique");
			}
			// Values are remembered only when they pass every check, so a rejected value never
			// causes later duplicates to be reported.
			previousValues.add(parsedValue);
		}
		return null;
	}
	
	private NumericField spec;
	private Range integralDigits;
	private Range fractionDigits;
	private Set<BigDecimal> previousValues;
	private String separator;
	private Pattern numberPattern;
}
