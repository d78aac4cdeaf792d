/*
 * Action for agency 3PZ6 and this corporate. It passes one fixed string and true to its
 * superclass.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.TWFEnricher;

public class _3PZ6_www_saica_co_za extends TWFEnricher {
    public _3PZ6_www_saica_co_za() {
        super ("D06168", true);
    }
}
