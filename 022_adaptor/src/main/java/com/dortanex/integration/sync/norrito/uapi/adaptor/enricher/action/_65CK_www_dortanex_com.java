/*
 * Action for agency 65CK and this corporate. Its superclass arguments match those of the 5KR
 * action for the same corporate.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _65CK_www_dortanex_com extends ClubTravelEnricher {
    public _65CK_www_dortanex_com() {
        // Each double-brace map is an anonymous HashMap subclass, given one "prepaid" and one
        // "postpaid" entry.
        super("TL010001", "57", "CORD", new HashMap<String, String>(){{
            put("prepaid", "HTLPP");
            put("postpaid", "HTLBB");
        }}, new HashMap<String, String>(){{
            put("prepaid", "CARPP");
            put("postpaid", "CARBB");
        }});
    }
}
