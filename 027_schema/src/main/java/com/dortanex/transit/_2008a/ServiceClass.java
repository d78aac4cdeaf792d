/*
 * A class of service given as the provider's own class string. It is not abstract, so it can
 * appear as itself or as its registered subclass SeatClass.
 */
package com.dortanex.transit._2008a;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.flight.SeatClass;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({SeatClass.class})
public class ServiceClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private String providerSpecificClass;

	public String getProviderSpecificClass() {
		return providerSpecificClass;
	}

	public void setProviderSpecificClass(String providerSpecificClass) {
		this.providerSpecificClass = providerSpecificClass;
	}

}
