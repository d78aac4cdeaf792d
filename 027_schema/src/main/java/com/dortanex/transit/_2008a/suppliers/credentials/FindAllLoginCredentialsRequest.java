/*
 * Asks for login credentials, narrowed by corporate and supplier information given as free
 * strings. It is Serializable with a fixed version id, so Java serialization stays compatible
 * while the fields stay the same.
 */
package com.dortanex.transit._2008a.suppliers.credentials;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class FindAllLoginCredentialsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String corporateInfo;
	private String supplierInfo;

	public String getCorporateInfo() {
		return corporateInfo;
	}

	public void setCorporateInfo(String corporateInfo) {
		this.corporateInfo = corporateInfo;
	}

	public String getSupplierInfo() {
		return supplierInfo;
	}

	public void setSupplierInfo(String supplierInfo) {
		this.supplierInfo = supplierInfo;
	}

}
