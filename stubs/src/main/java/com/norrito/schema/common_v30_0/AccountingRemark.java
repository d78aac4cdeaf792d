// Stand-in for a type of the Norrito Universal API (another vendor's API): only the members this project calls.
package com.norrito.schema.common_v30_0;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType
public class AccountingRemark implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String category;
	private String typeInGds;
	private String remarkData;
	private TypeElementStatus elStat;

	public String getKey() {
		return key;
	}

	public void setCategory(String value) {
		this.category = value;
	}

	public void setTypeInGds(String value) {
		this.typeInGds = value;
	}

	public String getRemarkData() {
		return remarkData;
	}

	public void setRemarkData(String value) {
		this.remarkData = value;
	}

	public TypeElementStatus getElStat() {
		return elStat;
	}

}
