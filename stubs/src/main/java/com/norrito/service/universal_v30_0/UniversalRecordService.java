// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class UniversalRecordService extends Service {

	public UniversalRecordService() {
		super(UniversalRecordService.class.getResource("/wsdl/UniversalRecordService.wsdl"), new QName("http://www.norrito.com/service/universal_v30_0", "UniversalRecordService"));
	}

	/** The caller sets the port's endpoint address. */
	public UniversalRecordRetrieveServicePortType getUniversalRecordRetrieveServicePort() {
		QName port = new QName("http://www.norrito.com/service/universal_v30_0", "UniversalRecordRetrieveServicePort");
		return getPort(port, UniversalRecordRetrieveServicePortType.class);
	}

}
