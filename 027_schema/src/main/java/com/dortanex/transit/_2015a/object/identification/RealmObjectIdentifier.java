/*
 * Names an object by three strings: its id, its realm and its type. It defines no equals or
 * hashCode, so two instances holding the same strings count as distinct keys in hash collections.
 */
package com.dortanex.transit._2015a.object.identification;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RealmObjectIdentifier implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String realm;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealm() {
		return realm;
	}

	public void setRealm(String realm) {
		this.realm = realm;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
