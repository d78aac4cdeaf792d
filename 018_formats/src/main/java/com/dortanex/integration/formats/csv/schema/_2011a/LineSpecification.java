package com.dortanex.integration.formats.csv.schema._2011a;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LineSpecification complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LineSpecification">
 *   &lt;complexContent>
 *     &lt;extension base="DocumentedElement">
 *       &lt;sequence>
 *         &lt;element name="field" type="FieldSpecification" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="fieldDelimiter" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineSpecification", propOrder = { "field" }
)
public class LineSpecification extends DocumentedElement {

	// Marked required, yet the schema allows none, and an empty list is returned when absent.
	@XmlElement(required = true)
	protected List<FieldSpecification> field;
	// Kept as a string; nothing here limits it to one character.
	@XmlAttribute(name = "fieldDelimiter", required = true)
	protected String fieldDelimiter;

	/**
	 * Gets the value of the field property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the field property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * <pre>
	 *		getField().add(newItem);
	 *	   </pre>
	 * 
	 * 
	 * <p>Objects of the following type(s) are allowed in the list
	 * {@link FieldSpecification }
	 * 
	 * 
	 */
	public List<FieldSpecification> getField() {
		if (field == null) {
			field = new ArrayList<FieldSpecification>();
		}
		return this.field;
	}

	/**
	 * Gets the value of the fieldDelimiter property.
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getFieldDelimiter() {
		return fieldDelimiter;
	}

	/**
	 * Sets the value of the fieldDelimiter property.
	 * 
	 * @param value
	 *             allowed object is
	 *             {@link String }
	 * 
	 */
	public void setFieldDelimiter(String value) {
		this.fieldDelimiter = value;
	}

}
