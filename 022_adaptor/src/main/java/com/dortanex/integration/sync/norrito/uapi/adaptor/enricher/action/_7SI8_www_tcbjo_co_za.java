/*
 * Supplies fixed codes and two empty maps to ClubTravelEnricher; nothing is overridden.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tcbjo_co_za extends ClubTravelEnricher{
    public _7SI8_www_tcbjo_co_za() {



        // Only the first code distinguishes this class from its empty-map siblings.
        super("TG070001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
