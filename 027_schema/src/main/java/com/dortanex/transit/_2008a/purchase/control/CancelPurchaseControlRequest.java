/*
 * Request body for cancelling purchase controls, as a list of CancellationInstruction entries. The
 * getter creates the list on first use and there is no setter, so callers add instructions to the
 * returned list.
 */
package com.dortanex.transit._2008a.purchase.control;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CancelPurchaseControlRequest {

	private List<CancellationInstruction> cancellationInstruction;

	public List<CancellationInstruction> getCancellationInstruction() {
		if (cancellationInstruction == null) {
			cancellationInstruction = new ArrayList<CancellationInstruction>();
		}
		return cancellationInstruction;
	}

}
