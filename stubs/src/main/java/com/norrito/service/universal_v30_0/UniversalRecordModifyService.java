// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class UniversalRecordModifyService extends Service {

	public UniversalRecordModifyService() {
		super(UniversalRecordModifyService.class.getResource("/wsdl/UniversalRecordModifyService.wsdl"), new QName("http://www.norrito.com/service/universal_v30_0", "UniversalRecordModifyService"));
	}

	/** The caller sets the port's endpoint address. */
	public UniversalRecordModifyServicePortType getUniversalRecordModifyServicePort() {
		QName port = new QName("http://www.norrito.com/service/universal_v30_0", "UniversalRecordModifyServicePort");
		return getPort(port, UniversalRecordModifyServicePortType.class);
	}

}
