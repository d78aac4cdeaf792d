/*
 * Action for agency 3D2H and this corporate. MessageEnricher finds it through the class name and
 * its implicit public constructor.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

public class _3D2H_www_oldmutual_com implements EnrichmentAction {
    /**
     * Ignores the request and returns a newly constructed UniversalRecordModifyReq on every call.
     */
    public UniversalRecordModifyReq apply(EnrichmentRequest request) throws EnrichmentException {
        return new UniversalRecordModifyReq();
    }
}
