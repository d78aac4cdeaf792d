package com.dortanex.integration.stubs.gds;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import com.norrito.schema.common_v30_0.ResponseMessage;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceReq;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceRsp;
import com.norrito.schema.gdsqueue_v30_0.QueueSelector;
import com.norrito.service.gdsqueue_v30_0.GdsQueuePlaceServicePortType;

/**
 * Stand-in for the GDS's queue service, another system's SOAP service: places a PNR of the records that the
 * passive service makes on the queues of the request, keeps the placements in memory ({@link GdsRecords}) and
 * answers an Info message; for a PNR that no record holds it places nothing and answers an Error message.
 */
@WebService(targetNamespace = "http://www.norrito.com/service/gdsqueue_v30_0", serviceName = "GdsQueueService",
		portName = "GdsQueuePlaceServicePort", endpointInterface = "com.norrito.service.gdsqueue_v30_0.GdsQueuePlaceServicePortType")
public class GdsQueueServer implements GdsQueuePlaceServicePortType {

	@Override
	public GdsQueuePlaceRsp service(GdsQueuePlaceReq request) {
		String pnr = VendorFields.get(request, "providerLocatorCode");
		List<String> queues = new ArrayList<String>();
		for (QueueSelector selector : request.getQueueSelector()) {
			queues.add(selector.getQueue());
		}
		GdsQueuePlaceRsp response = new GdsQueuePlaceRsp();
		if (GdsRecords.place(pnr, VendorFields.<String>get(request, "pseudoCityCode"), queues)) {
			response.getResponseMessage().add(message("Info", "0", "PNR " + pnr + " placed on queue(s) " + queues));
		} else {
			response.getResponseMessage().add(message("Error", "3002", "No PNR " + pnr));
		}
		return response;
	}

	private static ResponseMessage message(String type, String code, String text) {
		ResponseMessage message = new ResponseMessage();
		VendorFields.set(message, "type", type);
		VendorFields.set(message, "code", code);
		VendorFields.set(message, "value", text);
		return message;
	}
}
