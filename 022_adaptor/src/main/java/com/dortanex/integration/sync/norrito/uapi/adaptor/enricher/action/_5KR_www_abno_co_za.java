/*
 * Action for agency 5KR and this corporate. Its constructor only passes three fixed strings and
 * two empty maps to its superclass.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _5KR_www_abno_co_za extends ClubTravelEnricher {
    public _5KR_www_abno_co_za() {
        super("TG020001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
