/*
 * Client factory built from a WSDL location and service name; getSOAP returns a VoucherManager
 * proxy for the port named SOAP.
 */
package com.dortanex.voucher.manager;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class VoucherManagerService extends Service {

	public VoucherManagerService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	public VoucherManager getSOAP() {
		return super.getPort(new QName("http://dortanex.com/voucher/manager", "SOAP"), VoucherManager.class);
	}
}
