package com.dortanex.integration.supplier.utilities.conceptmapping;

import java.util.Collection;

/**
 * Maps identifier tuples between the supplier domain and the Dortanex domain.
 */
@Deprecated
public interface SupplierConceptMapper {

    public Collection<String> mapToDortanexDomain(String... supplierIdentifier);

    public Collection<String> mapToSupplierDomain(String... dortanexIdentifier);

    public String getSupplierIdentifier();
}
