/*
 * Configures ClubTravelEnricher with fixed codes and empty maps, inheriting all enrichment logic.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tcbkf_co_za  extends ClubTravelEnricher{
    public _7SI8_www_tcbkf_co_za() {



        // The first code is the only argument that differs from the other empty-map classes.
        super("TG080001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
