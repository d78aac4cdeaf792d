package com.dortanex.integration.formats.csv.schema._2011a;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StringField complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StringField">
 *   &lt;complexContent>
 *     &lt;extension base="FieldSpecification">
 *       &lt;attribute name="length" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pattern" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringField")
public class StringField extends FieldSpecification {

	/**
	 * Held as a string, so any length rule is left to whoever reads it.
	 */
	@XmlAttribute(name = "length")
	protected String length;
	@XmlAttribute(name = "pattern")
	protected String pattern;

	/**
	 * Gets the value of the length property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getLength() {
		return length;
	}

	/**
	 * Sets the value of the length property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link String }
	 * 
	 */
	public void setLength(String value) {
		this.length = value;
	}

	/**
	 * Gets the value of the pattern property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * Sets the value of the pattern property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link String }
	 * 
	 */
	public void setPattern(String value) {
		this.pattern = value;
	}

}
