/*
 * Implements EnrichmentAction directly and returns a newly constructed modify request, like the
 * _7SI8 nedbank class.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentException;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

public class _G26_www_nedbank_com implements EnrichmentAction {

    @Override
    public UniversalRecordModifyReq apply(EnrichmentRequest enrichedRequest) throws EnrichmentException {
        // enrichedRequest is not read, and the declared EnrichmentException is never thrown; each
        // call yields a separate object from the no-argument constructor.
        return new UniversalRecordModifyReq();
    }
}
