// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.common_v30_0.ActionStatus;
import com.norrito.schema.common_v30_0.BillingPointOfSaleInfo;
import com.norrito.schema.common_v30_0.BookingTraveler;
import com.norrito.schema.common_v30_0.ContinuityCheckOverride;
import com.norrito.schema.common_v30_0.GeneralRemark;
import com.norrito.schema.passive_v30_0.PassiveRemark;
import com.norrito.schema.passive_v30_0.PassiveSegment;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class PassiveCreateReservationReq implements Serializable {

	private static final long serialVersionUID = 1L;

	private BillingPointOfSaleInfo billingPointOfSaleInfo;
	private List<BookingTraveler> bookingTraveler;
	private List<AccountingRemark> accountingRemark;
	private List<GeneralRemark> generalRemark;
	private ActionStatus actionStatus;
	private ContinuityCheckOverride continuityCheckOverride;
	private List<PassiveSegment> passiveSegment;
	private List<PassiveRemark> passiveRemark;
	private String targetBranch;
	private String ruleName;
	private String universalRecordLocatorCode;
	private String providerCode;
	private String providerLocatorCode;
	private BigInteger version;

	public void setBillingPointOfSaleInfo(BillingPointOfSaleInfo value) {
		this.billingPointOfSaleInfo = value;
	}

	public List<BookingTraveler> getBookingTraveler() {
		if (bookingTraveler == null) {
			bookingTraveler = new ArrayList<BookingTraveler>();
		}
		return this.bookingTraveler;
	}

	public List<AccountingRemark> getAccountingRemark() {
		if (accountingRemark == null) {
			accountingRemark = new ArrayList<AccountingRemark>();
		}
		return this.accountingRemark;
	}

	public List<GeneralRemark> getGeneralRemark() {
		if (generalRemark == null) {
			generalRemark = new ArrayList<GeneralRemark>();
		}
		return this.generalRemark;
	}

	public void setActionStatus(ActionStatus value) {
		this.actionStatus = value;
	}

	public void setContinuityCheckOverride(ContinuityCheckOverride value) {
		this.continuityCheckOverride = value;
	}

	public List<PassiveSegment> getPassiveSegment() {
		if (passiveSegment == null) {
			passiveSegment = new ArrayList<PassiveSegment>();
		}
		return this.passiveSegment;
	}

	public List<PassiveRemark> getPassiveRemark() {
		if (passiveRemark == null) {
			passiveRemark = new ArrayList<PassiveRemark>();
		}
		return this.passiveRemark;
	}

	public void setTargetBranch(String value) {
		this.targetBranch = value;
	}

	public void setRuleName(String value) {
		this.ruleName = value;
	}

	public void setUniversalRecordLocatorCode(String value) {
		this.universalRecordLocatorCode = value;
	}

	public void setProviderCode(String value) {
		this.providerCode = value;
	}

	public void setProviderLocatorCode(String value) {
		this.providerLocatorCode = value;
	}

	public void setVersion(BigInteger value) {
		this.version = value;
	}

}
