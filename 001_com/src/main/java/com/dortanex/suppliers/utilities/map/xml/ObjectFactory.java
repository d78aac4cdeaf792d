package com.dortanex.suppliers.utilities.map.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.dortanex.suppliers.utilities.map.xml package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The only root element in this namespace; unmarshalling into ObjectMap goes through this
     * name.
     */
    private final static QName _ObjectMap_QNAME = new QName("http://dortanex.com/suppliers/utilities/map/xml", "objectMap");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.dortanex.suppliers.utilities.map.xml
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ObjectMap }
     * 
     */
    public ObjectMap createObjectMap() {
        // Plain construction; JAXB finds these creators through the XmlRegistry annotation.
        return new ObjectMap();
    }

    /**
     * Create an instance of {@link Entry }
     * 
     */
    public Entry createEntry() {
        return new Entry();
    }

    /**
     * Create an instance of {@link DefaultEntry }
     * 
     */
    public DefaultEntry createDefaultEntry() {
        return new DefaultEntry();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ObjectMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://dortanex.com/suppliers/utilities/map/xml", name = "objectMap")
    public JAXBElement<ObjectMap> createObjectMap(ObjectMap value) {
        // Scope is null, so the element is declared global rather than local to a type.
        return new JAXBElement<ObjectMap>(_ObjectMap_QNAME, ObjectMap.class, null, value);
    }

}
