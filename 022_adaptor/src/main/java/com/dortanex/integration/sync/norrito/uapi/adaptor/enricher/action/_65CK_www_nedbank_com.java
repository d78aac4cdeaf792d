/*
 * Handles enrichment requests through one ClubTravelEnricher built once with fixed codes. apply
 * forwards each request to it unchanged, so any EnrichmentException from that enricher reaches the
 * caller.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared.ClubTravelEnricher;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

import java.util.HashMap;

public class _65CK_www_nedbank_com implements EnrichmentAction
{
    @Override
    public UniversalRecordModifyReq apply(final EnrichmentRequest request) throws EnrichmentException
    {
        // No work is done here beyond the delegation, so changing the codes below changes every
        // result of this action.
        return AGENCY_ENRICHER.apply(request);
    }

    /**
     * The positional arguments are three fixed strings and two maps; what each one means is
     * decided inside ClubTravelEnricher.
     */
    private static final ClubTravelEnricher AGENCY_ENRICHER = new ClubTravelEnricher(
            "TL010004",
            "57",
            "CORD",
            new HashMap<String, String>()
            {{
                put("prepaid", "HTLPP");
                put("postpaid", "HTLBB");
            }},
            new HashMap<String, String>()
            {{
                put("prepaid", "CARPP");
                put("postpaid", "CARBB");
            }}
    );
}
