/*
 * Passes fixed codes and two empty maps to ClubTravelEnricher, adding nothing of its own.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tcbtrjnb_co_za  extends ClubTravelEnricher{
    public _7SI8_www_tcbtrjnb_co_za() {


        // Differs from the tcbtr class only in the first code's final digit.
        super("TG130002", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
