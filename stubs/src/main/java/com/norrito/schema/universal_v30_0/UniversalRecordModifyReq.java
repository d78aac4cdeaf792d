// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class UniversalRecordModifyReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private BillingPointOfSaleInfo billingPointOfSaleInfo;
	private RecordIdentifier recordIdentifier;
	private List<UniversalModifyCmd> universalModifyCmd;
	private String targetBranch;
	private String traceId;
	private Boolean returnRecord;
	private BigInteger version;

	public void setBillingPointOfSaleInfo(BillingPointOfSaleInfo value) {
		this.billingPointOfSaleInfo = value;
	}

	public void setRecordIdentifier(RecordIdentifier value) {
		this.recordIdentifier = value;
	}

	public List<UniversalModifyCmd> getUniversalModifyCmd() {
		if (universalModifyCmd == null) {
			universalModifyCmd = new ArrayList<UniversalModifyCmd>();
		}
		return this.universalModifyCmd;
	}

	public void setTargetBranch(String value) {
		this.targetBranch = value;
	}

	public String getTraceId() {
		return traceId;
	}

	public void setTraceId(String value) {
		this.traceId = value;
	}

	public void setReturnRecord(Boolean value) {
		this.returnRecord = value;
	}

	public void setVersion(BigInteger value) {
		this.version = value;
	}

}
