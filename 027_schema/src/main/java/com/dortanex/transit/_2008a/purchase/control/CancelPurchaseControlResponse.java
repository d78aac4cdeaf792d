/*
 * Response body for cancellation, holding one CancellationResult per outcome. Since that base is
 * abstract, each element is a concrete subclass such as CancellationConfirmation or
 * CancellationException.
 */
package com.dortanex.transit._2008a.purchase.control;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CancelPurchaseControlResponse {

	private List<CancellationResult> cancellationResult;

	public List<CancellationResult> getCancellationResult() {
		if (cancellationResult == null) {
			cancellationResult = new ArrayList<CancellationResult>();
		}
		return cancellationResult;
	}

}
