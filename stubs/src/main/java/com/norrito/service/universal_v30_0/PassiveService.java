// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.service.universal_v30_0;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class PassiveService extends Service {

	public PassiveService() {
		super(PassiveService.class.getResource("/wsdl/PassiveService.wsdl"), new QName("http://www.norrito.com/service/universal_v30_0", "PassiveService"));
	}

	/** The caller sets the port's endpoint address. */
	public PassiveReservationServicePortType getPassiveReservationServicePort() {
		QName port = new QName("http://www.norrito.com/service/universal_v30_0", "PassiveReservationServicePort");
		return getPort(port, PassiveReservationServicePortType.class);
	}

}
