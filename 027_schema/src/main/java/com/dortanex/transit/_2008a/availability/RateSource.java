/*
 * Serializable bean that records where a rate comes from: a rate code, whether the rate is private
 * or published, and its owner as a string.
 */
package com.dortanex.transit._2008a.availability;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class RateSource implements Serializable {

	/**
	 * Kept fixed at 1, so serialized forms stay readable only while the three fields keep their
	 * names and types.
	 */
	private static final long serialVersionUID = 1L;

	private String rateCode;
	private RateType rateType;
	private String rateOwner;

	public String getRateCode() {
		return rateCode;
	}

	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}

	public RateType getRateType() {
		return rateType;
	}

	public void setRateType(RateType rateType) {
		this.rateType = rateType;
	}

	public String getRateOwner() {
		return rateOwner;
	}

	public void setRateOwner(String rateOwner) {
		this.rateOwner = rateOwner;
	}

}
