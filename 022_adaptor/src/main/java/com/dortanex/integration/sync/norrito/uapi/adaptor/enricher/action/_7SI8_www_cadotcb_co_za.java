/*
 * Supplies fixed codes and two empty maps to ClubTravelEnricher; nothing is overridden.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_cadotcb_co_za extends ClubTravelEnricher{

    public _7SI8_www_cadotcb_co_za() {
        // The last three arguments are identical to most _7SI8 siblings; only the first code
        // differs.
        super("TG040001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
