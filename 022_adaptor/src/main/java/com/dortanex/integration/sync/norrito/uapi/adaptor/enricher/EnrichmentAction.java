/*
 * A single step that turns an EnrichmentRequest into a UniversalRecordModifyReq, or fails with
 * EnrichmentException.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher;

import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

public interface EnrichmentAction {
    public UniversalRecordModifyReq apply(EnrichmentRequest request)
            throws EnrichmentException;
}
