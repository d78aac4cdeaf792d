/*
 * Configures ClubTravelEnricher with fixed codes and empty maps; nothing is overridden.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_mfdtcb_co_za extends ClubTravelEnricher{
    public _7SI8_www_mfdtcb_co_za() {

        // The first code is the only argument that differs from the other empty-map classes.
        super("TG100001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
