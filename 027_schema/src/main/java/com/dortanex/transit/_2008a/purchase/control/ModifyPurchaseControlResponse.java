/*
 * Response body for modification, holding ModificationResult entries that are concrete subclasses
 * of the abstract base. The list is lazily created and never null.
 */
package com.dortanex.transit._2008a.purchase.control;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ModifyPurchaseControlResponse {

	private List<ModificationResult> modificationResult;

	public List<ModificationResult> getModificationResult() {
		if (modificationResult == null) {
			modificationResult = new ArrayList<ModificationResult>();
		}
		return modificationResult;
	}

}
