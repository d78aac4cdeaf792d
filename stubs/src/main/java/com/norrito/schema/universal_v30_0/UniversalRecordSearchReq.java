// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;
import com.norrito.schema.common_v30_0.TypeRecordStatus;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class UniversalRecordSearchReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private BillingPointOfSaleInfo billingPointOfSaleInfo;
	private TravelerCriteria travelerCriteria;
	private UniversalRecordSearchModifiers universalRecordSearchModifiers;
	private String traceId;
	private String targetBranch;
	private XMLGregorianCalendar actionDate;
	private TypeRecordStatus recordStatus;
	private String providerCode;
	private Boolean retrieveProviderReservationDetails;

	public void setBillingPointOfSaleInfo(BillingPointOfSaleInfo value) {
		this.billingPointOfSaleInfo = value;
	}

	public void setTravelerCriteria(TravelerCriteria value) {
		this.travelerCriteria = value;
	}

	public void setUniversalRecordSearchModifiers(UniversalRecordSearchModifiers value) {
		this.universalRecordSearchModifiers = value;
	}

	public void setTraceId(String value) {
		this.traceId = value;
	}

	public void setTargetBranch(String value) {
		this.targetBranch = value;
	}

	public void setActionDate(XMLGregorianCalendar value) {
		this.actionDate = value;
	}

	public void setRecordStatus(TypeRecordStatus value) {
		this.recordStatus = value;
	}

	public void setProviderCode(String value) {
		this.providerCode = value;
	}

	public void setRetrieveProviderReservationDetails(Boolean value) {
		this.retrieveProviderReservationDetails = value;
	}

}
