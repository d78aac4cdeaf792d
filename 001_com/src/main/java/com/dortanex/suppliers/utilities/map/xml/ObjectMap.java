package com.dortanex.suppliers.utilities.map.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectMap", propOrder = {
    "defaultEntry",
    "entry"
})
public class ObjectMap {

    // Unlike the lists, defaultEntry is not lazily created and may be null when the XML omits it.
    protected DefaultEntry defaultEntry;
    // propOrder puts the optional default entry before the repeated entries when marshalled.
    protected List<Entry> entry;

    /**
     * Gets the value of the defaultEntry property.
     * 
     * @return
     *     possible object is
     *     {@link DefaultEntry }
     *     
     */
    public DefaultEntry getDefaultEntry() {
        return defaultEntry;
    }

    /**
     * Sets the value of the defaultEntry property.
     * 
     * @param value
     *     allowed object is
     *     {@link DefaultEntry }
     *     
     */
    public void setDefaultEntry(DefaultEntry value) {
        this.defaultEntry = value;
    }

    /**
     * Gets the value of the entry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Entry }
     * 
     * 
     */
    public List<Entry> getEntry() {
        // Lazily created; adding to the returned list changes what is marshalled.
        if (entry == null) {
            entry = new ArrayList<Entry>();
        }
        return this.entry;
    }

}
