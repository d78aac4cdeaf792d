/*
 * Response body listing PurchaseControlSupplierInfo entries for a company. It has no setter, so
 * callers fill the list that the getter returns.
 */
package com.dortanex.transit._2008a.purchase.control.directory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GetPurchaseControlSuppliersByCompanyResponse {

	private List<PurchaseControlSupplierInfo> purchaseControlSuppliersInfo;

	/**
	 * Creates the list on the first call and returns that same live list afterwards, so callers
	 * never get null and an empty list marshals as no elements.
	 */
	public List<PurchaseControlSupplierInfo> getPurchaseControlSuppliersInfo() {
		if (purchaseControlSuppliersInfo == null) {
			purchaseControlSuppliersInfo = new ArrayList<PurchaseControlSupplierInfo>();
		}
		return purchaseControlSuppliersInfo;
	}

}
