package com.dortanex.transit._2008a.flight;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The class of a seat, as the industry names it.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SeatClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private IndustrySeatClass industryClass;
	private String providerSpecificClass;

	public IndustrySeatClass getIndustryClass() {
		return industryClass;
	}

	public void setIndustryClass(IndustrySeatClass industryClass) {
		this.industryClass = industryClass;
	}

	public String getProviderSpecificClass() {
		return providerSpecificClass;
	}

	public void setProviderSpecificClass(String providerSpecificClass) {
		this.providerSpecificClass = providerSpecificClass;
	}

}
