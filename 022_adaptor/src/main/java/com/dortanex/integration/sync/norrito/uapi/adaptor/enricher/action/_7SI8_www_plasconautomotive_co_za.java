/*
 * Configures ClubTravelEnricher with fixed codes and two maps keyed prepaid and postpaid; all
 * enrichment logic is inherited.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_plasconautomotive_co_za extends ClubTravelEnricher{

    public _7SI8_www_plasconautomotive_co_za() {


        // Shares 55 with the kansaiplascon class but uses first code KP010003 instead of KP010001;
        // the maps are filled by double-brace initialisation.
        super("KP010003", "55", "CORD", new HashMap<String, String>() {{
            put("prepaid", "HTLPP");
            put("postpaid", "HTLBB");
        }}, new HashMap<String, String>() {{
            put("prepaid", "CARPP");
            put("postpaid", "CARBB");
        }});
    }
}
