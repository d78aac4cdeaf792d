/*
 * Carries a list of realm object identifiers to be linked together. The getter creates the list on
 * first call, so it is never null, and callers add identifiers through it.
 */
package com.dortanex.transit._2015a.object.identification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class AssociateIdentifiersRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<RealmObjectIdentifier> id;

	public List<RealmObjectIdentifier> getId() {
		if (id == null) {
			id = new ArrayList<RealmObjectIdentifier>();
		}
		return id;
	}

}
