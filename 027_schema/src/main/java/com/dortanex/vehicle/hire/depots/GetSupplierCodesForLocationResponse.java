/*
 * JAXB response bean listing the depot-to-supplier-code pairs found for a location. It has no
 * setter: with field access, JAXB fills the list field directly when unmarshalling.
 */
package com.dortanex.vehicle.hire.depots;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GetSupplierCodesForLocationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<VehicleHireDepotSupplierInfo> vehicleHireDepotSupplierInfo;

	public List<VehicleHireDepotSupplierInfo> getVehicleHireDepotSupplierInfo() {
		// Lazily creating the list means the getter never returns null; callers add entries to the
		// returned live list rather than replacing it.
		if (vehicleHireDepotSupplierInfo == null) {
			vehicleHireDepotSupplierInfo = new ArrayList<VehicleHireDepotSupplierInfo>();
		}
		return vehicleHireDepotSupplierInfo;
	}

}
