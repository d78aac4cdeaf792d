package com.dortanex.suppliers.utilities.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Pairs transit identifiers with supplier identifiers; the schema requires both lists, and each
 * list may hold more than one value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentifierMapping", propOrder = {
    "transitIdentifier",
    "supplierIdentifier"
})
public class IdentifierMapping {

    // The anyURI schema type affects schema generation only; the Java value stays a plain String
    // and is not checked.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected List<String> transitIdentifier;
    @XmlElement(required = true)
    protected List<String> supplierIdentifier;

    /**
     * Gets the value of the transitIdentifier property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the transitIdentifier property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTransitIdentifier().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getTransitIdentifier() {
        // Lazily created, so an unmarshalled mapping with no transit identifiers reads as empty.
        if (transitIdentifier == null) {
            transitIdentifier = new ArrayList<String>();
        }
        return this.transitIdentifier;
    }

    /**
     * Gets the value of the supplierIdentifier property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the supplierIdentifier property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSupplierIdentifier().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getSupplierIdentifier() {
        // Same lazy pattern; the returned list is live and owned by this object.
        if (supplierIdentifier == null) {
            supplierIdentifier = new ArrayList<String>();
        }
        return this.supplierIdentifier;
    }

}
