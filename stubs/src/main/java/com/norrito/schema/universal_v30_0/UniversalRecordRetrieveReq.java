// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class UniversalRecordRetrieveReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private BillingPointOfSaleInfo billingPointOfSaleInfo;
	private String universalRecordLocatorCode;

	public void setBillingPointOfSaleInfo(BillingPointOfSaleInfo value) {
		this.billingPointOfSaleInfo = value;
	}

	public void setUniversalRecordLocatorCode(String value) {
		this.universalRecordLocatorCode = value;
	}

}
