/*
 * Names an accommodation and a supplier, both as strings, for looking up that supplier's
 * identifier for the accommodation.
 */
package com.dortanex.transit._2008a.suppliers.accommodation.manager.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RetrieveSupplierAcommodationIdentifierRequest {

	/**
	 * Held exactly as given, since this class neither trims nor validates either string.
	 */
	private String accommodation;
	private String supplier;

	public String getAccommodation() {
		return accommodation;
	}

	public void setAccommodation(String accommodation) {
		this.accommodation = accommodation;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

}
