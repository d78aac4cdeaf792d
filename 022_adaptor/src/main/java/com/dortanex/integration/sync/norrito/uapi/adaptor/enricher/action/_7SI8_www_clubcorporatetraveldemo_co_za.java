/*
 * Configures ClubTravelEnricher with fixed codes plus two populated maps keyed by payment type,
 * inheriting all enrichment logic.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_clubcorporatetraveldemo_co_za extends ClubTravelEnricher {
    public _7SI8_www_clubcorporatetraveldemo_co_za() {
        // Double-brace initialisation makes each map an anonymous HashMap subclass filled during
        // construction; both maps use only the keys prepaid and postpaid, so any other key finds
        // nothing.
        super("TL010004", "57", "CORD", new HashMap<String, String>() {{
            put("prepaid", "HTLPP");
            put("postpaid", "HTLBB");
        }}, new HashMap<String, String>() {{
            put("prepaid", "CARPP");
            put("postpaid", "CARBB");
        }});
    }
}
