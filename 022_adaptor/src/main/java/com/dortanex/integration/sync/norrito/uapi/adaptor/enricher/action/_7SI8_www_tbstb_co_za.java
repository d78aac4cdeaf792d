/*
 * Configures ClubTravelEnricher with fixed codes and empty maps; the superclass performs all
 * enrichment.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tbstb_co_za extends ClubTravelEnricher{
    public _7SI8_www_tbstb_co_za() {


        // The arguments match the other empty-map classes except for the first code.
        super("TG120001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
