/*
 * Configures ClubTravelEnricher with fixed codes and two maps keyed prepaid and postpaid,
 * inheriting all behaviour.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_kansaiplascon_co_za extends ClubTravelEnricher{

    public _7SI8_www_kansaiplascon_co_za() {
        // Unlike most _7SI8 classes, the second argument here is 55; the maps match the demo and
        // plasconautomotive classes, built by double-brace initialisation.
        super("KP010001", "55", "CORD", new HashMap<String, String>() {{
            put("prepaid", "HTLPP");
            put("postpaid", "HTLBB");
        }}, new HashMap<String, String>() {{
            put("prepaid", "CARPP");
            put("postpaid", "CARBB");
        }});
    }
}
