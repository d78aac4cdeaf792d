package com.dortanex.integration.sync.norrito.uapi.adaptor.booking.builder;

import com.norrito.schema.universal_v30_0.PassiveAdd;

/**
 * The result of one passive hotel build: the passive segment to add and the supplier's code it was built with.
 */
public class PassiveHotelRequestBuilderResponse {

	private PassiveAdd passiveAdd;
	/**
	 * Both fields stay null until set. Nothing here checks that hotelCode matches the code inside
	 * passiveAdd.
	 */
	private String hotelCode;

	public PassiveAdd getPassiveAdd() {
		return passiveAdd;
	}

	public void setPassiveAdd(PassiveAdd passiveAdd) {
		this.passiveAdd = passiveAdd;
	}

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}
}
