/*
 * JAX-WS client entry point, built from a WSDL location and service name.
 */
package com.dortanex.border.classification.service.soap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class BorderClassificationService extends Service {

	public BorderClassificationService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	/**
	 * Returns a proxy for the WSDL port of this name; the name must match the WSDL's port.
	 */
	public BorderClassification getBorderClassificationSOAP() {
		return super.getPort(new QName("http://dortanex.com/border/classification/service/soap", "BorderClassificationSOAP"), BorderClassification.class);
	}
}
