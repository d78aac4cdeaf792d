/*
 * Configures ClubTravelEnricher with fixed codes and two empty maps, adding no behaviour of its
 * own.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_efdtcb_co_za extends ClubTravelEnricher{

    public _7SI8_www_efdtcb_co_za() {
        // Only the first code separates this class from its empty-map siblings.
        super("TG050001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
