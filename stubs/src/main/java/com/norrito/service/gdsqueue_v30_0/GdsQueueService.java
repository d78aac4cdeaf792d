// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.gdsqueue_v30_0;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "GdsQueueService", targetNamespace = "http://www.norrito.com/service/gdsqueue_v30_0")
public class GdsQueueService extends Service {

	public GdsQueueService() {
		super(null, new QName("http://www.norrito.com/service/gdsqueue_v30_0", "GdsQueueService"));
	}

	@WebEndpoint(name = "GdsQueuePlaceServicePort")
	public GdsQueuePlaceServicePortType getGdsQueuePlaceServicePort() {
		return getPort(GdsQueuePlaceServicePortType.class);
	}

}
