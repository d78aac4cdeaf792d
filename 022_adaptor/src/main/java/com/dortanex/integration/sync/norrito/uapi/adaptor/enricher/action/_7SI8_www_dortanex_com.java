/*
 * Passes fixed codes and two populated maps to ClubTravelEnricher; all enrichment steps are
 * inherited unchanged.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_dortanex_com  extends ClubTravelEnricher{
    public _7SI8_www_dortanex_com() {
        // Same maps as the demo class; only the first code differs (TL010001 versus TL010004), and
        // each map holds exactly the keys prepaid and postpaid.
        super("TL010001", "57", "CORD", new HashMap<String, String>() {{
            put("prepaid", "HTLPP");
            put("postpaid", "HTLBB");
        }}, new HashMap<String, String>() {{
            put("prepaid", "CARPP");
            put("postpaid", "CARBB");
        }});
    }
}
