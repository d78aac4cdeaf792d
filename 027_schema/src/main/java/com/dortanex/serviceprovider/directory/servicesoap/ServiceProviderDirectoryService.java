/*
 * JAX-WS client that builds ServiceProviderDirectory proxies from a WSDL location and a service
 * name.
 */
package com.dortanex.serviceprovider.directory.servicesoap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ServiceProviderDirectoryService extends Service {

	public ServiceProviderDirectoryService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	public ServiceProviderDirectory getSOAP() {
		// The port must be named SOAP in that WSDL; if it is missing, getPort throws
		// WebServiceException.
		return super.getPort(new QName("http://booking-hub.example/serviceprovider/directory/servicesoap", "SOAP"), ServiceProviderDirectory.class);
	}
}
