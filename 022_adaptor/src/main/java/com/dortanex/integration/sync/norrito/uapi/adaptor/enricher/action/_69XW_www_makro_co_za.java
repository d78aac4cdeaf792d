/*
 * Configures TourvestGalileoEnricher with two fixed strings for this client; all enrichment
 * behaviour is inherited unchanged.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.TourvestGalileoEnricher;

public class _69XW_www_makro_co_za extends TourvestGalileoEnricher {

    public _69XW_www_makro_co_za() {
        // Among the _69XW classes shown, only this first argument differs.
        super("00014051", "3CA4");
    }
}
