/*
 * Reads a supplier identifier map from an XML classpath resource with JAXB and wraps it in a
 * SimpleSupplierConceptMapper. One JAXB context for the mapping package is built when the class
 * loads, and every call shares it while creating its own unmarshaller. The one-argument method
 * loads through this class's own class loader. Any read or parse failure surfaces as a
 * RuntimeException naming the resource.
 */
package com.dortanex.integration.supplier.utilities.conceptmapping.impl;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapperFactory;
import com.dortanex.suppliers.utilities.mapping.ObjectFactory;
import com.dortanex.suppliers.utilities.mapping.SupplierIdentifierMap;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

public class JAXBSupplierConceptMapperFactory extends SupplierConceptMapperFactory {

    private static final JAXBContext jaxbContext;

    static {
        try {
            // If the context cannot be built, class initialisation fails, so the factory is
            // unusable rather than left holding a null context.
            jaxbContext =
                JAXBContext.newInstance("com.dortanex.suppliers.utilities.mapping",
                                        ObjectFactory.class.getClassLoader());
        } catch (JAXBException e) {
            throw new RuntimeException("Failed to initialise JAXB context", e);
        }
    }

    @Override
    public SupplierConceptMapper getSupplierConceptMapper(String xmlResource, ClassLoader loader) {

        // The stream is closed once read; a missing resource gives null, which reaches the
        // unmarshaller.
        try (InputStream in = loader.getResourceAsStream(xmlResource)) {
            if (jaxbContext == null) {
                throw new RuntimeException("JAXBContext failed during startup");
            }

            JAXBElement<SupplierIdentifierMap> doc =
                jaxbContext.createUnmarshaller().unmarshal(new StreamSource(in), SupplierIdentifierMap.class);
            // The root element's value is the whole identifier map, which the mapper keeps by
            // reference.
            SupplierIdentifierMap map = doc.getValue();

            return new SimpleSupplierConceptMapper(map);
        } catch (JAXBException | IOException e) {
            throw new RuntimeException("Failed reading mapping data from: " + xmlResource, e);
        }

    }

    @Override
    public SupplierConceptMapper getSupplierConceptMapper(String xmlResource) {

        return getSupplierConceptMapper(xmlResource, this.getClass().getClassLoader());

    }

}
