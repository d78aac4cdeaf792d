/*
 * Response body for generation, listing one PurchaseControlResult per outcome in the confirmation
 * field. The list is lazily created and never null.
 */
package com.dortanex.transit._2008a.purchase.control;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GeneratePurchaseControlResponse {

	private List<PurchaseControlResult> confirmation;

	public List<PurchaseControlResult> getConfirmation() {
		if (confirmation == null) {
			confirmation = new ArrayList<PurchaseControlResult>();
		}
		return confirmation;
	}

}
