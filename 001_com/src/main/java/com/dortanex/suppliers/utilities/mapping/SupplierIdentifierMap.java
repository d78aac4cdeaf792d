package com.dortanex.suppliers.utilities.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The supplier is an XML attribute rather than an element, so it is left out of propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupplierIdentifierMap", propOrder = {
    "mapping"
})
public class SupplierIdentifierMap {

    // Optional in the binding; the getter turns an absent list into an empty one.
    protected List<IdentifierMapping> mapping;
    // Required only in the generated schema; nothing here stops it being null after unmarshalling
    // or a set call.
    @XmlAttribute(name = "supplier", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String supplier;

    /**
     * Gets the value of the mapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IdentifierMapping }
     * 
     * 
     */
    public List<IdentifierMapping> getMapping() {
        if (mapping == null) {
            mapping = new ArrayList<IdentifierMapping>();
        }
        return this.mapping;
    }

    /**
     * Gets the value of the supplier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSupplier() {
        return supplier;
    }

    /**
     * Sets the value of the supplier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSupplier(String value) {
        this.supplier = value;
    }

}
