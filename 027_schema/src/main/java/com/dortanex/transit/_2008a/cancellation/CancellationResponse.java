/*
 * Response body holding a list of cancellation results, each a concrete subtype of the abstract
 * result; the getter creates the list on first use.
 */
package com.dortanex.transit._2008a.cancellation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class CancellationResponse {

	private List<CancellationResult> result;

	public List<CancellationResult> getResult() {
		if (result == null) {
			result = new ArrayList<CancellationResult>();
		}
		return result;
	}

}
