/*
 * Passes fixed codes and two empty maps to ClubTravelEnricher; behaviour lives in the superclass.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tcbtmct_co_za  extends ClubTravelEnricher{
    public _7SI8_www_tcbtmct_co_za() {



        // Shares the TG11 prefix with the tcbtmg and tcbtmkzn classes, differing only in the final
        // digits.
        super("TG110001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
