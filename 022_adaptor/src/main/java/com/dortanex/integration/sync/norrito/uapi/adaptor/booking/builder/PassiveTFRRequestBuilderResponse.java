package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.norrito.schema.universal_v30_0.PassiveAdd;

/**
 * The result of one passive transfer build: the passive segment to add and the supplier's code it was built with.
 */
public class PassiveTFRRequestBuilderResponse {

	private PassiveAdd passiveAdd;
	/**
	 * Both fields stay null until set. Nothing here checks that vendorCode matches the code inside
	 * passiveAdd.
	 */
	private String vendorCode;

	public PassiveAdd getPassiveAdd() {
		return passiveAdd;
	}

	public void setPassiveAdd(PassiveAdd passiveAdd) {
		this.passiveAdd = passiveAdd;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
}
