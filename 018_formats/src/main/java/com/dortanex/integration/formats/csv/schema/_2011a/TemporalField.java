package com.dortanex.integration.formats.csv.schema._2011a;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.Duration;

/**
 * <p>Java class for TemporalField complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TemporalField">
 *   &lt;complexContent>
 *     &lt;extension base="FieldSpecification">
 *       &lt;attribute name="format" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="minOffset" type="{http://www.w3.org/2001/XMLSchema}duration" />
 *       &lt;attribute name="maxOffset" type="{http://www.w3.org/2001/XMLSchema}duration" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TemporalField")
public class TemporalField extends FieldSpecification {

	/**
	 * The only required attribute on temporal fields; its syntax is not checked here.
	 */
	@XmlAttribute(name = "format", required = true)
	protected String format;
	/**
	 * An XML schema duration; null when the attribute is absent.
	 */
	@XmlAttribute(name = "minOffset")
	protected Duration minOffset;
	@XmlAttribute(name = "maxOffset")
	protected Duration maxOffset;

	/**
	 * Gets the value of the format property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Sets the value of the format property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link String }
	 * 
	 */
	public void setFormat(String value) {
		this.format = value;
	}

	/**
	 * Gets the value of the minOffset property.
	 * 
	 * @return possible object is
	 *         {@link Duration }
	 * 
	 */
	public Duration getMinOffset() {
		return minOffset;
	}

	/**
	 * Sets the value of the minOffset property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link Duration }
	 * 
	 */
	public void setMinOffset(Duration value) {
		this.minOffset = value;
	}

	/**
	 * Gets the value of the maxOffset property.
	 * 
	 * @return possible object is
	 *         {@link Duration }
	 * 
	 */
	public Duration getMaxOffset() {
		return maxOffset;
	}

	/**
	 * Sets the value of the maxOffset property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link Duration }
	 * 
	 */
	public void setMaxOffset(Duration value) {
		this.maxOffset = value;
	}

}
