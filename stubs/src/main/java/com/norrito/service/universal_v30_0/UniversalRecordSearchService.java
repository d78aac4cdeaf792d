// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class UniversalRecordSearchService extends Service {

	public UniversalRecordSearchService() {
		super(UniversalRecordSearchService.class.getResource("/wsdl/UniversalRecordSearchService.wsdl"), new QName("http://www.norrito.com/service/universal_v30_0", "UniversalRecordSearchService"));
	}

	/** The caller sets the port's endpoint address. */
	public UniversalRecordSearchServicePortType getUniversalRecordSearchServicePort() {
		QName port = new QName("http://www.norrito.com/service/universal_v30_0", "UniversalRecordSearchServicePort");
		return getPort(port, UniversalRecordSearchServicePortType.class);
	}

}
