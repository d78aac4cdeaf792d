/*
 * Names a supplier and a region for listing that supplier's hotels in that region. Both are plain
 * strings stored as given, and either is null if never set.
 */
package com.dortanex.transit._2008a.suppliers.accommodation.manager.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RetrieveHotelBySupplierAndRegionRequest {

	private String supplier;
	private String region;

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

}
