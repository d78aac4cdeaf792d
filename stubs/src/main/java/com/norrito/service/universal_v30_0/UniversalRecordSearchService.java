// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "UniversalRecordSearchService", targetNamespace = "http://www.norrito.com/service/universal_v30_0")
public class UniversalRecordSearchService extends Service {

	public UniversalRecordSearchService() {
		super(null, new QName("http://www.norrito.com/service/universal_v30_0", "UniversalRecordSearchService"));
	}

	@WebEndpoint(name = "UniversalRecordSearchServicePort")
	public UniversalRecordSearchServicePortType getUniversalRecordSearchServicePort() {
		return getPort(UniversalRecordSearchServicePortType.class);
	}

}
