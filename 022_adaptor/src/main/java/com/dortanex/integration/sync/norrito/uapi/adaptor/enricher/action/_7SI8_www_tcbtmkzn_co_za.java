/*
 * Supplies fixed codes and two empty maps to ClubTravelEnricher, inheriting all enrichment steps.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tcbtmkzn_co_za  extends ClubTravelEnricher{
    public _7SI8_www_tcbtmkzn_co_za() {


        // Only the first code separates this class from the other TG11 classes.
        super("TG110002", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
