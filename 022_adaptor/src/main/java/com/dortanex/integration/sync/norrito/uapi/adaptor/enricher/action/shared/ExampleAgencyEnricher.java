/*
 * Builds a minimal modify request. apply creates a new UniversalRecordModifyReq targeting branch
 * "TEST", prints the agency, the corporate and the runtime class of the first confirmed service,
 * and returns that request with nothing else set.
 */
package com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.action.shared;

import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentAction;
import com.dortanex.integration.sync.norrito.uapi.adaptor.enricher.EnrichmentRequest;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;

public class ExampleAgencyEnricher implements EnrichmentAction
{
	/**
	 * Prints once per instance, so a static holder such as _0Agency_Corporate prints it only once.
	 */
	public ExampleAgencyEnricher()
    {
        System.out.println("ExampleAgencyEnricher has been Summoned!");
    }

    @Override
    public UniversalRecordModifyReq apply(final EnrichmentRequest request)
	{
		UniversalRecordModifyReq universalRecordModifyReq = new UniversalRecordModifyReq();
        universalRecordModifyReq.setTargetBranch("TEST");

        // The chained getters need every link to be non-null and a non-empty service list;
        // otherwise an exception is thrown before anything is returned.
        System.out.println(
                "  -> I am adding accounting remarks for Agency: " + request.getAgency() + " and "
                        + "for Corporate " + request.getCorporate() + " for service of type "
                        + request.getBookingRequest().getBookingConfirmedWithSupplier()
                            .getBookingConfirmation().getService().get(0).getClass()
        );

        return universalRecordModifyReq;	
	}
}
