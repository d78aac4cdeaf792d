/*
 * Reply to getAvailableSuppliers: a list of SupplierInfo entries, created empty on the first
 * getter call and returned live, so entries are added to it directly.
 */
package com.dortanex.transit._2008a.booking;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.suppliers.SupplierInfo;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GetAvailableSuppliersResponse {

	private List<SupplierInfo> supplierInfo;

	public List<SupplierInfo> getSupplierInfo() {
		if (supplierInfo == null) {
			supplierInfo = new ArrayList<SupplierInfo>();
		}
		return supplierInfo;
	}

}
