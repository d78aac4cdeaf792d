/*
 * Abstract base for vehicles, where @XmlSeeAlso registers Car so that a Car can be marshalled
 * wherever a Vehicle is declared.
 */
package com.dortanex.transit._2008a.vehicle;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.rental.Car;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Car.class})
public abstract class Vehicle implements Serializable {

	private static final long serialVersionUID = 1L;

}
