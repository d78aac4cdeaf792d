package com.dortanex.transit._2008a;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.vehicle.VehicleBasedTransit;

/**
 * A travel service offered, quoted or booked; the concrete kinds are its subclasses.
 */
@XmlType
@XmlSeeAlso({BaseService.class, VehicleBasedTransit.class})
public abstract class Service implements Serializable {

	private static final long serialVersionUID = 1L;

}
