package com.dortanex.integration.formats.csv.schema._2011a;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FieldSpecification complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FieldSpecification">
 *   &lt;complexContent>
 *     &lt;extension base="DocumentedElement">
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" use="required" />
 *       &lt;attribute name="unique" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FieldSpecification")
@XmlSeeAlso({
	// Lets JAXB choose a concrete subtype when reading a field element declared as this abstract
	// type.
	TemporalField.class,
	StringField.class,
	NumericField.class
})
public abstract class FieldSpecification extends DocumentedElement {

	@XmlAttribute(name = "name", required = true)
	protected String name;
	// Boxed so an absent attribute stays distinct from false when written back.
	@XmlAttribute(name = "unique")
	protected Boolean unique;
	@XmlAttribute(name = "required")
	protected Boolean required;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the unique property.
	 * 
	 * @return possible object is
	 *         {@link Boolean }
	 * 
	 */
	public boolean isUnique() {
		// An absent attribute reads as false.
		if (unique == null) {
			return false;
		} else {
			return unique;
		}
	}

	/**
	 * Sets the value of the unique property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link Boolean }
	 * 
	 */
	public void setUnique(Boolean value) {
		this.unique = value;
	}

	/**
	 * Gets the value of the required property.
	 * 
	 * @return possible object is
	 *         {@link Boolean }
	 * 
	 */
	public boolean isRequired() {
		// An absent attribute reads as false.
		if (required == null) {
			return false;
		} else {
			return required;
		}
	}

	/**
	 * Sets the value of the required property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link Boolean }
	 * 
	 */
	public void setRequired(Boolean value) {
		this.required = value;
	}

}
