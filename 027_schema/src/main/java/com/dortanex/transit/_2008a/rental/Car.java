/*
 * Vehicle subtype that adds a ServiceClass; JAXB binds the inherited and added fields directly.
 */
package com.dortanex.transit._2008a.rental;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.ServiceClass;
import com.dortanex.transit._2008a.vehicle.Vehicle;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class Car extends Vehicle {

	/**
	 * Named clazz because class is a Java keyword; with field access the XML element is named
	 * clazz too.
	 */
	private ServiceClass clazz;

	public ServiceClass getClazz() {
		return clazz;
	}

	public void setClazz(ServiceClass clazz) {
		this.clazz = clazz;
	}

}
