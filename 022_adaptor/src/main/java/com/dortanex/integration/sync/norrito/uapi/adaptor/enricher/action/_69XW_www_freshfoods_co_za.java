/*
 * Action for agency 69XW and this corporate. It gives its superclass two fixed strings and adds no
 * behaviour.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.TourvestGalileoEnricher;

public class _69XW_www_freshfoods_co_za extends TourvestGalileoEnricher {
    public _69XW_www_freshfoods_co_za() {
        super("00013956","3CA4");
    }
}
