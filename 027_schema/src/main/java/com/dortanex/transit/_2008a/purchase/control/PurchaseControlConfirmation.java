/*
 * Success variant of PurchaseControlResult carrying the activated PurchaseControl.
 * ModificationConfirmation reuses it as its modified value.
 */
package com.dortanex.transit._2008a.purchase.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PurchaseControlConfirmation extends PurchaseControlResult {

	private PurchaseControl activated;

	public PurchaseControl getActivated() {
		return activated;
	}

	public void setActivated(PurchaseControl activated) {
		this.activated = activated;
	}

}
