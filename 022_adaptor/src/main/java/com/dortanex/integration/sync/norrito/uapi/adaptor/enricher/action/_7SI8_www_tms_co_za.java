/*
 * Supplies fixed codes and empty maps to ClubTravelEnricher, inheriting every enrichment step.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tms_co_za  extends ClubTravelEnricher{
    public _7SI8_www_tms_co_za() {
        // The arguments are the same as in the tigerbrands and tigermanagementservices classes.
        super("TG010001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
