/*
 * JAX-WS client factory for the directory service, built from a WSDL location and a service QName
 * that are passed straight to Service.
 */
package com.dortanex.transit._2008a.purchase.control.directory.servicesoap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class PurchaseControlDirectoryService extends Service {

	public PurchaseControlDirectoryService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	public PurchaseControlDirectory getPurchaseControlDirectorySOAP() {
		// The port QName must match the WSDL port name in the servicesoap namespace, or getPort
		// throws a WebServiceException.
		return super.getPort(new QName("http://dortanex.com/transIT/2008A/purchase/control/directory/servicesoap", "PurchaseControlDirectorySOAP"), PurchaseControlDirectory.class);
	}
}
