/*
 * Lists hotels as plain strings. The getter creates the list on first call, and callers fill it
 * through the returned reference, as there is no setter.
 */
package com.dortanex.transit._2008a.suppliers.accommodation.manager.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RetrieveHotelBySupplierAndRegionResponse {

	private List<String> hotel;

	public List<String> getHotel() {
		if (hotel == null) {
			hotel = new ArrayList<String>();
		}
		return hotel;
	}

}
