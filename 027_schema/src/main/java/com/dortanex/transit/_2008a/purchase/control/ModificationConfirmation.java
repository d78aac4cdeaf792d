/*
 * Success variant of ModificationResult. Its modified field is a PurchaseControlConfirmation,
 * whose activated field holds the resulting PurchaseControl.
 */
package com.dortanex.transit._2008a.purchase.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ModificationConfirmation extends ModificationResult {

	private PurchaseControlConfirmation modified;

	public PurchaseControlConfirmation getModified() {
		return modified;
	}

	public void setModified(PurchaseControlConfirmation modified) {
		this.modified = modified;
	}

}
