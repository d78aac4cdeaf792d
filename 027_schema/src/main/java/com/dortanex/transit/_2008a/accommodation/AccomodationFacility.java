/*
 * One facility of an accommodation, identified only by the supplier's code, a free string; Room
 * extends it with a name.
 */
package com.dortanex.transit._2008a.accommodation;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class AccomodationFacility implements Serializable {

	private static final long serialVersionUID = 1L;

	private String supplierCode;

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

}
