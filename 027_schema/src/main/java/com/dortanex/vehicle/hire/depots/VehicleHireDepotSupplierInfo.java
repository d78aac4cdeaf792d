/*
 * One answer entry: a depot URI paired with the code the supplier uses for it, the element type of
 * both supplier-code responses. Field access makes these two fields the XML content; neither is
 * checked, so either may be null.
 */
package com.dortanex.vehicle.hire.depots;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class VehicleHireDepotSupplierInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String vehicleHireDepotUri;
	private String supplierCode;

	public String getVehicleHireDepotUri() {
		return vehicleHireDepotUri;
	}

	public void setVehicleHireDepotUri(String vehicleHireDepotUri) {
		this.vehicleHireDepotUri = vehicleHireDepotUri;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

}
