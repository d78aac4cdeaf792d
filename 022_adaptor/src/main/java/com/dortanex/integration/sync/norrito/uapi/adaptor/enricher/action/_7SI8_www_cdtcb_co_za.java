/*
 * Configures ClubTravelEnricher with fixed codes and empty maps; behaviour lives entirely in the
 * superclass.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_cdtcb_co_za extends ClubTravelEnricher {

    public _7SI8_www_cdtcb_co_za() {

        // Fresh empty maps are passed each time an instance is built, so instances share no map.
        super("TG030001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
