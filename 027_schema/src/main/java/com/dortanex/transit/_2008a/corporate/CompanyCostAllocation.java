/*
 * Cost allocation that names the company component responsible for payment; the field is null
 * until it is set, and nothing here requires it.
 */
package com.dortanex.transit._2008a.corporate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CompanyCostAllocation extends CostAllocation {

	private CompanyComponentInfo paymentResponsibility;

	public CompanyComponentInfo getPaymentResponsibility() {
		return paymentResponsibility;
	}

	public void setPaymentResponsibility(CompanyComponentInfo paymentResponsibility) {
		this.paymentResponsibility = paymentResponsibility;
	}

}
