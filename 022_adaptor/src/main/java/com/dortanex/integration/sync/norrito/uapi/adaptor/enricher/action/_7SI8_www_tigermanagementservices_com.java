/*
 * Configures ClubTravelEnricher with fixed codes and two empty maps; no behaviour is overridden.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tigermanagementservices_com extends ClubTravelEnricher {

    public _7SI8_www_tigermanagementservices_com() {
        // The argument list matches the tigerbrands and tms classes exactly, so all three enrich
        // identically.
        super("TG010001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
