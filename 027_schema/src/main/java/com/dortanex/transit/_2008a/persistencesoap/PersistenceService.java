/*
 * JAX-WS client factory: construct it with a WSDL location and service QName, then getSOAP returns
 * a Persistence proxy for the port named SOAP.
 */
package com.dortanex.transit._2008a.persistencesoap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class PersistenceService extends Service {

	public PersistenceService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	public Persistence getSOAP() {
		return super.getPort(new QName("http://dortanex.com/transIT/2008A/persistencesoap", "SOAP"), Persistence.class);
	}
}
