/*
 * JAXB response bean holding one VehicleHireDepotSupplierInfo per depot answered.
 */
package com.dortanex.vehicle.hire.depots;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GetSupplierCodesForVehicleHireDepotsResponse {

	private List<VehicleHireDepotSupplierInfo> vehicleHireDepotSupplierInfo;

	public List<VehicleHireDepotSupplierInfo> getVehicleHireDepotSupplierInfo() {
		// Created on first access so the getter never returns null; entries are added to the
		// returned live list, since there is no setter.
		if (vehicleHireDepotSupplierInfo == null) {
			vehicleHireDepotSupplierInfo = new ArrayList<VehicleHireDepotSupplierInfo>();
		}
		return vehicleHireDepotSupplierInfo;
	}

}
