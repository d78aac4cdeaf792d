/*
 * JAX-WS client entry point built from a given WSDL location and service name; it adds no typed
 * port getter, so ports come only from what Service itself offers.
 */
package com.dortanex.transit._2015a.object.identification.service.soap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class IdentifierMappingService extends Service {

	public IdentifierMappingService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}
}
