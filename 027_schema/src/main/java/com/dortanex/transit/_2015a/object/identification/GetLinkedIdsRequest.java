/*
 * Asks for the identifiers linked to one realm object identifier, with a separate realm string
 * held beside it. Both stay null until set.
 */
package com.dortanex.transit._2015a.object.identification;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class GetLinkedIdsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private RealmObjectIdentifier id;
	private String realm;

	public RealmObjectIdentifier getId() {
		return id;
	}

	public void setId(RealmObjectIdentifier id) {
		this.id = id;
	}

	public String getRealm() {
		return realm;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

}
