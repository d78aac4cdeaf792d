/*
 * Binds TourvestGalileoEnricher to two fixed strings; no behaviour is added or overridden here.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.TourvestGalileoEnricher;

public class _69XW_www_massbuild_co_za extends TourvestGalileoEnricher  {

    public _69XW_www_massbuild_co_za() {
        // Shares the second argument with the other _69XW classes; only the first differs.
        super("00012049", "3CA4");
    }
}
