package com.dortanex.integration.stubs.gds;

import javax.jws.WebService;

import com.norrito.schema.universal_v30_0.PassiveCreateReservationReq;
import com.norrito.schema.universal_v30_0.PassiveCreateReservationRsp;
import com.norrito.service.universal_v30_0.PassiveFaultMessage;
import com.norrito.service.universal_v30_0.PassiveReservationServicePortType;

/**
 * Stand-in for the GDS's passive service, another system's SOAP service: creates a passive reservation, a new
 * universal record with a universal record locator code and a provider locator code (the PNR) holding the
 * passive segments and remarks, or adds them to the record whose locator code the request names (the declared
 * fault for an unknown one), and answers the record (kept in memory, {@link GdsRecords}).
 */
@WebService(targetNamespace = "http://www.norrito.com/service/universal_v30_0", serviceName = "PassiveService",
		portName = "PassiveReservationServicePort",
		endpointInterface = "com.norrito.service.universal_v30_0.PassiveReservationServicePortType")
public class PassiveServer implements PassiveReservationServicePortType {

	@Override
	public PassiveCreateReservationRsp service(PassiveCreateReservationReq request) throws PassiveFaultMessage {
		PassiveCreateReservationRsp response = new PassiveCreateReservationRsp();
		VendorFields.set(response, "universalRecord", GdsRecords.create(request));
		return response;
	}
}
