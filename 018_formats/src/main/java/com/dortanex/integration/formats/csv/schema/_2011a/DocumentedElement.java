package com.dortanex.integration.formats.csv.schema._2011a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DocumentedElement complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DocumentedElement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="documentation" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentedElement", propOrder = { "documentation" }
)
@XmlSeeAlso({
	// Lists the subtypes so JAXB binds them together when given only this class.
	CSVSchema.class,
	LineSpecification.class,
	FieldSpecification.class
})
public abstract class DocumentedElement implements Serializable {

	// Stays null until read, then an empty list is created on demand.
	protected List<String> documentation;

	/**
	 * Gets the value of the documentation property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the documentation property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * <pre>
	 *		getDocumentation().add(newItem);
	 *	   </pre>
	 * 
	 * 
	 * <p>Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getDocumentation() {
		if (documentation == null) {
			documentation = new ArrayList<String>();
		}
		return this.documentation;
	}

}
