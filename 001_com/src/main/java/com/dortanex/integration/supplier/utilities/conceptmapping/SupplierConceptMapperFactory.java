/*
 * Abstract factory for supplier concept mappers read from an XML resource, with or without an
 * explicit class loader; getInstance returns a new JAXBSupplierConceptMapperFactory on each call.
 */
package com.dortanex.integration.supplier.utilities.conceptmapping;

import com.dortanex.integration.supplier.utilities.conceptmapping.impl.JAXBSupplierConceptMapperFactory;

/**
 * Deprecated.
 */
@Deprecated
public abstract class SupplierConceptMapperFactory {

    public abstract SupplierConceptMapper getSupplierConceptMapper(String xmlResource);

    public abstract SupplierConceptMapper getSupplierConceptMapper(String xmlResource, ClassLoader loader);

    public static SupplierConceptMapperFactory getInstance() {

        return new JAXBSupplierConceptMapperFactory();
    }

}
