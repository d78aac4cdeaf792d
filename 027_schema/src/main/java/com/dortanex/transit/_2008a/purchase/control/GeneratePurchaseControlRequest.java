/*
 * Request body for generating purchase controls, listing PurchaseControlInstruction entries. The
 * list is created on first access and has no setter, so it is never null and callers fill it in
 * place.
 */
package com.dortanex.transit._2008a.purchase.control;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GeneratePurchaseControlRequest {

	private List<PurchaseControlInstruction> purchaseControlInstruction;

	public List<PurchaseControlInstruction> getPurchaseControlInstruction() {
		if (purchaseControlInstruction == null) {
			purchaseControlInstruction = new ArrayList<PurchaseControlInstruction>();
		}
		return purchaseControlInstruction;
	}

}
