/*
 * Client factory built from a WSDL location and service name; it returns VehicleHireDepots proxies
 * for the VehicleHireDepotsSOAP port, whose QName must match the WSDL.
 */
package com.dortanex.vehicle.hire.depots.service.soap;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class VehicleHireDepotsService extends Service {

	public VehicleHireDepotsService(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	public VehicleHireDepots getVehicleHireDepotsSOAP() {
		return super.getPort(new QName("http://dortanex.com/vehicle/hire/depots/service/soap", "VehicleHireDepotsSOAP"), VehicleHireDepots.class);
	}
}
