/*
 * Request body for modifying purchase controls, listing ModificationInstruction entries. The list
 * is created lazily on first get and has no setter, so callers add to the returned list.
 */
package com.dortanex.transit._2008a.purchase.control;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ModifyPurchaseControlRequest {

	private List<ModificationInstruction> modificationInstruction;

	public List<ModificationInstruction> getModificationInstruction() {
		if (modificationInstruction == null) {
			modificationInstruction = new ArrayList<ModificationInstruction>();
		}
		return modificationInstruction;
	}

}
