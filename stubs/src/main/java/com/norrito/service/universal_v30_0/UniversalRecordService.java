// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "UniversalRecordService", targetNamespace = "http://www.norrito.com/service/universal_v30_0")
public class UniversalRecordService extends Service {

	public UniversalRecordService() {
		super(null, new QName("http://www.norrito.com/service/universal_v30_0", "UniversalRecordService"));
	}

	@WebEndpoint(name = "UniversalRecordRetrieveServicePort")
	public UniversalRecordRetrieveServicePortType getUniversalRecordRetrieveServicePort() {
		return getPort(UniversalRecordRetrieveServicePortType.class);
	}

}
