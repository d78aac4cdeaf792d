/*
 * Response body for retrievePurchaseControlConfirmationWithUri that carries one
 * PurchaseControlConfirmation from the control package.
 */
package com.dortanex.transit._2008a.purchase.control.directory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.purchase.control.PurchaseControlConfirmation;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RetrievePurchaseControlConfirmationWithUriResponse {

	/**
	 * Typed as the concrete confirmation, not the abstract PurchaseControlResult, so no xsi:type
	 * is needed for this element.
	 */
	private PurchaseControlConfirmation purchaseControlConfirmation;

	public PurchaseControlConfirmation getPurchaseControlConfirmation() {
		return purchaseControlConfirmation;
	}

	public void setPurchaseControlConfirmation(PurchaseControlConfirmation purchaseControlConfirmation) {
		this.purchaseControlConfirmation = purchaseControlConfirmation;
	}

}
