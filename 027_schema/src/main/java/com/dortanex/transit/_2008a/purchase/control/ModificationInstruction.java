/*
 * One modification request, pairing the string identifying the existing control (original) with
 * the replacement PurchaseControl. Both fields may be null, and nothing here checks that they are
 * set.
 */
package com.dortanex.transit._2008a.purchase.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ModificationInstruction {

	private String original;
	private PurchaseControl purchaseControl;

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public PurchaseControl getPurchaseControl() {
		return purchaseControl;
	}

	public void setPurchaseControl(PurchaseControl purchaseControl) {
		this.purchaseControl = purchaseControl;
	}

}
