/*
 * Supplies fixed codes and two empty maps to ClubTravelEnricher; the superclass does all
 * enrichment.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_laf_co_za extends ClubTravelEnricher {

    public _7SI8_www_laf_co_za() {

        // Identical to its empty-map siblings except for the first code.
        super("TG090001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
