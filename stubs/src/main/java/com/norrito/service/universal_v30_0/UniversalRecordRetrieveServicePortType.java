// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveReq;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveRsp;

@WebService(name = "UniversalRecordRetrieveServicePortType", targetNamespace = "http://www.norrito.com/service/universal_v30_0")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface UniversalRecordRetrieveServicePortType {

	@WebMethod
	@WebResult(name = "UniversalRecordRetrieveRsp", targetNamespace = "http://www.norrito.com/schema/universal_v30_0", partName = "result")
	UniversalRecordRetrieveRsp service(
			@WebParam(name = "UniversalRecordRetrieveReq", targetNamespace = "http://www.norrito.com/schema/universal_v30_0", partName = "parameters") UniversalRecordRetrieveReq parameters)
			throws UniversalRecordFaultMessage, UniversalRecordArchivedFaultMessage;

}
