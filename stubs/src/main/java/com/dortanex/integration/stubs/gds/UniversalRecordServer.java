package com.dortanex.integration.stubs.gds;

import javax.jws.WebService;

import com.norrito.schema.universal_v30_0.NameCriteria;
import com.norrito.schema.universal_v30_0.ProviderReservationInfo;
import com.norrito.schema.universal_v30_0.RecordIdentifier;
import com.norrito.schema.universal_v30_0.TravelerCriteria;
import com.norrito.schema.universal_v30_0.UniversalRecord;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveReq;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchReq;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchResult;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchRsp;
import com.norrito.service.universal_v30_0.UniversalModifyFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordFaultMessage;

/**
 * Stand-in for the GDS's universal record service, another system's SOAP service: retrieves a record by its
 * universal record locator code (the declared fault for an unknown one), finds records by a traveller's name
 * and modifies a record as the request's commands say, on the records that the passive service makes (kept in
 * memory, {@link GdsRecords}).
 */
@WebService(targetNamespace = "http://www.norrito.com/service/universal_v30_0", serviceName = "UniversalRecordService",
		portName = "UniversalRecordServicePort", endpointInterface = "com.dortanex.integration.stubs.gds.UniversalRecordOperations")
public class UniversalRecordServer implements UniversalRecordOperations {

	@Override
	public UniversalRecordRetrieveRsp service(UniversalRecordRetrieveReq request) throws UniversalRecordFaultMessage {
		UniversalRecordRetrieveRsp response = new UniversalRecordRetrieveRsp();
		VendorFields.set(response, "universalRecord",
				GdsRecords.retrieve(VendorFields.<String>get(request, "universalRecordLocatorCode")));
		return response;
	}

	/** Answers the changed record when the request asks for it. */
	@Override
	public UniversalRecordModifyRsp service(UniversalRecordModifyReq request)
			throws UniversalModifyFaultMessage, UniversalRecordFaultMessage {
		RecordIdentifier identifier = VendorFields.get(request, "recordIdentifier");
		UniversalRecord record = GdsRecords.modify(
				identifier != null ? VendorFields.<String>get(identifier, "universalLocatorCode") : null,
				request.getUniversalModifyCmd());
		UniversalRecordModifyRsp response = new UniversalRecordModifyRsp();
		if (Boolean.TRUE.equals(VendorFields.get(request, "returnRecord"))) {
			VendorFields.set(response, "universalRecord", record);
		}
		return response;
	}

	/** Each record found, with its provider locator codes (PNRs) as its products. */
	@Override
	public UniversalRecordSearchRsp service(UniversalRecordSearchReq request) {
		TravelerCriteria traveller = VendorFields.get(request, "travelerCriteria");
		NameCriteria name = traveller != null ? VendorFields.<NameCriteria>get(traveller, "nameCriteria") : null;
		UniversalRecordSearchRsp response = new UniversalRecordSearchRsp();
		for (UniversalRecord record : GdsRecords.search(name != null ? VendorFields.<String>get(name, "firstName") : null,
				name != null ? VendorFields.<String>get(name, "lastName") : null)) {
			UniversalRecordSearchResult result = new UniversalRecordSearchResult();
			VendorFields.set(result, "universalRecordLocatorCode", record.getLocatorCode());
			for (ProviderReservationInfo provider : record.getProviderReservationInfo()) {
				UniversalRecordSearchResult.ProductInfo product = new UniversalRecordSearchResult.ProductInfo();
				VendorFields.set(product, "providerLocatorCode", provider.getLocatorCode());
				result.getProductInfo().add(product);
			}
			response.getUniversalRecordSearchResult().add(result);
		}
		return response;
	}
}
