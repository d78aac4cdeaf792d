/*
 * Request body for the persistCancellation operation, holding one cancellation-package
 * CancellationResult. That type is spelled out in full and is a different class from the
 * CancellationResult in the purchase control package.
 */
package com.dortanex.transit._2008a.persistence;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class PersistCancellationRequest {

	private com.dortanex.transit._2008a.cancellation.CancellationResult cancelResult;

	public com.dortanex.transit._2008a.cancellation.CancellationResult getCancelResult() {
		return cancelResult;
	}

	public void setCancelResult(com.dortanex.transit._2008a.cancellation.CancellationResult cancelResult) {
		this.cancelResult = cancelResult;
	}

}
