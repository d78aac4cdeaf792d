/*
 * JAXB binding for a numeric field in a CSV schema. With field access, each attribute is written
 * straight into its protected field, which stays null when the attribute is absent, and the
 * getters only read.
 */
package com.dortanex.integration.formats.csv.schema._2011a;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NumericField complex type: a decimal number with optional digit counts
 * (range specifications such as "1..3" or "*"), separator and value bounds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumericField")
public class NumericField extends FieldSpecification {

	/**
	 * Kept as text because it holds a range specification; ValidateAppTest shows that absent digit
	 * counts are reported as 0..* and an absent separator as [.].
	 */
	@XmlAttribute(name = "integralDigits")
	protected String integralDigits;
	@XmlAttribute(name = "fractionDigits")
	protected String fractionDigits;
	@XmlAttribute(name = "decimalSeparator")
	protected String decimalSeparator;
	@XmlAttribute(name = "minValue")
	protected BigDecimal minValue;
	@XmlAttribute(name = "maxValue")
	protected BigDecimal maxValue;

	public String getIntegralDigits() {
		return integralDigits;
	}

	public String getFractionDigits() {
		return fractionDigits;
	}

	public String getDecimalSeparator() {
		return decimalSeparator;
	}

	public BigDecimal getMinValue() {
		return minValue;
	}

	public BigDecimal getMaxValue() {
		return maxValue;
	}

}
