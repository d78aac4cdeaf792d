/*
 * Tests the CSV field validators by building each one from an inline one-field schema, loaded and
 * handed to the validator factory, then comparing the error text each value yields. Numeric fields
 * are checked for digit counts, separator, bounds and uniqueness, and string fields for length and
 * pattern. A malformed range must fail at schema load.
 */
package com.dortanex.integration.formats.csv.validation.impl.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dortanex.integration.formats.csv.schema._2011a.FieldSpecification;
import com.dortanex.integration.formats.csv.validation.InvalidCSVSchema;
import com.dortanex.integration.formats.csv.validation.errors.FieldError;
import com.dortanex.integration.formats.csv.validation.impl.SchemaLoader;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class FieldValidatorsTest {

	/**
	 * Wraps the attributes in a minimal schema with one field named f, loads it and returns the
	 * factory's validator for that field; the xsi namespace is declared so an xsi:type attribute
	 * picks the field type.
	 */
	private static FieldValidator<FieldSpecification> field(String attributes) throws Exception {
		String schema = "<csv:csvSchema xmlns:csv='http://dortanex.com/integration/formats/csv/schema/2011A'"
				+ " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><csv:name>s</csv:name>"
				+ "<csv:firstLineIsHeader>false</csv:firstLineIsHeader><csv:lineFormat fieldDelimiter=','>"
				+ "<csv:field name='f' " + attributes + "/></csv:lineFormat></csv:csvSchema>";
		return FieldValidatorFactory.createValidator(
				SchemaLoader.loadSchema(new ByteArrayInputStream(schema.getBytes("UTF-8"))).getLineFormat().getField().get(0));
	}

	/**
	 * Null for an accepted value, else the error's description, so tests compare plain strings.
	 */
	private static String error(FieldValidator<?> validator, String value) {
		FieldError error = validator.validate(value);
		return error == null ? null : error.getErrorDescription();
	}

	@Test
	public void numericFieldChecksDigitsSeparatorBoundsAndUniqueness() throws Exception {
		FieldValidator<?> amount = field("xsi:type='csv:NumericField' required='true' unique='true' integralDigits='2..3'"
				+ " fractionDigits='1' decimalSeparator='.' minValue='10.5' maxValue='500'");
		// The validator keeps the values it accepts, so these calls must run in this order; 010.5
		// has three integral digits and equals the inclusive minimum.
		assertNull(error(amount, "010.5"));
		assertNull(error(amount, "499.0"));
		// 10 lacks the one required fraction digit, 1000.0 has four integral digits, and in 12x5
		// the x is not the separator.
		assertEquals("Expected number format: Integral digits = 2..3, Separator = [.], Fraction digits = 1..1", error(amount, "10"));
		assertEquals("Expected number format: Integral digits = 2..3, Separator = [.], Fraction digits = 1..1", error(amount, "1000.0"));
		assertEquals("Expected number format: Integral digits = 2..3, Separator = [.], Fraction digits = 1..1", error(amount, "12x5"));
		assertEquals("Value not allowed to be less than 10.5", error(amount, "10.4"));
		assertEquals("Value not allowed to be more than 500", error(amount, "500.1"));
		// Differs in text from the earlier 010.5 but not in value, so uniqueness is judged on the
		// number.
		assertEquals("Value must be unique", error(amount, "10.5"));

		FieldValidator<?> comma = field("xsi:type='csv:NumericField' fractionDigits='0..*' decimalSeparator=','");
		// Not required, so empty passes; 0..* fraction digits lets 3 pass with no separator.
		assertNull(error(comma, ""));
		assertNull(error(comma, "3,25"));
		assertNull(error(comma, "3"));
	}

	@Test
	public void stringFieldChecksLengthRangeAndPattern() throws Exception {
		FieldValidator<?> code = field("xsi:type='csv:StringField' required='true' length='2..*' pattern='[A-Z]+'");
		assertEquals("Length outside range: 2..*", error(code, "A"));
		assertEquals("Must match pattern: [A-Z]+", error(code, "Ab"));
		assertNull(error(code, "ABCDEFGH"));
	}

	@Test(expected = InvalidCSVSchema.class)
	public void malformedRangeIsAnInvalidSchema() throws Exception {
		field("xsi:type='csv:NumericField' integralDigits='1..x'");
	}
}
