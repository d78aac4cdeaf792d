package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.norrito.schema.universal_v30_0.PassiveAdd;

/**
 * The result of one passive flight build: the passive segment to add and the supplier's code it was built with.
 */
public class PassiveFlightRequestBuilderResponse {

	private PassiveAdd passiveAdd;
	/**
	 * Both fields stay null until set. Nothing here checks that supplierCode matches the code
	 * inside passiveAdd.
	 */
	private String supplierCode;

	public PassiveAdd getPassiveAdd() {
		return passiveAdd;
	}

	public void setPassiveAdd(PassiveAdd passiveAdd) {
		this.passiveAdd = passiveAdd;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
}
