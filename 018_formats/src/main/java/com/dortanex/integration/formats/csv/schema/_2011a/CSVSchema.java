package com.dortanex.integration.formats.csv.schema._2011a;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for CSVSchema complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CSVSchema">
 *   &lt;complexContent>
 *     &lt;extension base="DocumentedElement">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}QName"/>
 *         &lt;element name="firstLineIsHeader" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="lineFormat" type="LineSpecification"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CSVSchema", propOrder = { "name", "firstLineIsHeader", "lineFormat" })
public class CSVSchema extends DocumentedElement {

	// Required in the schema, but not checked when set from code.
	@XmlElement(required = true)
	protected QName name;
	// A primitive, so when the element is absent it reads as false.
	protected boolean firstLineIsHeader;
	@XmlElement(required = true)
	protected LineSpecification lineFormat;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is
	 *         {@link QName }
	 * 
	 */
	public QName getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link QName }
	 * 
	 */
	public void setName(QName value) {
		this.name = value;
	}

	/**
	 * Gets the value of the firstLineIsHeader property.
	 * 
	 */
	public boolean isFirstLineIsHeader() {
		return firstLineIsHeader;
	}

	/**
	 * Sets the value of the firstLineIsHeader property.
	 * 
	 */
	public void setFirstLineIsHeader(boolean value) {
		this.firstLineIsHeader = value;
	}

	/**
	 * Gets the value of the lineFormat property.
	 * 
	 * @return possible object is
	 *         {@link LineSpecification }
	 * 
	 */
	public LineSpecification getLineFormat() {
		return lineFormat;
	}

	/**
	 * Sets the value of the lineFormat property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link LineSpecification }
	 * 
	 */
	public void setLineFormat(LineSpecification value) {
		this.lineFormat = value;
	}

}
