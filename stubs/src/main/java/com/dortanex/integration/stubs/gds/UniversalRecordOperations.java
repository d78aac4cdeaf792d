package com.dortanex.integration.stubs.gds;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import com.norrito.schema.universal_v30_0.UniversalRecordModifyReq;
import com.norrito.schema.universal_v30_0.UniversalRecordModifyRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveReq;
import com.norrito.schema.universal_v30_0.UniversalRecordRetrieveRsp;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchReq;
import com.norrito.schema.universal_v30_0.UniversalRecordSearchRsp;
import com.norrito.service.universal_v30_0.AvailabilityFaultMessage;
import com.norrito.service.universal_v30_0.UniversalModifyFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordArchivedFaultMessage;
import com.norrito.service.universal_v30_0.UniversalRecordFaultMessage;

/**
 * Stand-in for the GDS's universal record service, another system's SOAP service: the port type that serves
 * at one address the operations of the vendor's retrieve, modify and search port types, as they declare them;
 * on the wire each is told by its request element. Their operations are all named {@code service}, which one
 * port cannot tell apart, so here each has a name of its own.
 */
@WebService(name = "UniversalRecordService", targetNamespace = "http://www.norrito.com/service/universal_v30_0")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface UniversalRecordOperations {

	@WebMethod(operationName = "retrieve")
	@WebResult(name = "UniversalRecordRetrieveRsp", targetNamespace = "http://www.norrito.com/schema/universal_v30_0", partName = "result")
	UniversalRecordRetrieveRsp service(
			@WebParam(name = "UniversalRecordRetrieveReq", targetNamespace = "http://www.norrito.com/schema/universal_v30_0", partName = "parameters") UniversalRecordRetrieveReq parameters)
			throws UniversalRecordFaultMessage, UniversalRecordArchivedFaultMessage;

	@WebMethod(operationName = "modify")
	@WebResult(name = "UniversalRecordModifyRsp", targetNamespace = "http://www.norrito.com/schema/universal_v30_0", partName = "result")
	UniversalRecordModifyRsp service(
			@WebParam(name = "UniversalRecordModifyReq", targetNamespace = "http://www.norrito.com/schema/universal_v30_0", partName = "parameters") UniversalRecordModifyReq parameters)
			throws UniversalModifyFaultMessage, AvailabilityFaultMessage, UniversalRecordFaultMessage;

	@WebMethod(operationName = "search")
	@WebResult(name = "UniversalRecordSearchRsp", targetNamespace = "http://www.norrito.com/schema/universal_v30_0", partName = "result")
	UniversalRecordSearchRsp service(
			@WebParam(name = "UniversalRecordSearchReq", targetNamespace = "http://www.norrito.com/schema/universal_v30_0", partName = "parameters") UniversalRecordSearchReq parameters)
			throws UniversalRecordFaultMessage;

}
