// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.gdsqueue_v30_0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class GdsQueuePlaceReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private BillingPointOfSaleInfo billingPointOfSaleInfo;
	private List<QueueSelector> queueSelector;
	private String targetBranch;
	private String pseudoCityCode;
	private String providerCode;
	private String providerLocatorCode;

	public void setBillingPointOfSaleInfo(BillingPointOfSaleInfo value) {
		this.billingPointOfSaleInfo = value;
	}

	public List<QueueSelector> getQueueSelector() {
		if (queueSelector == null) {
			queueSelector = new ArrayList<QueueSelector>();
		}
		return this.queueSelector;
	}

	public void setTargetBranch(String value) {
		this.targetBranch = value;
	}

	public void setPseudoCityCode(String value) {
		this.pseudoCityCode = value;
	}

	public void setProviderCode(String value) {
		this.providerCode = value;
	}

	public void setProviderLocatorCode(String value) {
		this.providerLocatorCode = value;
	}

}
