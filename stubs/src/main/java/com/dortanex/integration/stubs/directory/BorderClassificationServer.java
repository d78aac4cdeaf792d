package com.dortanex.integration.stubs.directory;

import javax.jws.WebService;

import com.dortanex.border.classification.CrossBorderRequest;
import com.dortanex.border.classification.CrossBorderResponse;
import com.dortanex.border.classification.service.soap.BorderClassification;
import com.dortanex.border.classification.service.soap.InsufficientInformation;

/**
 * Stand-in for the border classification server, another system's SOAP service: travel crosses a border when
 * its two country codes differ; without both there is not enough information.
 */
@WebService(targetNamespace = "http://dortanex.com/border/classification/service/soap", serviceName = "BorderClassificationService",
		portName = "BorderClassificationSOAP", endpointInterface = "com.dortanex.border.classification.service.soap.BorderClassification")
public class BorderClassificationServer implements BorderClassification {

	@Override
	public CrossBorderResponse crossBorder(CrossBorderRequest request) throws InsufficientInformation {
		if (request.getFromCountryCode() == null || request.getToCountryCode() == null) {
			throw new InsufficientInformation("Both country codes are needed", new com.dortanex.border.classification.InsufficientInformation());
		}
		CrossBorderResponse response = new CrossBorderResponse();
		response.setCrossBorder(!request.getFromCountryCode().equalsIgnoreCase(request.getToCountryCode()));
		return response;
	}
}
