/*
 * Configures ClubTravelEnricher with fixed codes and empty maps; the superclass does all the work.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tcbtr_co_za  extends ClubTravelEnricher{
    public _7SI8_www_tcbtr_co_za() {



        // Shares the TG13 prefix with tcbtrjnb and differs only in the final digit.
        super("TG130001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
