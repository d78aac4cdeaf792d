/*
 * Configures TourvestGalileoEnricher with fixed strings for this client, inheriting all of its
 * enrichment logic.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.TourvestGalileoEnricher;

public class _69XW_www_masscash_co_za extends TourvestGalileoEnricher   {

    public _69XW_www_masscash_co_za() {
        // Only the first argument distinguishes this class from its _69XW siblings.
        super("00013999", "3CA4");
    }
}
