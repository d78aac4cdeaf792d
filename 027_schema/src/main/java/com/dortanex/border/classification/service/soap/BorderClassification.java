/*
 * Declares the SOAP contract for asking whether travel between two countries crosses a border.
 */
package com.dortanex.border.classification.service.soap;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.dortanex.border.classification.CrossBorderRequest;
import com.dortanex.border.classification.CrossBorderResponse;

/**
 * Whether travel between two places crosses a border.
 */
@WebService(name = "BorderClassification", targetNamespace = "http://dortanex.com/border/classification/service/soap")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface BorderClassification {

	/**
	 * The bare style makes the request bean itself the message body; an undecidable request comes
	 * back as the InsufficientInformation fault.
	 */
	CrossBorderResponse crossBorder(CrossBorderRequest crossBorderRequest) throws InsufficientInformation;
}
