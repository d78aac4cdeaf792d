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
import com.norrito.schema.common_v30_0.FormOfPayment;
import com.norrito.schema.common_v30_0.GeneralRemark;
import com.norrito.schema.passive_v30_0.PassiveReservation;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class UniversalRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ProviderReservationInfo> providerReservationInfo;
	private List<PassiveReservation> passiveReservation;
	private List<AccountingRemark> accountingRemark;
	private List<GeneralRemark> generalRemark;
	private List<FormOfPayment> formOfPayment;
	private String locatorCode;
	private BigInteger version;

	public List<ProviderReservationInfo> getProviderReservationInfo() {
		if (providerReservationInfo == null) {
			providerReservationInfo = new ArrayList<ProviderReservationInfo>();
		}
		return this.providerReservationInfo;
	}

	public List<PassiveReservation> getPassiveReservation() {
		if (passiveReservation == null) {
			passiveReservation = new ArrayList<PassiveReservation>();
		}
		return this.passiveReservation;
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

	public List<FormOfPayment> getFormOfPayment() {
		if (formOfPayment == null) {
			formOfPayment = new ArrayList<FormOfPayment>();
		}
		return this.formOfPayment;
	}

	public String getLocatorCode() {
		return locatorCode;
	}

	public BigInteger getVersion() {
		return version;
	}

}
