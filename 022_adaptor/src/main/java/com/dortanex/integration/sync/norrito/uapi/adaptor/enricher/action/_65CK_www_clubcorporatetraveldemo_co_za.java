/*
 * Action for agency 65CK and this corporate. Its superclass arguments match those of the 5KR
 * action for the same corporate.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _65CK_www_clubcorporatetraveldemo_co_za extends ClubTravelEnricher {
    public _65CK_www_clubcorporatetraveldemo_co_za() {
        // Double-brace initialization makes each map an anonymous HashMap subclass, filled with
        // one "prepaid" and one "postpaid" entry.
        super("TL010004", "57", "CORD", new HashMap<String, String>(){{
            put("prepaid", "HTLPP");
            put("postpaid", "HTLBB");
        }}, new HashMap<String, String>(){{
            put("prepaid", "CARPP");
            put("postpaid", "CARBB");
        }});
    }
}
