/*
 * Configures ClubTravelEnricher with three fixed strings and two empty maps; all enrichment logic
 * is inherited.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_abno_co_za extends ClubTravelEnricher{
    public _7SI8_www_abno_co_za() {
            // Both maps start empty, so they hold no prepaid or postpaid keys.
            super("TG020001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
        }
}
