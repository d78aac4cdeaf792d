/*
 * Handles an enrichment request by printing a marker line and passing the request unchanged to one
 * shared ExampleAgencyEnricher, whose result it returns.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ExampleAgencyEnricher;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

public class _0Agency_Corporate implements EnrichmentAction
{
    @Override
    public UniversalRecordModifyReq apply(final EnrichmentRequest request)
    {
        System.out.println("Example_Corporate has been Summoned!");
        return AGENCY_ENRICHER.apply(request);
    }

    /**
     * Static final, so one enricher is built when this class initialises, and every call of every
     * instance reuses it.
     */
    private static final ExampleAgencyEnricher AGENCY_ENRICHER = new ExampleAgencyEnricher();
}
