/*
 * Passes two fixed strings to TourvestGalileoEnricher; every enrichment step comes from that
 * superclass.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.TourvestGalileoEnricher;

public class _69XW_www_massmart_co_za extends TourvestGalileoEnricher{

    public _69XW_www_massmart_co_za() {
        // The second argument matches the other _69XW classes shown.
        super("00011676", "3CA4");
    }
}
