package com.dortanex.suppliers.utilities.mapping;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.dortanex.suppliers.utilities.mapping package. 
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
     * Root element name; documents must use exactly this namespace and local name to unmarshal.
     */
    private final static QName _SupplierIdentifierMap_QNAME = new QName("http://dortanex.com/suppliers/utilities/mapping", "supplierIdentifierMap");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.dortanex.suppliers.utilities.mapping
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SupplierIdentifierMap }
     * 
     */
    public SupplierIdentifierMap createSupplierIdentifierMap() {
        // Plain factory methods that JAXB discovers through the XmlRegistry annotation.
        return new SupplierIdentifierMap();
    }

    /**
     * Create an instance of {@link IdentifierMapping }
     * 
     */
    public IdentifierMapping createIdentifierMapping() {
        return new IdentifierMapping();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SupplierIdentifierMap }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://dortanex.com/suppliers/utilities/mapping", name = "supplierIdentifierMap")
    public JAXBElement<SupplierIdentifierMap> createSupplierIdentifierMap(SupplierIdentifierMap value) {
        // A null scope makes the element global; the value passed in is wrapped, not copied.
        return new JAXBElement<SupplierIdentifierMap>(_SupplierIdentifierMap_QNAME, SupplierIdentifierMap.class, null, value);
    }

}
