/*
 * JAXB request bean naming the depots to look up, as a list of URIs, and the one supplier whose
 * codes are wanted. Fields are bound directly, so there is no setter for the list.
 */
package com.dortanex.vehicle.hire.depots;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GetSupplierCodesForVehicleHireDepotsRequest {

	private List<String> vehicleHireDepotUri;
	private String supplierUri;

	public List<String> getVehicleHireDepotUri() {
		// Lazy creation keeps the getter from returning null; callers fill the returned live list
		// in place.
		if (vehicleHireDepotUri == null) {
			vehicleHireDepotUri = new ArrayList<String>();
		}
		return vehicleHireDepotUri;
	}

	public String getSupplierUri() {
		return supplierUri;
	}

	public void setSupplierUri(String supplierUri) {
		this.supplierUri = supplierUri;
	}

}
