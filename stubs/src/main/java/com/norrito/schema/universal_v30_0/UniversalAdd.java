// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.norrito.schema.common_v30_0.AccountingRemark;
import com.norrito.schema.common_v30_0.FormOfPayment;
import com.norrito.schema.common_v30_0.GeneralRemark;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class UniversalAdd implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<AccountingRemark> accountingRemark;
	private List<FormOfPayment> formOfPayment;
	private List<GeneralRemark> generalRemark;

	public List<AccountingRemark> getAccountingRemark() {
		if (accountingRemark == null) {
			accountingRemark = new ArrayList<AccountingRemark>();
		}
		return this.accountingRemark;
	}

	public List<FormOfPayment> getFormOfPayment() {
		if (formOfPayment == null) {
			formOfPayment = new ArrayList<FormOfPayment>();
		}
		return this.formOfPayment;
	}

	public List<GeneralRemark> getGeneralRemark() {
		if (generalRemark == null) {
			generalRemark = new ArrayList<GeneralRemark>();
		}
		return this.generalRemark;
	}

}
