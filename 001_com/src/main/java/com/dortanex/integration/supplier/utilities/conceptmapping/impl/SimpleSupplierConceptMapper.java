/*
 * Answers identifier lookups in both directions from one unmarshalled SupplierIdentifierMap, held
 * by reference. Each lookup scans the mappings in order and returns a fresh ArrayList holding the
 * opposite side of the first mapping whose identifiers match as a set, so callers may change the
 * result. A null or empty query gives an empty list, while a non-empty query with no match gives
 * null.
 */
package com.dortanex.integration.supplier.utilities.conceptmapping.impl;

import com.dortanex.integration.supplier.utilities.conceptmapping.SupplierConceptMapper;
import com.dortanex.suppliers.utilities.mapping.IdentifierMapping;
import com.dortanex.suppliers.utilities.mapping.SupplierIdentifierMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class SimpleSupplierConceptMapper implements SupplierConceptMapper {

    public SimpleSupplierConceptMapper(SupplierIdentifierMap map) {

        this.map = map;

    }

    @Override
    public String getSupplierIdentifier() {

        return map.getSupplier();
    }

    @Override
    public Collection<String> mapToSupplierDomain(String... dortanexIdentifier) {

        if ((dortanexIdentifier == null) || (dortanexIdentifier.length == 0)) {
            return Collections.emptyList();
        }

        // Example: with a mapping of transit {X,Y} to supplier {s1}, the query ("Y","X") matches
        // in either order and returns [s1], while ("X") fails the size test.
        for (IdentifierMapping mapping : map.getMapping()) {
            if (containsSameValues(mapping.getTransitIdentifier(), dortanexIdentifier)) {
                Collection<String> results = new ArrayList<String>();
                results.addAll(mapping.getSupplierIdentifier());
                return results;
            }
        }

        return null;

    }

    @Override
    public Collection<String> mapToDortanexDomain(String... supplierIdentifier) {

        if ((supplierIdentifier == null) || (supplierIdentifier.length == 0)) {
            return Collections.emptyList();
        }

        for (IdentifierMapping mapping : map.getMapping()) {
            if (containsSameValues(mapping.getSupplierIdentifier(), supplierIdentifier)) {
                Collection<String> results = new ArrayList<String>();
                results.addAll(mapping.getTransitIdentifier());
                return results;
            }
        }

        return null;

    }

    /**
     * Order-insensitive match that needs equal size, every identifier present and every entry
     * given, so entries {a,b} do not match identifiers (a,a).
     */
    private boolean containsSameValues(Collection<String> entries, String... identifiers) {

        if (entries.size() == identifiers.length && Arrays.asList(identifiers).containsAll(entries)) {
            // The reverse direction: each given identifier must appear among the entries.
            for (String identifier : identifiers) {
                if (!entries.contains(identifier)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private SupplierIdentifierMap map;
}
