// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.universal_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class UniversalModifyCmd implements Serializable {

	private static final long serialVersionUID = 1L;

	private UniversalAdd universalAdd;
	private UniversalDelete universalDelete;
	private PassiveAdd passiveAdd;
	private PassiveDelete passiveDelete;
	private String key;

	public UniversalAdd getUniversalAdd() {
		return universalAdd;
	}

	public void setUniversalAdd(UniversalAdd value) {
		this.universalAdd = value;
	}

	public void setUniversalDelete(UniversalDelete value) {
		this.universalDelete = value;
	}

	public PassiveAdd getPassiveAdd() {
		return passiveAdd;
	}

	public void setPassiveAdd(PassiveAdd value) {
		this.passiveAdd = value;
	}

	public void setPassiveDelete(PassiveDelete value) {
		this.passiveDelete = value;
	}

	public void setKey(String value) {
		this.key = value;
	}

}
