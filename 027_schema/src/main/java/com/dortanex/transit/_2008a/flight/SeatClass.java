/*
 * Service class extended with one industry-standard seat class; the field may stay null, which
 * leaves only what the inherited class holds.
 */
package com.dortanex.transit._2008a.flight;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.ServiceClass;

/**
 * The class of a seat, as the industry names it.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SeatClass extends ServiceClass {

	private static final long serialVersionUID = 1L;

	/**
	 * The enum keeps values to the three industry classes, so any other value in the XML cannot be
	 * mapped to this field.
	 */
	private IndustrySeatClass industryClass;

	public IndustrySeatClass getIndustryClass() {
		return industryClass;
	}

	public void setIndustryClass(IndustrySeatClass industryClass) {
		this.industryClass = industryClass;
	}

}
