// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.gdsqueue_v30_0;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceReq;
import com.norrito.schema.gdsqueue_v30_0.GdsQueuePlaceRsp;

@WebService(name = "GdsQueuePlaceServicePortType", targetNamespace = "http://www.norrito.com/service/gdsqueue_v30_0")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface GdsQueuePlaceServicePortType {

	@WebMethod
	@WebResult(name = "GdsQueuePlaceRsp", targetNamespace = "http://www.norrito.com/schema/gdsqueue_v30_0", partName = "result")
	GdsQueuePlaceRsp service(
			@WebParam(name = "GdsQueuePlaceReq", targetNamespace = "http://www.norrito.com/schema/gdsqueue_v30_0", partName = "parameters") GdsQueuePlaceReq parameters)
			throws GdsQueueFaultMessage;

}
