/*
 * Configures ClubTravelEnricher with fixed codes and empty maps; all behaviour is inherited.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;

import java.util.HashMap;

public class _7SI8_www_tigerbrands_co_za extends ClubTravelEnricher{
    public _7SI8_www_tigerbrands_co_za() {

        // These arguments are identical to those of the tigermanagementservices and tms classes.
        super("TG010001", "57", "CORD", new HashMap<String, String>(), new HashMap<String, String>());
    }
}
