// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.common_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class GeneralRemark implements Serializable {

	private static final long serialVersionUID = 1L;

	private String remarkData;
	private String key;
	private String typeInGds;
	private TypeElementStatus elStat;

	public void setRemarkData(String value) {
		this.remarkData = value;
	}

	public String getKey() {
		return key;
	}

	public void setTypeInGds(String value) {
		this.typeInGds = value;
	}

	public TypeElementStatus getElStat() {
		return elStat;
	}

	public void setElStat(TypeElementStatus value) {
		this.elStat = value;
	}

}
