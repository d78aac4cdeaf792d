// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.gdsqueue_v30_0;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class GdsQueueService extends Service {

	public GdsQueueService() {
		super(GdsQueueService.class.getResource("/wsdl/GdsQueueService.wsdl"), new QName("http://www.norrito.com/service/gdsqueue_v30_0", "GdsQueueService"));
	}

	/** The caller sets the port's endpoint address. */
	public GdsQueuePlaceServicePortType getGdsQueuePlaceServicePort() {
		QName port = new QName("http://www.norrito.com/service/gdsqueue_v30_0", "GdsQueuePlaceServicePort");
		return getPort(port, GdsQueuePlaceServicePortType.class);
	}

}
